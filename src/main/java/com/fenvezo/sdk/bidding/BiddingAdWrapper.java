/*
 * Wraps one loaded ad instance together with the slot configuration and request that produced it.
 * It exposes a price, a per-wrapper request id and a done flag that loaders check. Destroying the
 * wrapper destroys the wrapped instance. Recycling it runs the release callback supplied at
 * construction, which MediationAdLoader uses to start a follow-up cached request for the same ad
 * type.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.base.AbstractFenvezoAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;

import java.util.Map;
import java.util.UUID;

public class BiddingAdWrapper<T extends BiddingAdInstance> extends AbstractFenvezoAd {

    protected int adSourceType = 0;
    protected AdSlotRequest slotConfig;
    protected T adInstance;
    protected FenvezoAdRequest adRequest;
    protected int fixedPrice = -1;

    /**
     * Random UUID with the dashes stripped, so 32 hex characters, fixed for the life of the
     * wrapper.
     */
    private String requestId = UUID.randomUUID().toString().replace("-", "");
    /**
     * Set to 1 by markDone and never reset in this class; isDone reads it as 0 or 1.
     */
    private int doneFlag = 0;
    private Releasable recycleCallback;

    public BiddingAdWrapper(int type, FenvezoAdRequest request, AdSlotRequest config, T instance, Releasable callback) {
        this.adSourceType = type;
        this.adRequest = request;
        this.slotConfig = config;
        this.adInstance = instance;
        this.recycleCallback = callback;

    }

    public String getRequestId() {
        return requestId;
    }

    public AdSlotRequest getSlotConfig() {
        return slotConfig;
    }

    /**
     * Bidding slots report fixedPrice, which is -1 until something sets it; other slots report
     * serverIndex, so a non-bidding slot with serverIndex 3 prices at 3.
     */
    public int getPrice() {
        return slotConfig.isBidding() ? fixedPrice : slotConfig.serverIndex;
    }

    public boolean isDone() {
        return doneFlag == 1;
    }

    public void markDone() {
        doneFlag = 1;
    }

    /**
     * Synchronized so that concurrent recycle calls run the release callback one at a time.
     */
    public synchronized void recycle() {
        if (recycleCallback != null) {
            recycleCallback.release();
        }
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // Adds the price and the request's extra params to the parent's map in place; a null map
        // from the parent is returned as is.
        Map<String, Object> map = super.getExtraInfo();
        if (map != null) {
            map.put("ad_price", this.getPrice());
            if (adRequest != null) {
                map.put("ad_req_keywords", adRequest.getExtraParam());
            }
        }
        return map;
    }

    @Override
    public void onDestroy() {
        this.adInstance.destroy();
    }

    /**
     * Reads biddingFlag directly, independent of isBidding, which is what getPrice uses.
     */
    public boolean isClientBidding() {
        return this.slotConfig.biddingFlag == 1;
    }

    /**
     * 竞胜通知
     */
    public void winBidding(long price, long secondPrice) {
        RtLog.info("[" + this.slotConfig.getGroup().getSlotId()
                + "]Notify bidding failed: gIndex=" + this.slotConfig.getShowCount() + ", placeId=" + this.slotConfig.slotId);
    }


    /**
     * 竞败通知
     */
    public void lostBidding(long price, int reason) {
        RtLog.info("[" + this.slotConfig.getGroup().getSlotId()
                + "]Notify bidding failed: gIndex=" + this.slotConfig.getShowCount() + ", placeId=" + this.slotConfig.slotId);
    }
}

/*
 * Records the bookkeeping of one ad request: incoming AdSlotRequests sorted into a flat list or
 * into server-bidding groups, a set of timestamps, a state value, the final error or success
 * marker, and the chosen slot config. Callers stamp the phases through markStart, markRequest,
 * onSuccess or onError, and finishWithSlot or finishWithError, then call dispatchAds. dispatchAds
 * hands the state, the request, the first ad, the chosen slot and the session itself to
 * BiddingReporter.reportRequest. The getters return the live list and SparseArray, so changes made
 * through them alter the session.
 */
package com.fenvezo.sdk.bidding;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次业务请求的会话。
 */
class AdRequestSession {
    /**
     * State values are plain ints; setState accepts any value, and a new session starts at
     * STATE_IDLE.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_LOADED = 2;
    private List<AdSlotRequest> adList = new ArrayList<>();
    /**
     * Server-bidding requests keyed by their state's showCount; each key holds the requests that
     * share that count.
     */
    private SparseArray<List<AdSlotRequest>> groupedAds =new SparseArray<>();
    private long startTime;
    private int state=STATE_IDLE;
    private long requestTime;
    private long resultTime;

    /**
     * Set by finishWithSlot and cleared by finishWithError; dispatchAds reports whatever is here
     * when it is called, so finishing must come first for the slot to be reported.
     */
    private AdSourceConfig slotConfig;
    private long loadFinishTime;
    private FenvezoError error;
    private FenvezoBiddingInitConfig initConfig;
    private FenvezoAdRequest adRequest;
    public AdRequestSession(FenvezoBiddingInitConfig initConfig, FenvezoAdRequest adRequest) {
        this.initConfig = initConfig;
        this.adRequest=adRequest;
    }

    public List<AdSlotRequest> getAdList() {
        return adList;
    }

    public void onError(FenvezoError fenvezoError) {
        this.error = fenvezoError;
        resultTime=System.currentTimeMillis();
    }

    public long getLoadFinishTime() {
        return loadFinishTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public FenvezoError getError() {
        return error;
    }

    public long getResultTime() {
        return resultTime;
    }

    public int getState() {
        return state;
    }

    public SparseArray<List<AdSlotRequest>> getGroupedAds() {
        return groupedAds;
    }

    public void markRequest() {
        requestTime=System.currentTimeMillis();
    }

    /**
     * Sets error to FenvezoError.SUCCESS, so a non-null error alone does not mean the request
     * failed.
     */
    public  void onSuccess(){
        error= FenvezoError.SUCCESS;
        this.resultTime=System.currentTimeMillis();
    }

    public void markStart() {
        startTime=System.currentTimeMillis();

    }

    public void finishWithError(FenvezoError error) {
        loadFinishTime=System.currentTimeMillis();
        slotConfig =null;
    }

    public long getRequestTime() {
        return requestTime;
    }
    public void finishWithSlot(AdSourceConfig currSlot) {
        loadFinishTime=System.currentTimeMillis();
        slotConfig =currSlot;
    }

    public void addAd(AdSlotRequest adSlotRequest) {
        // Example: two server-bidding requests whose showCount is 1 end up in one list under key
        // 1, while a request that is not server bidding goes to adList.
        if(adSlotRequest.isServerBidding()) {
            int priceId = adSlotRequest.getState().showCount;
            List<AdSlotRequest> adSlotRequests = groupedAds.get(priceId);
            if(adSlotRequests==null ){
                adSlotRequests=new ArrayList<>();
                groupedAds.put(priceId,adSlotRequests);
            }
            adSlotRequests.add(adSlotRequest);
        }else{
            adList.add(adSlotRequest);
        }
    }

    public void dispatchAds(@Nullable List<AdSlotRequest> adSlotRequests) {
        // A null or empty list reports null as the ad.
        BiddingReporter.reportRequest(state, adRequest,adSlotRequests != null && !adSlotRequests.isEmpty()?adSlotRequests.get(0): null, slotConfig,this);
    }

    public void setState(int state) {
        this.state=state;
    }

}

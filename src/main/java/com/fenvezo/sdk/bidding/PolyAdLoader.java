/*
 * Runs one ad request against up to two groups of sources at once, a bidding group loaded by
 * WaterfallLoader and a waterfall group loaded by AcceleratorWaterfall or WaterfallGroupLoader,
 * and hands the merged, sorted result to one LoadCallback. startRequest() takes the config lists
 * out of the AdSourceConfig and builds the loaders with callbacks whose tasks return through the
 * static dispatch methods into handleBiddingResponse() and handleWaterfallResponse(). Each handler
 * keeps its group's status and ads, then waits, delivers or fails depending on what the other
 * group has reported. deliverAds() and notifyFailure() both cancel the delayed task; responses
 * arriving once isDone() is true are only logged or, for bidding, marked lost.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

abstract class PolyAdLoader<AD> extends DelayedTask {
    /**
     * Used for every sort here; deliverAds() passes the first sorted entry's price to the losers
     * and reports the price of the entry just past the cut as cpm.
     */
    private PriceDescComparator comparator = new PriceDescComparator();
    private List<BiddingAdWrapper> biddingAds = new ArrayList();
    private List<BiddingAdWrapper> waterfallAds = new ArrayList();
    /**
     * Number of ads to deliver, taken from config.weight in startRequest(); values of 0 or less
     * are treated as 1 by deliverAds().
     */
    private int adLimit = 1;
    private FenvezoBiddingInitConfig config;

    protected Context context;
    protected FenvezoAdRequest request;
    protected AdRequestSession requestParams;
    private LoadCallback<BiddingAdWrapper> resultListener;

    private WaterfallLoader biddingLoader;

    /**
     * Null means the bidding group has not answered yet; the handlers rely on that to decide
     * whether to wait.
     */
    private FenvezoError biddingError;

    private BaseWaterfallLoader waterfallLoader;

    /**
     * Null means no waterfall response yet, which is how handleBiddingResponse() knows to keep
     * waiting.
     */
    private FenvezoError waterfallError;

    protected final String requestId;

    public PolyAdLoader(Context context, FenvezoBiddingInitConfig config, FenvezoAdRequest request) {
        // Eight lowercase hex digits from the object's hashCode, zero padded; for example hashCode
        // 0x1a2b gives 00001a2b.
        requestId = String.format("%08x", hashCode());
        this.context = context;
        this.config = config;
        this.request = request;
        requestParams = new AdRequestSession(config, request);
    }

    /**
     * Package entry points for the posted tasks; the handlers they call are private.
     */
    public static void dispatchBiddingResponse(PolyAdLoader adLoader, AdSourceConfig config, FenvezoError error, List list) {
        adLoader.handleBiddingResponse(config, error, list);
    }

    public static void dispatchWaterfallResponse(PolyAdLoader adLoader, AdSourceConfig config, FenvezoError error, List list) {
        adLoader.handleWaterfallResponse(config, error, list);
    }

    public abstract boolean isTimeoutDisabled();

    /**
     * Runs from execute(): whatever either group has gathered so far is delivered, and only when
     * neither has an OK status with ads does the request fail with POLY_AD_REQUEST_TIMEOUT.
     */
    private void completeRequest() {
        boolean biddingOk = biddingError != null && biddingError.isOk() && !biddingAds.isEmpty();
        boolean waistOk = waterfallError != null && waterfallError.isOk() && !waterfallAds.isEmpty();
        if (!(biddingOk || waistOk)) {
            notifyFailure(FenvezoError.POLY_AD_REQUEST_TIMEOUT);
            return;
        }
        deliverAds(adLimit, biddingAds, waterfallAds);
    }

    @Override
    public void execute() {
        completeRequest();
    }

    private void handleWaterfallResponse(AdSourceConfig adSourceConfig, FenvezoError errorCode, List<BiddingAdWrapper> adWrapper) {
        boolean hasWError;
        StringBuilder logBuilder;
        RtLog.info("[" + adSourceConfig.slotId + "]" + (isDone() ? "Waterfall grp ads recycle: " : "Waterfall grp ads response: ") + errorCode.toString());
        if (!isDone()) {
            // Only a null or non-OK status is replaced, so an earlier success survives a later
            // failure: OK then failure stays OK, failure then OK becomes OK.
            if(waterfallError == null || !waterfallError.isOk()) {
                waterfallError = errorCode;
            }
            if (adWrapper != null && !adWrapper.isEmpty()) {
                // Ads accumulate across responses and the whole list is re-sorted each time; only
                // the newly received ads are marked requested on their slot config.
                waterfallAds.addAll(adWrapper);
                Collections.sort(waterfallAds, comparator);
                Iterator<BiddingAdWrapper> iterator = adWrapper.iterator();
                while (iterator.hasNext()) {
                    BiddingAdWrapper biddingAdWrapper = iterator.next();
                    biddingAdWrapper.getSlotConfig().markRequested();
                }
            }
            // hasWError is true when the waterfall group holds an OK status and at least one ad.
            if (waterfallError.isOk() && !waterfallAds.isEmpty()) {
                hasWError = true;
            }
            else {
                hasWError = false;
            }
            logBuilder = new StringBuilder("[" + adSourceConfig.slotId + "]Waterfall group response: doing");
            logBuilder.append("\n>>>waterfall group: ");
            logBuilder.append("error=");
            logBuilder.append(errorCode.toString());
            logBuilder.append("\n>>>bidding   group: ");
            if (this.biddingLoader != null) {
                if (this.biddingError != null && this.biddingError.isOk() && !biddingAds.isEmpty()) {
                    logBuilder.append("bidding group has been returned, size=").append(biddingAds.size());
                    logBuilder.append("\n>>>follow opts: compare between bidding and waterfall");
                    logBuilder.append("\n");
                } else if (this.biddingError != null) {
                    if (hasWError) {
                        logBuilder.append("bidding group response failed, ");
                        logBuilder.append(this.biddingError.toString());
                        logBuilder.append("\n>>>follow opts: return waterfall ads");
                        logBuilder.append("\n");
                    }
                    else {
                        logBuilder.append("\n>>>follow opts: all placement failed");
                        logBuilder.append("\n");
                    }
                }
                else {
                    logBuilder.append("requesting...");
                    logBuilder.append("\n>>>follow opts: waiting for bidding group response...");
                    logBuilder.append("\n");
                }
            } else {
                if (hasWError) {
                    logBuilder.append("no config");
                    logBuilder.append("\n>>>follow opts: return waterfall ads");
                }
                else {
                    logBuilder.append("no config");
                    logBuilder.append("\n>>>follow opts: all placement failed");
                    logBuilder.append("\n");
                }
            }
            RtLog.info(logBuilder.toString());

            // With a bidding group configured: deliver both lists if bidding succeeded, deliver
            // waterfall alone or fail if bidding already failed, and do nothing while biddingError
            // is still null so the bidding response makes the decision.
            if (this.biddingLoader != null) {
                if (this.biddingError != null && this.biddingError.isOk() && !biddingAds.isEmpty()) {
                    deliverAds(adLimit, biddingAds, waterfallAds);
                } else if (this.biddingError != null) {
                    if (hasWError) {
                        deliverAds(adLimit, null, waterfallAds);
                    } else {
                        notifyFailure(FenvezoError.POLY_AD_RESPONSE_EMPTY);
                    }
                }
            } else {
                // No bidding group, so this response settles the request at once.
                if (hasWError) {
                    deliverAds(adLimit, null, waterfallAds);
                } else {
                    notifyFailure(FenvezoError.POLY_AD_RESPONSE_EMPTY);
                }
            }
        }
    }

    /**
     * Both loader fields are assigned before either loader starts, because each response handler
     * reads them to tell whether the other group exists and must be waited for.
     */
    public void startRequest(WeakReference<Context> contextRef, AdSourceConfig config, LoadCallback<BiddingAdWrapper> listener) {
        RtLog.info("[" + config.slotId + "]Executing poly ad request...");
        resultListener = listener;
        adLimit = config.weight;
        List<AdSlotRequest> bidCfgList = config.pendingAds;
        List<AdSlotRequest> waistCfgList = config.waitingAds;
        if (!CollectionUtils.isNullOrEmpty(bidCfgList)) {
            // The lists are cleared on the shared AdSourceConfig so a later startRequest() with
            // the same object does not request these configs again.
            config.pendingAds = null;
            biddingLoader = new WaterfallLoader(context, this.config, request, bidCfgList, requestParams, new BiddingLoadCallback(this, config));
        }

        if (!CollectionUtils.isNullOrEmpty(waistCfgList)) {
            config.waitingAds = null;
            WaterfallLoadCallback waterfallLoadCallback = new WaterfallLoadCallback(this, config);
            // maxConcurrent of 1 selects AcceleratorWaterfall with intervalMs as its timing value;
            // anything else selects WaterfallGroupLoader with delayMs. When isTimeoutDisabled() is
            // true, both timing values and expireMs become -1.
            if (config.maxConcurrent == 1) {
                waterfallLoader = new AcceleratorWaterfall(context, this.config, request,
                        config,
                        isTimeoutDisabled() ? -1 : config.intervalMs,
                        isTimeoutDisabled() ? -1 : config.expireMs,
                        waistCfgList, requestParams, waterfallLoadCallback);
            } else {
                waterfallLoader = new WaterfallGroupLoader(context, this.config, request,
                        config,
                        isTimeoutDisabled() ? -1 : config.delayMs,
                        isTimeoutDisabled() ? -1 : config.expireMs,
                        waistCfgList, requestParams, waterfallLoadCallback);
            }
        }

        // start request
        if (biddingLoader != null || waterfallLoader != null) {
            if (biddingLoader != null) {
                biddingLoader.requestAll(contextRef, isTimeoutDisabled() ? -1 : config.loadTimeoutMs);
            }
            if (waterfallLoader != null) {
                waterfallLoader.start(contextRef);
            }
        } else {
            // Neither list had entries, so nothing was started and the request fails at once.
            notifyFailure(new FenvezoError(-1005, "No dsp config"));
        }
    }

    private void handleBiddingResponse(AdSourceConfig adConfig, FenvezoError errorCode, List<BiddingAdWrapper> adWrapper) {
        RtLog.info("[" + adConfig.slotId + "]"
                + (isDone() ? "Bidding group ads recycle: " : "Bidding group ads response: ")
                + ", adCount=" + (adWrapper == null ? 0 : adWrapper.size()));
        boolean hasBError;
        StringBuilder logBuilder;
        // A late bidding response still has each ad told it lost, via lostBidding(0, 3), and
        // nothing is delivered.
        if (isDone()) {
            if (!CollectionUtils.isNullOrEmpty(adWrapper)) {
                Iterator<BiddingAdWrapper> iterator = adWrapper.iterator();
                while (iterator.hasNext()) {
                    BiddingAdWrapper biddingAdWrapper = iterator.next();
                    biddingAdWrapper.lostBidding(0, 3);
                }
            }
        } else {
            // Same status rule as the waterfall handler: a stored OK status is never overwritten.
            if(biddingError == null || !biddingError.isOk()) {
                biddingError = errorCode;
            }

            if (!CollectionUtils.isNullOrEmpty(adWrapper)) {
                biddingAds.addAll(adWrapper);
                Collections.sort(biddingAds, comparator);
                Iterator<BiddingAdWrapper> iterator = adWrapper.iterator();
                while (iterator.hasNext()) {
                    BiddingAdWrapper biddingAdWrapper = iterator.next();
                    biddingAdWrapper.getSlotConfig().markRequested();
                }
            }

            if (biddingError.isOk() && !biddingAds.isEmpty()) {
                hasBError = true;
            }
            else {
                hasBError = false;
            }
            logBuilder = new StringBuilder("[" + adConfig.slotId + "]bidding group response: doing");
            logBuilder.append("\n>>>bidding   group: ");
            logBuilder.append("error=");
            logBuilder.append(errorCode.toString());
            logBuilder.append("\n>>>waterfall group: ");
            if (this.waterfallLoader != null) {
                if (this.waterfallError == null || !this.waterfallError.isOk() || waterfallAds.isEmpty()) {
                    if (this.waterfallError != null) {
                        if (hasBError) {
                            logBuilder.append("waterfall response failed, error=").append(this.waterfallError.toString());
                            logBuilder.append("\n>>>follow opts: return bidding ads");
                            logBuilder.append("\n");
                        }
                        else {
                            logBuilder.append("\n>>>follow opts: all placement failed");
                            logBuilder.append("\n");
                        }
                    } else {
                        logBuilder.append("requesting...");
                        logBuilder.append("\n>>>follow opts: wait for waterfall response...");
                        logBuilder.append("\n");
                    }
                } else {
                    logBuilder.append("waterfall group has been returned");
                    logBuilder.append("\n>>>follow opts: compare between bidding and waterfall");
                    logBuilder.append("\n");
                }
            } else {
                if (hasBError) {
                    logBuilder.append("no config");
                    logBuilder.append("\n>>>follow opts: return bidding ads");
                }
                else {
                    logBuilder.append("no config");
                    logBuilder.append("\n>>>follow opts: all placement failed");
                    logBuilder.append("\n");
                }
            }
            RtLog.info(logBuilder.toString());

            // Mirror of the waterfall handler: deliver both lists when the waterfall group
            // succeeded, bidding alone or fail when it already failed, and wait while
            // waterfallError is null.
            if (this.waterfallLoader != null) {
                if (this.waterfallError != null && this.waterfallError.isOk() && !waterfallAds.isEmpty()) {
                    deliverAds(adLimit, biddingAds, waterfallAds);
                } else if (this.waterfallError != null) {
                    if (hasBError){
                        deliverAds(adLimit, biddingAds, null);
                    } else {
                        notifyFailure(FenvezoError.POLY_AD_RESPONSE_EMPTY);
                    }
                }
            } else {
                // No waterfall group, so this response settles the request.
                if (hasBError){
                    deliverAds(adLimit, biddingAds, null);
                } else {
                    notifyFailure(FenvezoError.POLY_AD_RESPONSE_EMPTY);
                }
            }
        }
    }

    private void deliverAds(int limit, @NonNull List<BiddingAdWrapper> listeA, @NonNull List<BiddingAdWrapper> listeB) {
        // Every path that ends the request, here and in notifyFailure(), calls cancel() before
        // reporting.
        cancel();

        if (limit <= 0) {
            limit = 1;
        }

        // sort merge result
        List priceSortedList = new ArrayList();
        // Either list may be null; a one-sided delivery passes null for the group that failed.
        if (listeA != null) {
            priceSortedList.addAll(listeA);
        }
        if (listeB != null) {
            priceSortedList.addAll(listeB);
        }
        Collections.sort(priceSortedList, comparator);

        // failed
        if (priceSortedList.isEmpty()) {
            notifyFailure(FenvezoError.POLY_AD_RESPONSE_EMPTY);
            return;
        }

        // success
        List content = priceSortedList.subList(0, Math.min(limit, priceSortedList.size()));
        // Example with limit 2 and sorted list [a, b, c]: content is [a, b], lastWrapper is c and
        // its price becomes the reported cpm. With limit 5 and three ads, content holds all three
        // and the cpm is the third ad's own price.
        BiddingAdWrapper lastWrapper;
        if (content.size() < priceSortedList.size()) {
            lastWrapper = (BiddingAdWrapper) priceSortedList.get(content.size());
        } else {
            lastWrapper = (BiddingAdWrapper) content.get(content.size() - 1);
        }
        int cpm = lastWrapper.getPrice();

        // Every entry past the cut that is client bidding is told it lost, with the first
        // delivered ad's price and 1 as arguments.
        if (!content.isEmpty()) {
            int v = ((BiddingAdWrapper) content.get(0)).getPrice();
            for (int i = content.size(); i < priceSortedList.size(); ++i) {
                BiddingAdWrapper wrapper = (BiddingAdWrapper) priceSortedList.get(i);
                if (wrapper.isClientBidding()) {
                    wrapper.lostBidding(v, 1);
                }
            }
        }

        // content is a subList view of priceSortedList, handed over together with the cpm.
        if (resultListener != null) {
            resultListener.onAdsLoaded(content, (int) cpm);
        }
    }

    private void notifyFailure(FenvezoError error) {
        DebugChecks.assertDebugState();
        cancel();
        // With no listener set, as before startRequest(), the failure is dropped.
        if (resultListener != null) {
            resultListener.onAdLoadFailed(error);
        }
    }
}

/*
 * Refills AdCache in the background after a request has been served, with no caller waiting on the
 * result. requestPostCache marks the session loaded and, from a pool thread, calls fetchPostCache.
 * That method loads the ad source config and runs bidding and waterfall loading on a worker
 * thread. On success, the first ad settles its client-bidding price, the session dispatches
 * nothing, and the ad is added to the cache. Failures are only logged.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.List;

class PostCacheLoader<AD extends BiddingAdWrapper> extends BaseLoader<AD> {

    public PostCacheLoader(Context context, FenvezoBiddingInitConfig initConfig, FenvezoAdRequest adRequest) {
        super(context, initConfig, adRequest);
    }

    /**
     * Returns false, even though successful loads end up in AdCache through requestPostCache.
     */
    @Override
    public boolean isCacheAllowed() {
        return false;
    }

    /**
     * The whole request runs through ThreadUtil.executeInPool, so the caller returns at once and
     * gets no callback.
     */
    public void requestPostCache(final int adType) {
        ThreadUtil.executeInPool(new Runnable() {
            @Override
            public void run() {
                String log = "[" + tag + "]";
                RtLog.info(log + "Prepare post cache request: slotId=" + adRequest.getSlotId() + ", adType=" + adType);
                // The session is set to STATE_LOADED before any loading starts.
                session.setState(AdRequestSession.STATE_LOADED);
                fetchPostCache(adType, new LoadCallback<AD>() {
                    @Override
                    public void onAdsLoaded(@NonNull List<AD> adList, int price) {
                        BiddingAdWrapper adWrapper = adList.get(0);
                        RtLog.info(log + "Post cache response success, adType=" + adType);
                        if (adWrapper.isClientBidding()) {
                            // A negative loop price becomes 0, so a price of -1 gives
                            // winBidding(adPrice, 0). Only the first ad in the list is used.
                            adWrapper.winBidding(adWrapper.getPrice(), price >= 0 ? price : 0);
                        }
                        session.dispatchAds(null);
                        AdCache.getInstance().addAd(adWrapper);
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull FenvezoError error) {
                        RtLog.info(log + "Post cache response failed, adType=" + adType);
                    }
                });
            }
        });
    }

    private void fetchPostCache(final int adType,
                                final LoadCallback<AD> callback) {
        // ActivityTracker must have been initialised, since getInstance is dereferenced directly.
        // When it has no live activity, the application context is used instead.
        session.markStart();
        session.markRequest();
        Context context = ActivityTracker.getInstance().getCurrentActivity();
        if (context == null) {
            context = appContext;
        }
        final WeakReference<Context> contextRef = new WeakReference<Context>(context);
        // Unlike the instant and precache loaders, this request passes true as the first argument
        // to loadAdConfig.
        BiddingConfigManager.getInstance().loadAdConfig(true, tag, adRequest, adType, new ConfigCallback() {
            @Override
            public void onSuccess(final AdSourceConfig config) {
                RtLog.info("[" + tag + "]Get post cache config success: slotId=" + adRequest.getSlotId() + ", searchId=" + config.extraInfo);
                session.finishWithSlot(config);
                ThreadUtil.postToWorker(new Runnable() {
                    @Override
                    public void run() {
                        launchBiddingAndWaterfall(contextRef, config, new LoadCallback<BiddingAdWrapper>() {
                            @Override
                            public void onAdsLoaded(@NonNull List<BiddingAdWrapper> adList, int price) {
                                // The raw type lets the BiddingAdWrapper list pass through as a
                                // list of AD without a cast.
                                LoadCallback cb = callback;
                                if (cb != null) {
                                    cb.onAdsLoaded(adList, price);
                                }
                            }

                            @Override
                            public void onAdLoadFailed(@NonNull FenvezoError error) {
                                LoadCallback<AD> cb = callback;
                                if (cb != null) {
                                    cb.onAdLoadFailed(error);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(FenvezoError error) {
                RtLog.info("[" + tag + "]Get post cache config failed: slotId=" + adRequest.getSlotId() + ", error=" + error.toString());
                // On a config error the session records the error and dispatches no slots before
                // the callback hears of it.
                session.finishWithError(error);
                session.onError(error);
                session.dispatchAds(null);
                LoadCallback<AD> cb = callback;
                if (cb != null) {
                    cb.onAdLoadFailed(error);
                }
            }
        });
    }
}

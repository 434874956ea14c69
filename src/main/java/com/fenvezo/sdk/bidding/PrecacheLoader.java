/*
 * Preloads one ad into AdCache ahead of use and reports the outcome to an optional PreloadListener
 * on the main thread. preload marks the session loading and calls requestPrecache, which loads the
 * ad source config. Loading goes ahead only when the config's isRenderSingle is true; otherwise it
 * fails with error -1014. On success, the first ad settles its client-bidding price, the session
 * dispatches no slots, the ad is cached, and the listener hears SUCCESS. Failures of any kind
 * reach the listener as the error.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.listener.PreloadListener;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrecacheLoader<AD extends BiddingAdWrapper> extends BaseLoader<AD> {

    public PrecacheLoader(Context context, FenvezoBiddingInitConfig initConfig, FenvezoAdRequest adRequest) {
        super(context, initConfig, adRequest);
    }

    /**
     * Returns true, unlike the instant and post-cache loaders, which both return false.
     */
    @Override
    public boolean isCacheAllowed() {
        return true;
    }

    public void preload(final Context context, final int adType, final PreloadListener listener) {
        String log = "[" + tag + "]";
        RtLog.info(log + "Prepare precache request: slotId=" + adRequest.getSlotId() + ", adType=" + adType);
        // Marks the session STATE_LOADING before the config request starts; the post-cache loader
        // marks STATE_LOADED instead.
        session.setState(AdRequestSession.STATE_LOADING);
        requestPrecache(new WeakReference<Context>(context), adType, new LoadCallback<AD>() {
            @Override
            public void onAdsLoaded(@NonNull List<AD> adList, int price) {
                // Only the first loaded ad is used. A negative loop price becomes 0, so -1 gives
                // winBidding(adPrice, 0).
                BiddingAdWrapper adWrapper = adList.get(0);
                RtLog.info(log + "Precache response success: slotId=" + adRequest.getSlotId() + ", adType=" + adType);
                if (adWrapper.isClientBidding()) {
                    adWrapper.winBidding(adWrapper.getPrice(), price >= 0 ? price : 0);
                }
                session.dispatchAds(null);
                // The ad is added to the cache before the listener is told SUCCESS, and the
                // listener call is posted to the main thread, so it runs afterwards.
                AdCache.getInstance().addAd(adWrapper);
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPreloadResult(FenvezoError.SUCCESS);
                        }
                    });
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull FenvezoError error) {
                RtLog.error(log + "Precache response failed: slotId=" + adRequest.getSlotId() + ", " + error.toString());
                if (listener != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPreloadResult(error);
                        }
                    });
                }
            }
        });
    }

    private void requestPrecache(final WeakReference<Context> contextRef,
                                 final int adType,
                                 final LoadCallback<AD> callback) {
        session.markStart();
        session.markRequest();
        // Passes false as the first argument to loadAdConfig, the same as the instant loader and
        // unlike the post-cache loader.
        BiddingConfigManager.getInstance().loadAdConfig(false, tag, adRequest, adType, new ConfigCallback() {
            @Override
            public void onSuccess(final AdSourceConfig config) {
                RtLog.info("[" + tag + "]Get precache config success: slotId=" + adRequest.getSlotId()
                        + ", switch=" + (config.isRenderSingle() ? "enable" : "disable, searchId="
                        + config.extraInfo));
                // finishWithSlot runs before the isRenderSingle check, so the session records the
                // config even when precaching then fails as disabled.
                session.finishWithSlot(config);
                if (config.isRenderSingle()) {
                    ThreadUtil.postToWorker(new Runnable() {
                        @Override
                        public void run() {
                            // Bidding and waterfall loading run on a worker thread, and their
                            // results are passed straight to the callback; the cache and listener
                            // work happens in preload.
                            launchBiddingAndWaterfall(contextRef, config, new LoadCallback<BiddingAdWrapper>() {
                                @Override
                                public void onAdsLoaded(@NonNull List<BiddingAdWrapper> adList, int price) {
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
                } else {
                    // When precache is disabled, only the callback hears error -1014; the session
                    // does not record an error here.
                    LoadCallback<AD> cb = callback;
                    if (cb != null) {
                        cb.onAdLoadFailed(new FenvezoError(-1014, "Pre cache is disabled!"));
                    }
                }
            }

            @Override
            public void onError(FenvezoError error) {
                RtLog.info("[" + tag + "]Get precache config failed: slotId=" + adRequest.getSlotId() + ", "
                        + error.toString());
                // A config failure records the error in the session and dispatches no slots before
                // reporting to the callback.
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

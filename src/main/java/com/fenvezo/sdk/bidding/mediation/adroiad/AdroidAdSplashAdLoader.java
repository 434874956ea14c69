/*
 * Adapts a splash ad from the underlying ad SDK to the custom mediation splash loader. load builds
 * a splash request from the mediation request and config, then asks for an ad. On load success it
 * stores the ad in splashAd and attaches an interaction listener. The mediation layer hears of
 * load success only when that ad reports render success, and both render and load failures are
 * reported as load failures. Price and extra info are read from the stored ad once it exists,
 * showAd places it in the caller's container, and onDestroy destroys the ad and cancels the
 * loader.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.splash.CustomMediationSplashLoader;
import com.fenvezo.sdk.union.FenvezoUnion;
import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.splash.api.ISplashAd;
import com.fenvezo.sdk.union.splash.listener.SplashInteractionListener;
import com.fenvezo.sdk.union.splash.req.FenvezoSplashAdRequest;
import com.fenvezo.sdk.union.util.FenvezoError;

import java.util.Map;

public class AdroidAdSplashAdLoader extends CustomMediationSplashLoader {

    /**
     * Set only in the load-success callback and cleared in onDestroy; while it is null the price
     * is -1, no extra info is merged and showAd does nothing.
     */
    private ISplashAd splashAd;

    /**
     * Handle from the most recent load call, kept so that a second load while one is still running
     * is skipped and so that onDestroy can cancel it.
     */
    private IAdLoader adLoader;

    @Override
    public int getBiddingPrice() {
        // A result of -1 tells the bidding layer that no ad has loaded yet; otherwise the ad's
        // price is narrowed to int by the cast.
        if (splashAd != null) {
            return (int) splashAd.getPrice();
        }
        return -1;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> extraInfo = super.getExtraInfo();
        // The parent's map may be null, in which case nothing is merged; the ad's entries are
        // added with putAll, so they replace parent entries that have the same key.
        if (splashAd != null && extraInfo != null) {
            extraInfo.putAll(splashAd.getExtraInfo());
        }
        return extraInfo;
    }

    @Override
    public void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        // A load call made while the previous loader reports isLoading is ignored, so only one
        // request runs at a time per loader instance.
        if (adLoader != null && adLoader.isLoading()) {
            return;
        }
        // The dp width and height are converted to pixels with the screen density before being
        // passed to the px setter.
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 360 dp at density 3.0 gives 360 * 3 + 0.5 = 1080.5, which the cast turns into
        // 1080; the added 0.5 rounds to the nearest pixel instead of always rounding down.
        FenvezoSplashAdRequest.Builder builder = new FenvezoSplashAdRequest.Builder(request.getSlotId())
                .withAdNum(config.getAdCount())
                .withAdSizeInPx((int) (request.getAdWidthInDp() * density + 0.5f), (int) (request.getAdHeightInDp() * density + 0.5f))
                .withScenarioId(request.getScenarioId());
        // Any exception while reading the extra params is swallowed, so the request is still built
        // with only the slot, count, size and scenario.
        try {
            Map<String, Object> extraParams = config.getExtraParam();
            if (extraParams != null && !extraParams.isEmpty()) {
                // Each of the three keyed values is applied only when it is stored as a String;
                // values of any other type are ignored, and the whole map is still passed on as
                // extra params.
                Object sId = extraParams.get("__fenvezo_s_id");
                if (sId instanceof String) {
                    builder.withSearchId((String) sId);
                }
                Object cId = extraParams.get("__fenvezo_c_id");
                if (cId instanceof String) {
                    builder.withCriteriaId((String) cId);
                }
                Object gTp = extraParams.get("__fenvezo_g_ty");
                if (gTp instanceof String) {
                    builder.withGroupType((String) gTp);
                }
                builder.withExtraParams(extraParams);
            }
        } catch (Throwable ignore) {
        }
        FenvezoSplashAdRequest realRequest = builder.build();
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Start loading splash ad: sId = " + realRequest.getSearchId() + ", cId=" + realRequest.getCriteriaId() + ", gTp=" + realRequest.getGroupType());
        }
        // The listener runs later, when the request finishes; meanwhile adLoader holds the handle
        // that the isLoading guard and onDestroy use.
        adLoader = FenvezoUnion.getSplashAd(context, realRequest, new AdLoadListener<ISplashAd>() {
            @Override
            public void onAdLoadSuccess(final ISplashAd ad) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Splash ad onAdLoadSuccess.");
                }
                // The ad is stored before the listener is attached, so price and extra info are
                // available as soon as render success is reported.
                splashAd = ad;
                getExtraInfo();
                splashAd.setInteractionListener(new SplashInteractionListener() {
                    @Override
                    public void onRenderSuccess() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Splash ad onRenderSuccess.");
                        }
                        // Load success is reported only at this point, so a loaded ad that then
                        // fails to render reaches the mediation layer as a load failure.
                        callLoadSuccess();
                    }

                    @Override
                    public void onRenderFail(FenvezoError error) {
                        // This failure is logged even when logging is disabled; a null error
                        // becomes code -1 with the message "unknown".
                        Log.i("mediation.fenvezo", "Splash ad onRenderFail: code=" + (error == null ? -1 : error.getCode()) + ", msg=" + (error == null ? "unknown" : error.getMessage()));
                        callLoadFailed(error == null ? -1 : error.getCode(), error == null ? "unknown" : error.getMessage());
                    }

                    @Override
                    public void onAdShow() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Splash ad onAdShow.");
                        }
                        callAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Splash ad onAdClose.");
                        }
                        callAdClose();
                    }

                    @Override
                    public void onAdClick() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Splash ad onAdClick.");
                        }
                        callAdClick();
                    }
                });
            }

            @Override
            public void onAdLoadFailed(FenvezoError error) {
                Log.i("mediation.fenvezo", "Splash ad onAdLoadFailed: code=" + (error == null ? -1 : error.getCode()) + ", msg=" + (error == null ? "unknown" : error.getMessage()));
                // Uses the same null mapping as render failure: code -1 and the message "unknown".
                callLoadFailed(error == null ? -1 : error.getCode(), error == null ? "unknown" : error.getMessage());
            }
        });
    }

    @Override
    public void winBidding(long winPrice, long secondPrice) {

    }

    @Override
    public void lostBidding(long winPrice, int reason) {

    }

    @Override
    public void showAd(ViewGroup viewContainer) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Call splash ad show: isAdAlive=" + !isDestroyed() + ", container=" + (viewContainer != null) + ", hasShown=" + hasAdShown() + ", notNull=" + (splashAd != null));
        }
        // The call is ignored if the loader is destroyed, no ad has loaded or the container is
        // null; hasAdShown is only logged and does not block a second show.
        if (!isDestroyed() && splashAd != null && viewContainer != null) {
            splashAd.showSplashView(viewContainer);
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Splash ad onDestroy.");
        }
        // The ad is destroyed and cleared first, so later price and show calls behave as if
        // nothing had loaded; adLoader is cancelled but kept.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        if (adLoader != null) {
            adLoader.cancel();
        }
    }
}

/*
 * Loads one full-screen video ad from TTAdSdk and shows it as an interstitial inside the custom
 * mediation framework. load checks that the context is a live Activity and requests the ad. On
 * success it keeps the ad in fullScreenAd and registers this object as its interaction listener,
 * so show, click and close events come back through onAdShow, onAdVideoBarClick and onAdClose and
 * are passed to the base class. getBiddingPrice, isValid and showAd only act after a successful
 * load has set fullScreenAd, and onDestroy releases the ad and clears the field again.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.CustomMediationInterstitialLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class PangleInterstitialAdLoader extends CustomMediationInterstitialLoader implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * The loaded ad; it is null before a successful load and after onDestroy, and every method
     * that reads it checks for that.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Slot id of the latest request, set only after load gets past the context checks, and passed
     * to the price lookup so the price matches the slot that was requested.
     */
    private String slotId = "";

    @Override
    public int getBiddingPrice() {
        // Returns -1 when no ad is loaded or it was destroyed; otherwise PangleEcpmUtils works out
        // the price from the loaded ad and its slot id.
        return fullScreenAd != null ? PangleEcpmUtils.getBiddingPrice(fullScreenAd,slotId) : -1;
    }

    /**
     * Bid results are accepted but nothing is done with them here.
     */
    @Override
    public void winBidding(long biddingPrice, long secPrice) {
    }

    @Override
    public void lostBidding(long biddingPrice, int failedCode) {
    }

    @Override
    public boolean isValid() {
        // An ad counts as valid only while it is loaded and not yet shown, so each successful load
        // allows at most one show.
        return fullScreenAd != null && !hasAdShown();
    }

    @Override
    public void load(Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig customAdConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Start interstitial ad: ctxNotNull=" + (context != null) + ", isActivity=" + (context instanceof Activity) + ", activityOk=" + (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()));
        }

        // All three context problems fail with the same code, -40001, and return before any
        // request is made or slotId is changed.
        if (context == null) {
            callLoadFailed(-40001, "Context is null.");
            return;
        }
        if (!(context instanceof Activity)) {
            callLoadFailed(-40001, "Context must be activity.");
            return;
        }
        // A finishing or destroyed Activity is refused here, because the ad loader below is
        // created from this Activity.
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            callLoadFailed(-40001, "Activity is finishing or destroyed.");
            return;
        }

        slotId = customAdConfig.getSlotId();

        // The cast to Activity holds because of the instanceof check above.
        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative((Activity) context);
        // The ad count is raised to at least 1, so a config count of 0 or a negative count
        // requests one ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(customAdConfig.getSlotId())
                .setAdCount(Math.max(1, customAdConfig.getAdCount()))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // The request is asynchronous; exactly one of onError or onFullScreenVideoAdLoad then
        // reports the result to the base class.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {//加载失败回调 on failed
                // Errors are logged even when logging is turned off, unlike the other messages in
                // this class.
                Log.i("mediation.pangle", "Interstitial ad onError: code=" + code + ", msg=" + message);

                callLoadFailed(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "Interstitial ad onFullScreenVideoAdLoad: " + (ad == null ? "null ad." : "type=" + ad.getFullVideoAdType()));
                }

                // A null ad in a load callback is treated as a failure with code -40003 rather
                // than a success.
                if (ad == null) {
                    callLoadFailed(-40003, "Ad response is null.");//广告加载结果存在问题 Problem occur
                } else {
                    fullScreenAd = ad;
                    // The listener is registered before success is reported, so a show started
                    // from the success callback already sends its events to this object.
                    fullScreenAd.setFullScreenVideoAdInteractionListener(PangleInterstitialAdLoader.this);

                    callLoadSuccess();
                }
            }

            // Cache completion is only logged; load success was already reported when the ad
            // arrived, not after caching.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {//视频缓存完成回调 callback for finish caching the video
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "Interstitial ad onFullScreenVideoCached.");
                }
            }

            @Override
            public void onFullScreenVideoCached() {//视频缓存完成回调 callback for finish caching the video
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Call interstitial ad show: isAdAlive=" + (!isDestroyed()) + ", activity=" + (activity != null && !activity.isFinishing() && !activity.isDestroyed()) + ", isValid=" + isValid() + ", hasShown=" + hasAdShown() + ", notNull=" + (fullScreenAd != null));
        }

        // Shows are skipped without any callback when the loader is destroyed or the ad has
        // already been shown once.
        if (isDestroyed() || hasAdShown()) {
            return;
        }

        // The target Activity must be non-null and alive; otherwise the call returns without
        // showing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Interstitial ad onDestroy.");
        }

        // Frees the ad's mediation resources if it has a manager, then drops the reference so
        // isValid and getBiddingPrice report no ad.
        if (fullScreenAd != null) {
            if (fullScreenAd.getMediationManager() != null) {
                fullScreenAd.getMediationManager().destroy();
            }
            fullScreenAd = null;
        }
    }

    @Override
    public void onAdShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Interstitial ad onAdShow.");
        }

        // Reports the impression first; the eCPM lookup after it runs only when logging is enabled
        // and has no effect on the callbacks.
        callAdShow();

        if (CustomMediationInitializer.isLogEnabled()) {
            if (fullScreenAd != null && fullScreenAd.getMediationManager() != null) {
                MediationAdEcpmInfo ecpmInfo = fullScreenAd.getMediationManager().getShowEcpm();
                if (ecpmInfo != null) {
                    Log.i("mediation.pangle", "Interstitial ad show ecpm = " + ecpmInfo.getEcpm());
                }
            }
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Interstitial ad onAdVideoBarClick.");
        }

        // Clicks on the video bar are the only clicks forwarded as ad clicks.
        callAdClick();
    }

    @Override
    public void onAdClose() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Interstitial ad onAdClose.");
        }

        callAdClose();
    }

    /**
     * Video completion and skip are logged only and are not forwarded to the base class.
     */
    @Override
    public void onVideoComplete() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Interstitial ad onVideoComplete.");
        }
    }

    @Override
    public void onSkippedVideo() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Interstitial ad onSkippedVideo.");
        }
    }
}

/*
 * Bridges Pangle splash ads into the custom mediation splash loader. load checks that the context
 * is a live Activity and requests a splash ad sized from the request. A successful load stores the
 * ad and attaches this object as its listener, but success is reported to mediation only when
 * rendering succeeds. The adLoaded flag decides whether a render failure is reported. Show, click
 * and close events from the ad are forwarded as call* notifications.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.splash.CustomMediationSplashLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class PangleSplashAdLoader extends CustomMediationSplashLoader implements CSJSplashAd.SplashAdListener {

    private CSJSplashAd splashAd;

    /**
     * Set true when a load delivers an ad and false when a load fails; render failures are
     * reported only while it is true.
     */
    private boolean adLoaded = false;

    private String slotId = "";

    @Override
    public void load(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Start loading splash ad: ctxNotNull=" + (context != null) + ", isActivity=" + (context instanceof Activity) + ", activityOk=" + (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()));
        }
        // A null context also fails this instanceof check, so it is reported as "Context must be
        // activity."
        if (!(context instanceof Activity)) {
            callLoadFailed(-40001, "Context must be activity.");
            return;
        }
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            callLoadFailed(-40001, "Activity is finishing or destroyed.");
            return;
        }
        slotId = adConfig.getSlotId();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative((Activity) context);
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
        // The express size is passed in dp, and the image size is converted to pixels with dpToPx.
        // The ad count is clamped to at least 1.
        AdSlot splashSlot = adSlotBuilder
                .setCodeId(adConfig.getSlotId())
                .setExpressViewAcceptedSize(adRequest.getAdWidthInDp(), adRequest.getAdHeightInDp())
                .setImageAcceptedSize(PangleEcpmUtils.dpToPx(context, adRequest.getAdWidthInDp()), PangleEcpmUtils.dpToPx(context, adRequest.getAdHeightInDp()))
                .setAdCount(Math.max(1, adConfig.getAdCount()))
                .build();
        adNative.loadSplashAd(splashSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                adLoaded = false;
                Log.i("mediation.pangle", "Splash ad onSplashLoadFail: code=" + (error == null ? "-1" : error.getCode()) + ", msg=" + (error == null ? "unknown" : error.getMsg()));
                callLoadFailed(error == null ? -1 : error.getCode(), error == null ? "Unknown error" : error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "Splash ad onSplashRenderSuccess");
                }
                // Load success is reported here, at render time, rather than when the ad is first
                // delivered.
                callLoadSuccess();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                if (adLoaded) {
                    Log.i("mediation.pangle", "Splash ad onSplashRenderFail: code=" + (error == null ? "-1" : error.getCode()) + ", msg=" + (error == null ? "unknown" : error.getMsg()));
                    callLoadFailed(error == null ? -1 : error.getCode(), error == null ? "Unknown error" : error.getMsg());
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "Splash ad: onSplashLoadSuccess" + (ad == null ? "ad is null" : "."));
                }
                if (ad == null) {
                    callLoadFailed(-40003, "No ad response.");
                    return;
                }
                // The flag is set before the listener is attached, so a later render failure for
                // this ad is reported.
                adLoaded = true;
                splashAd = ad;
                splashAd.setSplashAdListener(PangleSplashAdLoader.this);
            }
        }, 3600);
    }

    @Override
    public void winBidding(long winPrice, long secondPrice) {}

    @Override
    public void lostBidding(long winPrice, int reason) {}

    /**
     * Returns -1 until a load has delivered an ad, or after onDestroy has cleared it.
     */
    @Override
    public int getBiddingPrice() {
        if (splashAd != null) {
            return PangleEcpmUtils.getBiddingPrice(splashAd, slotId);
        }
        return -1;
    }

    @Override
    public void showAd(ViewGroup container) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle",
                "Call interstitial ad show: isAdAlive=" + !isDestroyed() +
                        ", container=" + (container != null) +
                        ", hasShown=" + hasAdShown() +
                        ", notNull=" + (splashAd != null));
        }
        // Only a missing ad or container stops the show; the destroyed and already-shown states
        // are logged but not checked.
        if (splashAd != null && container != null) {
            splashAd.showSplashView(container);
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Splash ad onDestroy.");
        }
        // Dropping the reference makes getBiddingPrice return -1 and showAd do nothing.
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Splash ad onSplashAdShow");
        }
        callAdShow();
        if (CustomMediationInitializer.isLogEnabled()) {
            if (splashAd != null && splashAd.getMediationManager() != null) {
                MediationAdEcpmInfo currentEcpm = splashAd.getMediationManager().getShowEcpm();
                if (currentEcpm != null) {
                    Log.i("mediation.pangle", "Splash ad show ecpm = " + currentEcpm.getEcpm());
                }
            }
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Splash ad onSplashAdClick");
        }
        callAdClick();
    }

    /**
     * Every close type is forwarded the same way.
     */
    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Splash ad onSplashAdClose");
        }
        callAdClose();
    }
}

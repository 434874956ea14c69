/*
 * Loads and shows one Pangle express banner for the mediation layer. load checks that the context
 * is a live Activity, records the slot id and requests banners sized from the request. The first
 * returned ad gets this object as its interaction listener and is rendered. Only a successful
 * render stores the banner view and reports load success, while a request or render error reports
 * load failure. showAd places that view in the caller's container and attaches the dislike dialog,
 * where choosing a reason closes the ad and detaches the view. onDestroy destroys the Pangle ad
 * and clears it, after which the bidding price is -1.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.banner.CustomMediationBannerLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.List;

/**
 * Banner ad loader for pangle ad network.
 */
public class PangleBannerAdLoader extends CustomMediationBannerLoader implements TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    /**
     * Set only by onRenderSuccess and cleared by removeAdView; showAd does nothing while it is
     * null.
     */
    private View adView = null;
    private TTNativeExpressAd expressAd;
    /**
     * Recorded at load time so the price lookup can pass it along with the ad.
     */
    private String slotId = "";

    @Override
    public void winBidding(long ecpm, long secondEcpm) {
    }

    @Override
    public int getBiddingPrice() {
        // The price comes from PangleEcpmUtils once an ad has loaded; before load or after
        // onDestroy it is -1.
        if (expressAd != null) {
            return PangleEcpmUtils.getBiddingPrice(expressAd, slotId);
        }
        return -1;
    }

    @Override
    public void lostBidding(long ecpm, int winningAdnIfContainThisStr) {
    }

    @Override
    public void load(Context context,
                     FenvezoAdRequest adRequest,
                     ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Start loading banner ad: ctxNotNull=" + (context != null)
                    + ", isActivity=" + (context instanceof Activity)
                    + ", activityOk=" + (context instanceof Activity && !((Activity)context).isFinishing() && !((Activity) context).isDestroyed()));
        }

        // Each precondition failure (null context, non-Activity context, or finishing or destroyed
        // Activity) reports -40001 with its own message and returns before any Pangle call.
        if (context == null) {
            callLoadFailed(-40001,
                    "Context is null.");
            return;
        }

        if (!(context instanceof Activity)) {
            callLoadFailed(-40001,
                    "Context must be activity.");
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            callLoadFailed(-40001,
                    "Activity is finishing or destroyed.");
            return;
        }

        // The slot id is saved before the request so that getBiddingPrice can use it once an ad
        // arrives.
        this.slotId = adConfig.getSlotId();
        // Requests at least one ad, so an ad count of 0 or -3 becomes 1. The accepted express size
        // comes straight from the request's width and height in dp.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadBannerExpressAd(new AdSlot.Builder()
                                .setCodeId(adConfig.getSlotId())
                                .setAdCount(Math.max(1, adConfig.getAdCount()))
                                .setExpressViewAcceptedSize(adRequest.getAdWidthInDp(), adRequest.getAdHeightInDp())
                                .build(),
                        new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                // Request errors are logged even when logging is disabled, then
                                // reported as load failures with Pangle's code and message.
                                Log.i("mediation.pangle", "Banner ad onError: code=" + code + ", msg=" + message);

                                callLoadFailed(code, message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (CustomMediationInitializer.isLogEnabled()) {
                                    Log.i("mediation.pangle", "Banner ad onNativeExpressAdLoad: count=" + (list == null ? 0 : list.size()));
                                }

                                // A null or empty list, or a null first element, is reported as
                                // -40003; otherwise only the first ad is used and any others are
                                // dropped.
                                if (list == null || list.isEmpty() || list.get(0) == null) {
                                    callLoadFailed(-40003,
                                            "No ad response.");
                                } else {
                                    expressAd = list.get(0);
                                    expressAd.setExpressInteractionListener(PangleBannerAdLoader.this);
                                    // Load success is not reported here; it waits for the render
                                    // result delivered to onRenderSuccess or onRenderFail.
                                    expressAd.render();
                                }
                            }
                        });
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Banner ad onAdClicked.");
        }

        callAdClick();
    }

    @Override
    public void onAdShow(View view, int i) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Banner ad onAdShow.");
        }

        callAdShow();
        // The shown eCPM is read only for the log, when logging is on and the mediation manager
        // returns a value.
        if (CustomMediationInitializer.isLogEnabled()) {
            if (expressAd != null && expressAd.getMediationManager() != null) {
                MediationAdEcpmInfo mediationAdEcpmInfo = expressAd.getMediationManager().getShowEcpm();
                if (mediationAdEcpmInfo != null) {
                    Log.i("mediation.pangle", "Banner ad show ecpm = " + mediationAdEcpmInfo.getEcpm());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Banner ad onDestroy.");
        }

        // Destroying and clearing the ad makes getBiddingPrice return -1 and showAd do nothing;
        // adView is left as it is.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // Like request errors, render failures are logged regardless of the log switch and end the
        // load as failed.
        Log.i("mediation.pangle", "Banner ad onRenderFail: code=" + code + ", msg=" + message);

        callLoadFailed(code, message);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Banner ad onRenderSuccess.");
        }

        // The view is taken from the ad only after a successful render, so adView is set before
        // callLoadSuccess reports the banner ready.
        adView = expressAd.getExpressAdView();
        callLoadSuccess();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Banner ad dislike onSelected: pos=" + position + ", reason=" + value);
        }

        // Choosing a dislike reason reports a close and detaches the banner from its parent.
        // adView is then cleared, so a later showAd shows nothing.
        callAdClose();
        removeAdView();
    }

    @Override
    public void onShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Banner ad dislike dialog onShow.");
        }
    }

    @Override
    public void showAd(final ViewGroup container) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Call interstitial ad show: isAdAlive=" + !isDestroyed()
                    + ", container=" + (container != null)
                    + ", hasShown=" + hasAdShown()
                    + ", notNullAd=" + (expressAd != null)
                    + ", notNullView=" + (adView != null));
        }

        // Needs both the loaded ad and the rendered view. The container's existing children are
        // removed so the banner is its only child.
        if (expressAd != null && adView != null) {
            if (container != null) {
                container.removeAllViews();
                container.addView(adView);

                Context context = container.getContext();
                // The dislike dialog is attached only when the container's context is an Activity
                // that is still alive; otherwise the banner shows without it.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        expressAd.setDislikeCallback(activity, this);
                    }
                }
            }
        }
    }

    private void removeAdView() {
        if (adView != null) {
            // The view is removed from whatever ViewGroup holds it, whether or not that is the
            // container passed to showAd.
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }

            adView = null;
        }
    }
}

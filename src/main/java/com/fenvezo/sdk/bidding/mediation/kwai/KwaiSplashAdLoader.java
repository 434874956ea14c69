/*
 * Adapts the Ks ad SDK's splash ad to the mediation splash loader. load parses the slot id and
 * requests splash ads. When an ad loads, the loader keeps it and builds its view, with itself as
 * interaction listener, before reporting success. showAd places that pre-built view into the
 * caller's container and fades it in. The SDK's show, click, skip, end and error callbacks drive
 * the base class's call methods. Bidding and price methods act on the stored ad, and do nothing or
 * return -1 while it is null.
 */
package com.fenvezo.sdk.bidding.mediation.kwai;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.splash.CustomMediationSplashLoader;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KwaiSplashAdLoader extends CustomMediationSplashLoader implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    /**
     * Set in onSplashScreenAdLoad and cleared by onDestroy; the view below is built from it at
     * load time.
     */
    private KsSplashScreenAd splashAd;
    /**
     * Created at load time, so showAd needs no context or further SDK call before adding it.
     */
    private View adView;

    @Override
    public int getBiddingPrice() {
        if(splashAd != null) {
            return splashAd.getECPM();
        }
        return -1;
    }

    @Override
    public void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        long slotId;
        // A slot id that does not parse as a long fails the load with -30001 and makes no SDK
        // request.
        try {
            slotId = Long.parseLong(config.getSlotId());
        } catch (Throwable ignored) {
            if(CustomMediationInitializer.isLogEnabled()) {
                Log.i("mediation.kwai", "Start loading splash ad failed: invalid place id(" + config.getSlotId() + ")");
            }
            callLoadFailed(-30001, "Invalid slotId: " + config.getSlotId());
            return;
        }

        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Start loading splash ad.");
        }
        // Unlike the reward loader, no orientation is set here; adNum is still clamped to at least
        // 1.
        KsScene.Builder builder = new KsScene.Builder(slotId)
                .setBackUrl("ksad://returnback")
                .adNum(Math.max(1, config.getAdCount()));

        KsAdSDK.getLoadManager().loadSplashScreenAd(builder.build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Logged whatever the logging switch says, then forwarded with the SDK's code and
                // message.
                Log.i("mediation.kwai", "Splash ad onError: code=" + code + ", msg=" + msg);
                callLoadFailed(code, msg);
            }

            @Override
            public void onRequestResult(int adNum) {
                if(CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.kwai", "Splash ad onRequestResult: code=" + adNum);
                }
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ad) {
                if(CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.kwai", "Splash ad onSplashScreenAdLoad.");
                }
                splashAd = ad;
                // Built with the application context rather than the passed one, and ready before
                // showAd is called.
                adView = splashAd.getView(context.getApplicationContext(), KwaiSplashAdLoader.this);
                callLoadSuccess();
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Call interstitial ad show: isAdAlive=" + (!isDestroyed())
                    + ", container=" + (container != null)
                    + ", hasShown=" + hasAdShown()
                    + ", notNull=" + (adView != null));
        }
        // Does nothing if the container is null or no view was built. Unlike the reward loader,
        // the destroyed and already-shown states are logged but not checked.
        if(container != null && adView != null) {
            // Clearing the container first leaves the ad view as its only child, filling it
            // through MATCH_PARENT params.
            container.removeAllViews();
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(adView);

            // Fades the whole container from transparent to opaque over 200 ms. Show is reported
            // later by onAdShowStart, not here.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1.0f);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }
    }

    @Override
    public void winBidding(long price, long secondPrice) {
        if(splashAd != null) {
            splashAd.setBidEcpm(price, secondPrice);
        }
    }

    @Override
    public void lostBidding(long price, int winAdnId) {
        if(splashAd != null) {
            AdExposureFailedReason reason = new AdExposureFailedReason();
            // The losing price is narrowed to int to fit the report field.
            reason.winEcpm = (int) price;
            reason.adnType = 2;
            reason.adnName = "other";
            splashAd.reportAdExposureFailed(2, reason);
        }
    }

    @Override
    public void onDestroy() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onDestroy.");
        }
        if (splashAd != null) {
            // After this, bidding price returns -1 and win and loss reports are skipped.
            splashAd = null;
        }
    }

    @Override
    public void onAdClicked() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onAdClicked.");
        }
        callAdClick();
    }

    @Override
    public void onAdShowError(int code, String extra) {
        Log.i("mediation.kwai", "Splash ad onAdShowError: code=" + code + ", msg=" + extra);
        // A failure during display is reported as an ad error, separate from load failures.
        callAdError(code, extra);
    }

    @Override
    public void onAdShowStart() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onAdShowStart.");
        }
        callAdShow();
    }

    @Override
    public void onAdShowEnd() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onAdShowEnd.");
        }
        // The natural end and a skip, handled below, both report close, so close can be reached by
        // either path.
        callAdClose();
    }

    @Override
    public void onSkippedAd() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onSkippedAd.");
        }
        callAdClose();
    }

    @Override
    public void onDownloadTipsDialogShow() {
        // The download tips dialog callbacks only log and report nothing to the base class.
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onDownloadTipsDialogShow.");
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onDownloadTipsDialogDismiss.");
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Splash ad onDownloadTipsDialogCancel.");
        }
    }

}

/*
 * Loads one Kwai interstitial for a numeric slot id, hands the outcome to the mediation base class
 * and later shows the ad on an Activity. load parses the slot and keeps the request so showAd can
 * use its sound setting. On success it registers this object as the ad's interaction listener, so
 * click, close and show events flow back through callAdClick, callAdClose and callAdShow. The
 * stored ad field is shared by the bidding price, validity check, win and loss reporting and
 * showAd. onDestroy clears that field, after which the price reads -1 and isValid is false.
 */
package com.fenvezo.sdk.bidding.mediation.kwai;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.CustomMediationInterstitialLoader;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public class KwaiInterstitialAdLoader extends CustomMediationInterstitialLoader implements KsInterstitialAd.AdInteractionListener {

    /**
     * Set only by a successful load and cleared by onDestroy; null means nothing is loaded.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Kept from load so showAd can apply the request's video sound setting; it stays null if load
     * never got past slot parsing.
     */
    private FenvezoAdRequest request;

    @Override
    public int getBiddingPrice() {
        return (interstitialAd != null) ? interstitialAd.getECPM() : -1;
    }

    @Override
    public boolean isValid() {
        return interstitialAd != null;
    }

    @Override
    public void load(Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig iCustomMediationAdConfig) {
        // A slot id such as "123" becomes 123L. Anything non-numeric, including null, lands in the
        // catch and fails the load with -30001 before any request is made.
        long positionId = -1;
        try {
            positionId = Long.parseLong(iCustomMediationAdConfig.getSlotId());
        } catch (Throwable e) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i(KwaiMediationInitializer.TAG, "Start loading interstitial ad failed: invalid place id(" + iCustomMediationAdConfig.getSlotId() + ")");
            }
            callLoadFailed(-30001, "Invalid slotId: " + iCustomMediationAdConfig.getSlotId());
            return;
        }
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Start loading interstitial ad.");
        }
        this.request = fenvezoAdRequest;
        // The requested ad count is clamped to at least 1, so a config count of 0 or -2 asks for 1
        // ad, while 3 stays 3.
        KsScene scene = new KsScene.Builder(positionId)
                .setBackUrl("ksad://returnback")
                .adNum(Math.max(1, iCustomMediationAdConfig.getAdCount()))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String message) {
                // Logged whatever the log switch says, then forwarded unchanged to the base class
                // with the network's own code.
                Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onError: code=" + code + ", msg=" + message);
                callLoadFailed(code, message);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onAdLoaded: count=" + ((list != null) ? list.size() : 0));
                }
                if (list == null || list.isEmpty()) {
                    callLoadFailed(-30003, "No ad response.");
                } else {
                    // Only the first ad is kept even when more were requested; the rest of the
                    // list is dropped.
                    interstitialAd = list.get(0);
                    if (interstitialAd == null) {
                        callLoadFailed(-30003, "Ad response is null.");
                    } else {
                        // Registering this loader routes the ad's interaction events into the
                        // overrides below.
                        interstitialAd.setAdInteractionListener(KwaiInterstitialAdLoader.this);
                        callLoadSuccess();
                    }
                }
            }

            @Override
            public void onRequestResult(int count) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onRequestResult: count=" + count);
                }
            }
        });
    }

    @Override
    public void winBidding(long secondPrice, long firstPrice) {
        if (interstitialAd != null) {
            // Hands the second price and the first price of the won auction to the ad in that
            // order; it does nothing when no ad is loaded.
            interstitialAd.setBidEcpm(secondPrice, firstPrice);
        }
    }

    @Override
    public void lostBidding(long winPrice, int lossReason) {
        if (interstitialAd != null) {
            AdExposureFailedReason failedReason = new AdExposureFailedReason();
            // The long win price is narrowed to int, so values above Integer.MAX_VALUE wrap.
            failedReason.winEcpm = (int) winPrice;
            failedReason.adnType = 2;
            failedReason.adnName = "other";
            // Sent only while an ad is loaded; a loss reported after onDestroy is dropped.
            interstitialAd.reportAdExposureFailed(2, failedReason);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Call interstitial ad show: isAdAlive=" + !isDestroyed()
                    + ", activity=" + (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                    + ", isValid=" + isValid() + ", hasShown=" + hasAdShown() + ", notNull=" + (interstitialAd != null));
        }
        // Shows only when this loader is alive, has not shown yet, the Activity is not finishing
        // or destroyed, and an ad is loaded; otherwise the call does nothing beyond the log.
        if (!isDestroyed() && !hasAdShown() && activity != null && !activity.isFinishing() && !activity.isDestroyed() && interstitialAd != null) {
            // Sound defaults to on when no request was stored.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable((request != null) ? request.isVideoVoiceOn() : true).build();
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onDestroy.");
        }
        if (interstitialAd != null) {
            // Dropping the reference makes isValid false and getBiddingPrice -1, and turns later
            // show, win and loss calls into no-ops.
            interstitialAd = null;
        }
    }

    /**
     * Click, close and show are the only interaction events forwarded to the mediation layer.
     */
    @Override
    public void onAdClicked() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onAdClicked.");
        }
        callAdClick();
    }

    @Override
    public void onAdClosed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onAdClosed.");
        }
        callAdClose();
    }

    @Override
    public void onAdShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onAdShow.");
        }
        callAdShow();
    }

    /**
     * This callback and the ones after it only log; dismissal, skip and video playback events
     * never reach the base class.
     */
    @Override
    public void onPageDismiss() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onPageDismiss.");
        }
    }

    @Override
    public void onSkippedAd() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onSkippedAd.");
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onVideoPlayEnd.");
        }
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onVideoPlayError: code=" + i + ", extra=" + i1);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Interstitial ad onVideoPlayStart.");
        }
    }

}

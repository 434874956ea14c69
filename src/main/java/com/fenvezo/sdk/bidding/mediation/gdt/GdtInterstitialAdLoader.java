/*
 * Interstitial loader that adapts a UnifiedInterstitialAD to the mediation interstitial base
 * class. load needs a live Activity. It builds the ad with video options taken from the request
 * and optional developer extras, then calls loadAD. This class, as the ad's listener, turns
 * onADReceive and onNoAD into load success or failure and passes on click, close and exposure
 * events. The render callbacks set or clear renderFailed, which together with the ad's own
 * validity decides isValid and therefore whether showAd shows anything. winBidding and lostBidding
 * send bid outcomes to the ad, and onDestroy closes and releases it, leaving interstitialAd null.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.CustomMediationInterstitialLoader;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtInterstitialAdLoader extends CustomMediationInterstitialLoader implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD interstitialAd;
    private ICustomMediationAdConfig adConfig;

    private boolean adReceived = false;
    /**
     * Starts false, so an ad counts as valid before any render callback. onRenderFail sets it and
     * onRenderSuccess clears it again.
     */
    private boolean renderFailed = false;

    @Override
    public int getBiddingPrice() {
        return interstitialAd != null ? interstitialAd.getECPM() : -1;
    }

    @Override
    public boolean isValid() {
        // True only when the ad exists, the ad itself reports valid and the last render callback
        // was not a failure. After onDestroy it is always false.
        return interstitialAd != null && interstitialAd.isValid() && !renderFailed;
    }

    @Override
    public void load(Context activity, FenvezoAdRequest adRequest, ICustomMediationAdConfig mediationConf) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Start loading interstitial ad: ctxNotNull=" + (activity != null)
                          + ", isActivity=" + (activity instanceof Activity)
                          + ", activityOk=" + (activity instanceof Activity && !((Activity) activity).isFinishing() && !((Activity) activity).isDestroyed()));
        }

        if (activity instanceof Activity) {
            // Both rejections report -20001 at once through callLoadFailed and leave
            // interstitialAd unset.
            if (((Activity) activity).isFinishing() || ((Activity) activity).isDestroyed()) {
                callLoadFailed(-20001, "Activity is finishing or destroyed.");
                return;
            }

            this.adConfig = mediationConf;

            interstitialAd = new UnifiedInterstitialAD((Activity) activity, mediationConf.getSlotId(), this);

            // Muting is the inverse of the request's voice flag, e.g. isVideoVoiceOn() true gives
            // setAutoPlayMuted(false). The autoplay policy becomes an int via
            // transferVideoAutoPlayPolicy, and the detail page is always muted.
            final VideoOption videoOption = new VideoOption.Builder()
                                                        .setAutoPlayMuted(!adRequest.isVideoVoiceOn())
                                                        .setAutoPlayPolicy(GdtMediationInitializer.transferVideoAutoPlayPolicy(adRequest.getVideoAutoPlayPolicy()))
                                                        .setDetailPageMuted(true)
                                                        .build();

            interstitialAd.setVideoOption(videoOption);

            // The extras map under "gdt_extra_param_query" is attached only when
            // AdViewUtils.isStringMap accepts it. Any Throwable here is swallowed, so loadAD still
            // runs.
            try {
                Map<String, Object> extraParamMap = mediationConf.getExtraParam();
                if (null != extraParamMap && !extraParamMap.isEmpty()) {
                    Object obj = extraParamMap.get("gdt_extra_param_query");
                    if (AdViewUtils.isStringMap(obj)) {
                        LoadAdParams para = new LoadAdParams();
                        para.setDevExtra((Map<String, String>) obj);
                        interstitialAd.setLoadAdParams(para);
                    }
                }
            } catch (Throwable e) {}

            // The result arrives later through onADReceive or onNoAD on this listener.
            interstitialAd.loadAD();
        } else {
            callLoadFailed(-20001, "Context must be activity.");
        }
    }

    @Override
    public void lostBidding(long price, int winAdnId) {
        if (interstitialAd != null) {
            HashMap<String, Object> map = new HashMap<>();

            // The winning network id is turned into a loss reason by getGdtBiddingLossReason, e.g.
            // id 1 sends 1 and an unmapped id sends 10001.
            map.put("lossReason", GdtMediationInitializer.getGdtBiddingLossReason(winAdnId));
            interstitialAd.sendLossNotification(map);
        }
    }

    @Override
    public void onADClicked() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onADClicked.");
        }
        callAdClick();
    }

    @Override
    public void onADClosed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onADClosed.");
        }
        callAdClose();
    }

    @Override
    public void onADExposure() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onADExposure.");
        }
        callAdShow();
    }

    @Override
    public void onADLeftApplication() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onADLeftApplication.");
        }
    }

    @Override
    public void onADOpened() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onADOpened.");
        }
    }

    @Override
    public void onADReceive() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onADReceive.");
        }
        adReceived = true;

        // The download-confirm listener is attached only after a successful receive, and only when
        // DownloadConfirmConfig.enabled is set.
        if (DownloadConfirmConfig.enabled) {
            interstitialAd.setDownloadConfirmListener(DownloadConfirmConfig.listener);
        }

        callLoadSuccess();
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Interstitial ad onDestroy.");
        }

        if (interstitialAd != null) {
            // The ad is closed before it is destroyed. The field is then nulled, so isValid turns
            // false and later bid notifications and showAd skip it.
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onNoAD: code=" + (adError != null ? adError.getErrorCode() : -1)
                          + ", msg=" + (adError != null ? adError.getErrorMsg() : "unknown"));
        }
        // A null AdError is reported as code -1 with the message "unknown".
        callLoadFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMsg() : "unknown");
    }

    @Override
    public void onRenderFail() {
        // Unlike the other callbacks, this one logs whether or not isLogEnabled is set.
        Log.i("mediation.gdt", "Interstitial ad onRenderFail.");
        renderFailed = true;
    }

    @Override
    public void onRenderSuccess() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onRenderSuccess.");
        }
        renderFailed = false;
    }

    @Override
    public void onVideoCached() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Interstitial ad onVideoCached.");
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Call interstitial ad show: isAdAlive=" + !isDestroyed() + ", activity=" + (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                          + ", isValid=" + isValid() + ", hasShown=" + hasAdShown() + ", notNull=" + (interstitialAd != null));
        }

        // Needs a non-null activity that is not finishing, a live instance and isValid(). Because
        // isValid() requires interstitialAd to be non-null, show is never called on null.
        if (activity != null && !activity.isFinishing() && !isDestroyed() && isValid()) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void winBidding(long cost, long lossPrice) {
        if (interstitialAd != null) {
            HashMap<String, Object> winMap = new HashMap<>();
            winMap.put("expectCostPrice", cost);

            // expectCostPrice is always sent; highestLossPrice is added only when it is positive.
            if (lossPrice > 0) {
                winMap.put("highestLossPrice", lossPrice);
            }
            interstitialAd.sendWinNotification(winMap);
        }
    }
}

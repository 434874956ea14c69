/*
 * Adapts one Kwai feed ad to the mediation layer's native express ad contract. The constructor
 * registers the instance as the ad's interaction listener, so Kwai's click, show and dislike
 * events are forwarded as callAdClick, callAdShow and callAdClose. render asks Kwai to draw the ad
 * and reports success or failure back to the base class, and getExpressAdView then hands out the
 * view. Bid results flow back to Kwai through winBidding and lostBidding. After onDestroy the ad
 * reference is null, and every method that touches the ad does nothing or returns its empty value.
 */
package com.fenvezo.sdk.bidding.mediation.kwai.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeExpressAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Native express ad for kwai ad network.
 */
public class KwaiNativeExpressAd extends CustomMediationNativeExpressAd implements KsFeedAd.AdInteractionListener {
    /**
     * Set once in the constructor and cleared only by onDestroy; every method that touches Kwai
     * checks it for null first.
     */
    private KsFeedAd feedAd;

    /**
     * The ad must be non-null: it is dereferenced right away to attach this listener and the video
     * play config before any rendering.
     */
    public KwaiNativeExpressAd(final KsFeedAd ad,
                               final KsAdVideoPlayConfig adVideoPlayConfig) {
        feedAd = ad;
        feedAd.setAdInteractionListener(this);
        feedAd.setVideoPlayConfig(adVideoPlayConfig);
    }

    @Override
    public int getBiddingPrice() {
        // Returns the Kwai eCPM while the ad is held; -1 means no price is available after
        // onDestroy.
        if (feedAd != null) {
            return feedAd.getECPM();
        }
        return -1;
    }

    @Override
    public @Nullable View getExpressAdView(Activity activity) {
        // Checks the base class's destroyed flag as well as the reference, so a destroyed ad
        // returns null even if the reference were still set.
        if (!isDestroyed() && feedAd != null) {
            return feedAd.getFeedView(activity);
        } else {
            return null;
        }
    }

    @Override
    public void lostBidding(long ecpm, int winningAdnIfContainThisStr) {
        if (feedAd != null) {
            // Tells Kwai that this ad lost the auction, carrying the winning price and a generic
            // other-network identity.
            AdExposureFailedReason failedReason = new AdExposureFailedReason();
            // The long price is narrowed to int to fit the Kwai field.
            failedReason.winEcpm = (int)ecpm;
            failedReason.adnType = 2; //OTHER_AD_NETWORK
            failedReason.adnName = "other";
            feedAd.reportAdExposureFailed(2, failedReason);
        }
    }

    @Override
    public void onAdClicked() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native express ad onAdClicked");
        }

        callAdClick();
    }

    @Override
    public void onAdShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native express ad onAdShow");
        }

        callAdShow();
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native express ad onDestroy");
        }
        // Dropping the reference turns later render, bid and view calls into no-ops; nothing is
        // released on the Kwai ad here.
        if (feedAd != null) {
            feedAd = null;
        }
    }

    @Override
    public void onDislikeClicked() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native express ad onDislikeClicked");
        }

        // A dislike is reported to the mediation layer as the ad being closed.
        callAdClose();
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native express ad onDownloadTipsDialogDismiss");
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Native express ad onDownloadTipsDialogShow");
        }
    }

    @Override
    public void render() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Call native express ad render" + (feedAd == null ? " failed: ad is null." : "."));
        }

        if (feedAd != null) {
            // Rendering is asynchronous: the result arrives in one of the two callbacks, which
            // pass this outer instance to the static helpers.
            feedAd.render(new KsFeedAd.AdRenderListener() {
                @Override
                public void onAdRenderFailed(int code, String msg) {
                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.kwai", "Native express ad onAdRenderFailed: code=" + code + ", msg=" + msg);
                    }

                    notifyRenderFailed(KwaiNativeExpressAd.this, code, msg);
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.kwai", "Native express ad onAdRenderSuccess.");
                    }

                    notifyRenderSuccess(KwaiNativeExpressAd.this);
                }
            });
        }
    }

    @Override
    public void winBidding(long ecpm, long secondEcpm) {
        if (feedAd != null) {
            // Passes the winning price and the second price to Kwai.
            feedAd.setBidEcpm(ecpm, secondEcpm);
        }
    }

    private static void notifyRenderFailed(KwaiNativeExpressAd ad, int code, String message) {
        ad.callRenderFailed(code, message);
    }

    private static void notifyRenderSuccess(KwaiNativeExpressAd ad) {
        ad.callRenderSuccess();
    }

}

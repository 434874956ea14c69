/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvezo.stub.ads.StubAds;

/** Shown as a dialog over the activity; a tap clicks, dismissing closes it. */
public class KsInterstitialAd extends KsAdBase {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdClosed();

        void onAdShow();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    private AdInteractionListener listener;

    KsInterstitialAd(String posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /**
     * The config is ignored and no video plays, so the video callbacks never fire, unlike the Kwai
     * SDK.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        View view = StubAds.creative(activity, "Kwai", posId);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        dialog.show();
        if (listener != null) listener.onAdShow();
    }
}

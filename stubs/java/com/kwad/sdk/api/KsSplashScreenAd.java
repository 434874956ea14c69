/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.fenvezo.stub.ads.StubAds;

/** The splash view starts when attached, clicks on a tap and ends after five seconds. */
public class KsSplashScreenAd extends KsAdBase {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd(String posId) {
        super(posId);
    }

    public View getView(Context context, SplashScreenAdInteractionListener l) {
        View view = StubAds.creative(context, "Kwai", posId);
        view.setOnClickListener(v -> l.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                l.onAdShowStart();
                v.postDelayed(l::onAdShowEnd, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}

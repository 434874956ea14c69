/* Stand-in for the Pangle (CSJ/GroMore) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.fenvezo.stub.ads.StubAds;

/** Shown in the container, clicked by a tap, closed after five seconds (close type 1). */
public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final String codeId;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void setSplashAdListener(SplashAdListener l) {
        listener = l;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(codeId);
    }

    public void showSplashView(ViewGroup container) {
        View view = StubAds.creative(container.getContext(), "Pangle", codeId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        container.addView(view);
        if (listener != null) listener.onSplashAdShow(this);
        view.postDelayed(() -> {
            container.removeView(view);
            if (listener != null) listener.onSplashAdClose(this, 1);
        }, 5000);
    }
}

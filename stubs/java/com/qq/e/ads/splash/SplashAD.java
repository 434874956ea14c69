/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.stub.ads.StubAds;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * fetchDelay is ignored in this stub.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void fetchAdOnly() {
        StubAds.post(() -> {
            if (StubAds.fills(posId)) {
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            } else {
                listener.onNoAD(new AdError(StubAds.NO_AD_CODE, "no ad"));
            }
        });
    }

    public int getECPM() {
        return loaded ? StubAds.ecpm(posId) : -1;
    }

    public void sendWinNotification(Map<String, Object> info) {
        StubAds.notice(posId, true);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StubAds.notice(posId, false);
    }

    /** Shows the creative in the container; a tap on it clicks, its end dismisses the splash. */
    public void showAd(ViewGroup container) {
        View view = StubAds.creative(container.getContext(), "GDT", posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        // Dismisses after a fixed 5000 ms without any onADTick calls, while the GDT SDK reports
        // its countdown through onADTick.
        view.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, 5000);
    }
}

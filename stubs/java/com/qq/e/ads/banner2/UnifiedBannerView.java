/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvezo.stub.ads.StubAds;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** The banner view: exposed when attached to a window, clicked by a tap. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, so the banner never reloads; GDT refreshes it every given number of seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (StubAds.fills(posId)) {
                loaded = true;
                addView(StubAds.creative(getContext(), "GDT", posId));
                setOnClickListener(v -> listener.onADClicked());
                listener.onADReceive();
            } else {
                listener.onNoAD(new AdError(StubAds.NO_AD_CODE, "no ad"));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exposure fires on attach, visible or not; GDT waits until the banner is seen.
        if (loaded) {
            listener.onADExposure();
        }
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

    public void destroy() {
        loaded = false;
        removeAllViews();
    }
}

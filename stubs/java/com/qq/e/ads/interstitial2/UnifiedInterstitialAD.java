/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvezo.stub.ads.StubAds;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** The interstitial shows as a dialog over the activity; a tap clicks, dismissing closes it. */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The video option is dropped, so mute and autoplay settings have no effect; GDT applies them
     * to interstitial video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (StubAds.fills(posId)) {
                loaded = true;
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            } else {
                listener.onNoAD(new AdError(StubAds.NO_AD_CODE, "no ad"));
            }
        });
    }

    public int getECPM() {
        return loaded ? StubAds.ecpm(posId) : -1;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void sendWinNotification(Map<String, Object> info) {
        StubAds.notice(posId, true);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StubAds.notice(posId, false);
    }

    public void show(Activity activity) {
        shown = true;
        View view = StubAds.creative(activity, "GDT", posId);
        view.setOnClickListener(v -> listener.onADClicked());
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        loaded = false;
    }
}

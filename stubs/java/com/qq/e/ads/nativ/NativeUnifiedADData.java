/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvezo.stub.ads.StubAds;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One self-render ad: its material, and exposure and clicks once bound to the host's views. */
public class NativeUnifiedADData {
    private final String posId;
    private final int index;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "GDT ad " + posId + " #" + index;
    }

    public String getDesc() {
        return "GDT self-render ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public boolean isAppAd() {
        return false;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public String getApkInfoUrl() {
        return "";
    }

    /** 1 image, 2 video. */
    public int getAdPatternType() {
        return 1;
    }

    public int getECPM() {
        return StubAds.ecpm(posId);
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener l) {
        listener = l;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(x -> {
                    if (listener != null) listener.onADClicked();
                });
            }
        }
        // Exposure is posted right after binding, shown or not, while the GDT SDK reports it only
        // once the ad is visible.
        StubAds.post(() -> {
            if (listener != null) listener.onADExposed();
        });
    }

    /**
     * Empty here, so no video is bound, while the GDT SDK plays video ads in the given view.
     */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener l) {
    }

    public void sendWinNotification(Map<String, Object> info) {
        StubAds.notice(posId, true);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StubAds.notice(posId, false);
    }

    public void destroy() {
        listener = null;
    }
}

/* Stand-in for the Tencent GDT (YLH) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.fenvezo.stub.ads.StubAds;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** A reward video that plays through at once when shown: shown, exposed, completed, rewarded, closed. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (StubAds.fills(posId)) {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(StubAds.NO_AD_CODE, "no ad"));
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

    /**
     * No video plays here: show, exposure, completion, reward and close fire back to back, even if
     * nothing loaded, while the GDT SDK rewards only after playback.
     */
    public void showAD() {
        shown = true;
        StubAds.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + "-" + System.currentTimeMillis());
            listener.onReward(reward);
            listener.onADClose();
        });
    }
}

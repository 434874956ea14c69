/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.fenvezo.stub.ads.StubAds;

/** A reward video that plays through at once when shown. */
public class RewardVideoAd extends BdAdBase {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean verify);

        void onAdSkip(float playScale);

        void onAdClose(float playScale);
    }

    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        super(placeId);
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void load() {
        StubAds.post(() -> {
            if (fills()) {
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed("no ad");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No video plays here: show, completion, reward and close all fire in one posted task, unlike
     * the SDK, which plays the video first.
     */
    public void show() {
        ready = false;
        StubAds.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }
}

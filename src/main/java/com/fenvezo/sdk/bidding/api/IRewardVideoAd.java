/*
 * Defines a reward video ad: register a RewardVideoAdEventListener, then show the ad with a
 * non-null Activity, and use isVideoOk to check the video first.
 */
package com.fenvezo.sdk.bidding.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.listener.RewardVideoAdEventListener;

/**
 * <p>
 * 激励视频广告的基类
 * <p>
 */
public interface IRewardVideoAd extends IFenvezoAd {
    /**
     * 展示激励视频广告
     */

    void showRewardVideo(@NonNull Activity activity);

    boolean isVideoOk();

    void setInteractionListener(RewardVideoAdEventListener listener);
}

/*
 * Public contract for an interstitial ad. Callers show it over an Activity, check whether it is
 * still valid, and reach playback controls through the video controller. A video listener and an
 * interaction listener receive the ad's events.
 */
package com.fenvezo.sdk.union.interstitial.api;

import android.app.Activity;

import androidx.annotation.Keep;

import com.fenvezo.sdk.union.api.IAdVideoController;
import com.fenvezo.sdk.union.api.IFenvezoUnionAd;
import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.interstitial.listener.InterstitialEventListener;

@Keep
public interface IInterstitialAd extends IFenvezoUnionAd {
    /**
     * 展示
     */
    void show(Activity activity);

    /**
     * 获取物料媒体
     */
    IAdVideoController getVideoController();

    /**
     * 设置视频广告监听
     */
    void setVideoAdListener(BaseVideoAdListener videoAdListener);

    /**
     * 设置插屏广告互动交互
     */
    void setInteractionListener(InterstitialEventListener eventListener);

    /**
     * 广告是否可用
     */
    boolean isValid();
}

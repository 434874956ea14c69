package com.fenvezo.sdk.bidding.api;

import android.app.Activity;

import com.fenvezo.sdk.bidding.listener.InterstitialAdEventListener;
import com.fenvezo.sdk.bidding.listener.VideoAdEventListener;

/**
 * <p>
 * 插屏广告基类
 * <p>
 */
public interface IInterstitialAd extends IFenvezoAd{

    /**
     * 展示插屏广告
     */
    void showAd(Activity activity);

    /**
     * 判断当前广告是否有效
     *
     * @return true for 有效，反之无效
     */
    boolean isValid();

    /**
     * 注册插屏广告事件监听器
     *
     * @param listener 事件监听器
     */
    void setInteractionListener(InterstitialAdEventListener listener);

    /**
     * 注册视频事件监听器
     */
    void setVideoAdEventListener(VideoAdEventListener listener);
}

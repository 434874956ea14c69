package com.fenvezo.sdk.bidding.api;

import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.listener.SplashAdEventListener;

/**
 * <p>
 * 开屏广告的基类
 * <p>
 */
public interface ISplashAd extends IFenvezoAd {

    /**
     *展示开屏广告
     *
     * @param container 广告容器
     */
    void showAd(ViewGroup container);

    /**
     * 注册开屏广告事件监听器
     *
     * @param listener 开屏广告事件监听器
     */
    void setInteractionListener(SplashAdEventListener listener);
}

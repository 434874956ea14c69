package com.fenvezo.sdk.bidding.api;

import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.listener.BannerAdEventListener;

/**
 * <p>
 * 横幅广告的基类
 */
public interface IBannerAd extends IFenvezoAd{
    /**
     * 展示横幅广告
     *
     * @param container 广告容器
     */
    void showAd(ViewGroup container);

    /**
     * 注册横幅广告事件监听器
     *
     * @param listener 横幅广告事件监听器
     */
    void setInteractionListener(BannerAdEventListener listener);
}

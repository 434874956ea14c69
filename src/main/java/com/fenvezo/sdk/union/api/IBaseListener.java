package com.fenvezo.sdk.union.api;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 基础的广告回调监听器接口
 */
public interface IBaseListener {

    /**
     * 广告物料加载完成
     */
    public void onAdReady();

    /**
     * 广告加载失败
     */
    public void onNoAD(FenvezoError fenvezoError);

    /**
     * 广告展示
     */
    public void onAdShow();

    /**
     * 广告被用户主动点击
     */
    public void onAdClicked(float clickXPercent, float clickYPercent, float clickXInViewPx, float clickYInViewPx);

    /**
     * 广告模块可以关闭了
     */
    public void onAdClosed();

}

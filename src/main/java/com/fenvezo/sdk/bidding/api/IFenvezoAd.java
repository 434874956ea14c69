package com.fenvezo.sdk.bidding.api;

/**
 * <p>
 * 所有广告的基础接口
 * <p>
 */
public interface IFenvezoAd {
    /**
     * 释放广告
     */
    void destroy();
}

package com.fenvezo.sdk.union;

/**
 * 原生模板广告View的回调，与横幅相同
 */
public interface NativeExpressAdCallback extends BannerAdCallback {
}

package com.fenvezo.sdk.union;

/**
 * 开屏广告View的回调
 */
public interface SplashAdListener extends AdStatusListener {
}

/*
 * Splash ad callbacks for render success or failure and for show, close and click events.
 */
package com.fenvezo.sdk.union.splash.listener;

import androidx.annotation.Keep;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 开屏广告交互监听器
 */
@Keep
public interface SplashInteractionListener {

    void onRenderSuccess();

    void onRenderFail(FenvezoError error);

    void onAdShow();

    void onAdClose();

    void onAdClick();
}

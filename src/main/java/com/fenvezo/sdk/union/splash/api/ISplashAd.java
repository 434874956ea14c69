/*
 * Splash ad object that reports through a SplashInteractionListener and places its view into a
 * caller-supplied container via showSplashView.
 */
package com.fenvezo.sdk.union.splash.api;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.fenvezo.sdk.union.api.IFenvezoUnionAd;
import com.fenvezo.sdk.union.splash.listener.SplashInteractionListener;

/**
 * 开屏广告对象
 */
@Keep
public interface ISplashAd extends IFenvezoUnionAd {

    void setInteractionListener(SplashInteractionListener listener);

    /**
     * 把开屏广告View放入容器中展示
     */
    void showSplashView(ViewGroup container);
}

/*
 * Template-rendered native ad: set the interaction listener, call render, and take the view from
 * getExpressAdView, which is annotated nullable and must be checked.
 */
package com.fenvezo.sdk.union.nativead.api;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.api.IFenvezoUnionAd;
import com.fenvezo.sdk.union.nativead.listener.NativeExpressInteractionListener;

/**
 * 原生模板广告对象
 */
@Keep
public interface INativeExpressAd extends IFenvezoUnionAd {

    void setInteractionListener(NativeExpressInteractionListener listener);

    /**
     * 渲染广告物料
     */
    void render();

    @Nullable
    View getExpressAdView();
}

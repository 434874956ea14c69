/*
 * Template native ad callbacks for the render result and for show, click and close events; a
 * render failure carries a FenvezoError.
 */
package com.fenvezo.sdk.union.nativead.listener;

import androidx.annotation.Keep;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 原生模板广告交互监听器
 */
@Keep
public interface NativeExpressInteractionListener {

    void onRenderSuccess();

    void onRenderFail(FenvezoError error);

    void onAdShow();

    void onAdClose();

    void onAdClick();
}

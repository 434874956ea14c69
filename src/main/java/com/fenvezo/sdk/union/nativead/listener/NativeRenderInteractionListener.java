/*
 * Self-rendered native ad callbacks; close passes a reason string.
 */
package com.fenvezo.sdk.union.nativead.listener;

import androidx.annotation.Keep;

/**
 * 原生自渲染广告交互监听器
 */
@Keep
public interface NativeRenderInteractionListener {

    void onAdShow();

    void onAdClose(String reason);

    void onAdClick();
}

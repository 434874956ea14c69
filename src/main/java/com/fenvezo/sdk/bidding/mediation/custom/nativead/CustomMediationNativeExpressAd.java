/*
 * Template (express) native ad base for a custom mediation adapter. The adapter implements
 * render() and getExpressAdView(), then reports results through the final call methods. Each call
 * method forwards to the listener stored by setEventListener and does nothing while no listener is
 * set.
 */
package com.fenvezo.sdk.bidding.mediation.custom.nativead;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.AdEventListener2;

public abstract class CustomMediationNativeExpressAd extends BaseMediationNativeAd {

    private AdEventListener2 eventListener; // 事件回调

    /**
     * 回调广告点击
     */
    public final void callAdClick() {
        if (eventListener != null) {
            eventListener.onAdClick();
        }
    }

    /**
     * 回调广告关闭
     */
    public final void callAdClose() {
        if (eventListener != null) {
            eventListener.onAdClose();
        }
    }

    /**
     * 回调广告展示
     */
    public final void callAdShow() {
        if (eventListener != null) {
            eventListener.onAdShow();
        }
    }

    /**
     * 回调渲染失败
     */
    public final void callRenderFailed(int errorCode, String errorMsg) {
        if (eventListener != null) {
            eventListener.onAdError(errorCode, errorMsg);
        }
    }

    /**
     * 回调渲染成功
     */
    public final void callRenderSuccess() {
        if (eventListener != null) {
            eventListener.onRendSuccess();
        }
    }

    /**
     * 设置事件回调
     */
    public void setEventListener(AdEventListener2 eventListener) {
        // Replaces any earlier listener; passing null turns every later call method into a no-op.
        this.eventListener = eventListener;
    }

    /**
     * true
     */
    @Override
    public final boolean isNativeExpressAd() {
        // Final, so no subclass can report itself as self-render.
        return true;
    }

    /**
     * 【接入方必须实现】渲染广告
     */
    public abstract void render();

    /**
     * 【接入方必须实现】获取渲染后的view
     */
    @Nullable
    public abstract View getExpressAdView(Activity activity);
}

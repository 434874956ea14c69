package com.fenvezo.sdk.union.banner.listener;

import android.view.View;

import androidx.annotation.Keep;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * banner广告交互监听器
 */
@Keep
public interface BannerInteractionListener {

    /**
     * 广告渲染成功
     * @param view
     * @param width  渲染广告成功时应该展示的广告宽度
     * @param height 渲染广告成功时应该展示的广告高度
     */
    void onRenderSuccess(View view, float width, float height);

    /**
     * 广告渲染失败
     *
     * @param fenvezoError SDK错误，享用目前SDK定义的错误码表示具体错误
     */
    void onRenderFail(FenvezoError fenvezoError);

    /**
     * 广告点击事件
     */
    void onAdClick();

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告关闭
     */
    void onAdClose();

}

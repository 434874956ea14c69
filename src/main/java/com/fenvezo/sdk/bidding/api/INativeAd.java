/*
 * Defines a feed ad that can be used in two ways: as a self-rendered ad, where the caller reads
 * the title, description, icon and image getters and hands its own views to
 * registerViewForInteraction, or as a template ad, where getExpressAdView returns a finished View
 * whose events go to the express listener. isExpressAd tells the caller which of the two applies.
 * Destroy comes from IFenvezoAd.
 */
package com.fenvezo.sdk.bidding.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.listener.FenvezoDownloadListener;
import com.fenvezo.sdk.bidding.listener.DownloadTransferListener;
import com.fenvezo.sdk.bidding.listener.NativeExpressAdEventListener;
import com.fenvezo.sdk.bidding.listener.NativeRenderAdEventListener;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 信息流广告的基类
 * <p>
 */
public interface INativeAd extends IFenvezoAd {


    void render();
    /**
     * 获取pack name
     */
    String getPackageName();

    int getMaterialStyle();

    String getTitle();

    String getDesc();

    String getSource();

    String getIconUrl();

    String getMainImageUrl();

    List<String> getGroupImageUrls();

    /**
     * 返回此广告支持的交互类型
     *
     * @return 交互类型
     */
    int getInteractionType();

    /**
     * Takes one whole native view instead of separate click and creative view lists, and declares
     * no nullability, so null handling is left to each implementation.
     */
    void registerViewForInteraction(Activity activity,ViewGroup container, View mNativeView,FenvezoAdViewBinder adViewBinder,NativeRenderAdEventListener listener);

    /**
     * Activity-aware form of the deprecated overload below, with the same container, view lists,
     * binder and listener; the view lists and the binder may be null, while the rest are required.
     */
    void registerViewForInteraction(@NonNull Activity activity,@NonNull ViewGroup container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FenvezoAdViewBinder binder, @NonNull NativeRenderAdEventListener listener);

    /**
     * @param container   广告容器
     * @param clickViews  点击区域view
     * @param creativeViews  创意图片区域View
     * @param binder      绑定的view对象
     * @param listener    interactionListener
     */
    @Deprecated
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FenvezoAdViewBinder binder, NativeRenderAdEventListener listener);


    /**
     * Template path: the caller places the returned View in its own layout and receives its events
     * through setExpressAdInteractionListener.
     */
    View getExpressAdView(Activity activity);

    void setExpressAdInteractionListener(NativeExpressAdEventListener listener);




    IComplianceInfo getComplianceInfo();

    void setDownloadListener(FenvezoDownloadListener listener);

    /**
     * 添加可以自定义app下载行为的监听器
     */
    void setDownloadTransferListener(DownloadTransferListener listener);

    /**
     * 判断广告类型
     *
     * @return true--模板广告，false--自渲染广告
     */

    boolean isExpressAd();


    /**
     * AbstractFenvezoAd has a public getExtraInfo with this same signature, so a subclass of it
     * satisfies this method through that map.
     */
    Map<String, Object> getExtraInfo();


    /**
     * May return null, so check the result before adding it to a layout.
     */
    @Nullable
    View getRenderVideoView();

    int getMaterialType();
}

/*
 * Native ad the host app lays out itself. It exposes the raw ad data, texts, image and video
 * materials and compliance info, and takes listeners for download, interaction and video events.
 * Exposure and clicks are tied to the container passed to registerViewForInteraction.
 */
package com.fenvezo.sdk.union.nativead.api;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.AdRawData;
import com.fenvezo.sdk.union.VideoInfo;
import com.fenvezo.sdk.union.api.IFenvezoUnionAd;
import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener;
import com.fenvezo.sdk.union.nativead.NativeVideoView;
import com.fenvezo.sdk.union.nativead.listener.NativeRenderInteractionListener;
import com.fenvezo.sdk.union.widget.NativeRendAdContainer;

import java.util.List;

/**
 * 原生自渲染广告对象
 */
@Keep
public interface INativeRenderAd extends IFenvezoUnionAd {

    AdRawData getAdData();

    /**
     * Nullable, so callers must check for null before showing compliance details.
     */
    @Nullable
    IComplianceInfo getComplianceInfo();

    String getTitle();

    String getDescription();

    String getImageUrl();

    String getLogoUrl();

    List<String> getGroupImageUrls();

    /**
     * 2 图片，4 视频
     */
    int getMaterialType();

    int getInteractionType();

    VideoInfo getVideoInfo();

    NativeVideoView getVideoView();

    void setVideoMute(boolean mute);

    void setDownloadListener(FenvezoUnionDownloadListener listener);

    void setNativeAdEventListener(NativeRenderInteractionListener listener);

    void setNativeVideoAdListener(BaseVideoAdListener listener);

    /**
     * 绑定容器，容器展示即曝光，容器内点击即广告点击
     */
    void registerViewForInteraction(Activity activity, NativeRendAdContainer container);
}

/*
 * Banner ad returned to the app after loading. The app sets a BannerInteractionListener, then
 * calls render; the rendered view comes back through onRenderSuccess and can also be read from
 * getExpressAdView, which may be null. A download listener can be attached for app-download
 * banners.
 */
package com.fenvezo.sdk.union.banner.api;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.api.IFenvezoUnionAd;
import com.fenvezo.sdk.union.banner.listener.BannerInteractionListener;
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener;

/**
 * 横幅广告对象
 */
@Keep
public interface IBannerAd extends IFenvezoUnionAd {
    void setInteractionListener(BannerInteractionListener listener);

    int getInteractionType();

    /**
     * 渲染广告物料
     */
    void render();

    /**
     * 设置下载监听器
     *
     * @param listener
     */
    void setDownloadListener(FenvezoUnionDownloadListener listener);

    /**
     * 取到广告View
     */
    @Nullable
    public View getExpressAdView();


}

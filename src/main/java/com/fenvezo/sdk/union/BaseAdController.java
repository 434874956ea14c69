/*
 * Holds one template ad's data and its view, and passes download progress to both. setAdInfo
 * stores the data, registers one DownloadCallback with DownloadListenerHub under the ad's
 * placement, and builds the view through the subclass's createAdView. From then on the callback
 * sends each download state to the view and to the optional downloadListener. setSize reports the
 * size and the exposure once, handleClose only detaches the view, and release unregisters the
 * callback, destroys the view and stops later render calls from building a new one.
 */
package com.fenvezo.sdk.union;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.downloader.DownloadListenerHub;
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener;
import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板类广告（开屏、横幅、插屏、原生模板）的控制器基类：持有广告数据与广告View，
 * 负责曝光上报、关闭、回收，下载状态转给View与下载监听器
 */
public abstract class BaseAdController<T extends AdItem> extends AdClickHandler<T> {

    /**
     * Null until setAdInfo or render builds it, and null again after release, so every user checks
     * it first.
     */
    protected AbstractAdView adView;
    /**
     * Optional; each callback event checks it for null, so it may be assigned before or after
     * downloads start.
     */
    protected FenvezoUnionDownloadListener downloadListener;
    private T adInfo;
    private boolean recycled = false;
    private boolean closed = false;
    private boolean shown = false;

    /**
     * Kept as one final instance so release can remove exactly the object that setAdInfo added.
     * Each event reaches the view first and then the listener; onDownloading is passed to the
     * listener as onProgressUpdate.
     */
    private final DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onIdle() {
            if (adView != null) adView.onIdle();
            if (downloadListener != null) downloadListener.onIdle();
        }

        @Override
        public void onWaiting(int progress) {
            if (adView != null) adView.onWaiting(progress);
            if (downloadListener != null) downloadListener.onWaiting(progress);
        }

        @Override
        public void onDownloading(int progress) {
            if (adView != null) adView.onDownloading(progress);
            if (downloadListener != null) downloadListener.onProgressUpdate(progress);
        }

        @Override
        public void onDownloadPaused(int progress) {
            if (adView != null) adView.onDownloadPaused(progress);
            if (downloadListener != null) downloadListener.onDownloadPaused(progress);
        }

        @Override
        public void onDownloadFailed(int progress) {
            if (adView != null) adView.onDownloadFailed(progress);
            if (downloadListener != null) downloadListener.onDownloadFailed(progress);
        }

        @Override
        public void onDownloadFinished() {
            if (adView != null) adView.onDownloadFinished();
            if (downloadListener != null) downloadListener.onDownloadFinished();
        }

        @Override
        public void onInstalled() {
            if (adView != null) adView.onInstalled();
            if (downloadListener != null) downloadListener.onInstalled();
        }
    };

    /**
     * 绑定广告数据并创建广告View（View自行加载素材并回调渲染结果）
     */
    public void setAdInfo(T adInfo) {
        this.adInfo = adInfo;
        // adInfo must not be null here. Without a placement no callback is registered, so neither
        // the view nor the listener hears download states.
        if (adInfo.getPlacement() != null) {
            DownloadListenerHub.getInstance().addListener(adInfo.getPlacement(), downloadCallback);
        }
        adView = createAdView(adInfo);
    }

    public abstract AbstractAdView createAdView(T data);

    /**
     * View在绑定数据时已创建；回收后不再渲染
     */
    public void render() {
        // Builds a view only when data is bound and no view exists yet. After release adView is
        // null but recycled stays true, so nothing is rebuilt.
        if (!recycled && adView == null && adInfo != null) {
            adView = createAdView(adInfo);
        }
    }

    @Override
    public T getAd() {
        return adInfo;
    }

    public T getAdInfo() {
        return adInfo;
    }

    public double getPrice() {
        // Returns 0 until setAdInfo has run.
        return adInfo == null ? 0 : adInfo.getPrice();
    }

    public int getInteractionType() {
        return adInfo == null ? 0 : adInfo.getInteractionType();
    }

    public Map<String, Object> getExtraInfo() {
        // A fresh map on each call, holding only trackExt when the ad has a non-empty value,
        // otherwise empty.
        Map<String, Object> extraInfo = new HashMap<>();
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getTrackExt())) {
            extraInfo.put("trackExt", adInfo.getTrackExt());
        }
        return extraInfo;
    }

    public TaskCallback getTaskCallback() {
        return getTracker();
    }

    /**
     * 记录展示尺寸并上报曝光，只上报一次
     */
    public void setSize(int width, int height) {
        // Example: setSize(1080, 300) then setSize(720, 200) reports 1080x300 and one exposure;
        // the second call returns here.
        if (shown) {
            return;
        }
        shown = true;
        reportSize(width, height);
        reportEvent();
    }

    public void reportShow(int width, int height) {
        setSize(width, height);
    }

    public boolean isShown() {
        return shown;
    }

    public void performClick(Activity activity, ClickPath clickPath) {
        handleClick(activity, clickPath);
    }

    public void markClosed() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void handleClose() {
        markClosed();
        UIUtils.removeFromParent(adView);
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void release() {
        // Set first, so a render call during or after teardown builds no new view.
        recycled = true;
        if (adInfo != null) {
            DownloadListenerHub.getInstance().removeListener(adInfo.getPlacement(), downloadCallback);
        }
        dismissDialog();
        if (adView != null) {
            adView.destroy();
            UIUtils.removeFromParent(adView);
            adView = null;
        }
    }
}

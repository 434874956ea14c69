/*
 * Callbacks for each download state, each receiving a DownloadEvent, plus onInstalled, which
 * receives a package name, a long version code and a key.
 */
package com.fenvezo.sdk.union;

/**
 * 下载状态监听器接口
 */
public interface DownloadStateListener {

    void onIdle(DownloadEvent event);

    void onWaiting(DownloadEvent event);

    void onDownloading(DownloadEvent event);

    void onProgress(DownloadEvent event);

    void onPaused(DownloadEvent event);

    void onFailed(DownloadEvent event);

    void onFinished(DownloadEvent event);

    void onRemoved(DownloadEvent event);

    void onInstalled(String packageName, long longVersionCode, String key);
}

package com.fenvezo.sdk.union;

/**
 * 下载状态监听器接口
 */
public interface DownloadStateListener {

    void onStart(DownloadEvent event);

    /**
     * Unlike the other callbacks, this one takes an event name, a byte count and an item string
     * instead of a DownloadEvent.
     */
    void onReport(String event, long bytes, String item);

    void onPause(DownloadEvent event);

    void onResume(DownloadEvent event);

    void onStop(DownloadEvent event);

    void onComplete(DownloadEvent event);

    void onError(DownloadEvent event);

    void onProgress(DownloadEvent event);

    void onCancel(DownloadEvent event);
}

/*
 * Receives each stage of an app download, from idle through installed; the stages that take an int
 * carry the task's current progress.
 */
package com.fenvezo.sdk.union;

/**
 * 下载状态回调，参数为进度百分比
 */
public interface DownloadCallback {

    void onIdle();

    void onWaiting(int progress);

    void onDownloading(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed(int progress);

    void onDownloadFinished();

    void onInstalled();
}

/*
 * Runs one download; start, pause and cancel drive it, and each stage change, from waiting through
 * deleted or completed, reaches a Listener as a DownloadEvent.
 */
package com.fenvezo.sdk.union;

/**
 * 一个下载任务的执行者
 */
public interface DownloadJob {

    void start();

    void pause();

    void cancel();

    /**
     * 执行过程中的状态回调
     */
    interface Listener {

        void onDownloadWaiting(DownloadEvent event);

        void onDownloadStarted(DownloadEvent event);

        void onDownloadRunning(DownloadEvent event);

        void onDownloadProgress(DownloadEvent event);

        void onDownloadPaused(DownloadEvent event);

        void onDownloadFailed(DownloadEvent event);

        void onDownloadCanceled(DownloadEvent event);

        void onDownloadDeleted(DownloadEvent event);

        void onDownloadCompleted(DownloadEvent event);
    }
}

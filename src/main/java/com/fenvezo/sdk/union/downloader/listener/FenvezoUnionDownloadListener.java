/*
 * Download state callbacks; waiting, progress, paused and failed also carry the current progress
 * value.
 */
package com.fenvezo.sdk.union.downloader.listener;

import androidx.annotation.Keep;

/**
 * 下载类广告的下载状态监听器
 */
@Keep
public interface FenvezoUnionDownloadListener {

    void onIdle();

    void onWaiting(int progress);

    void onProgressUpdate(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed(int progress);

    void onDownloadFinished();

    void onInstalled();
}

/*
 * Callbacks for the stages of a download. Only onDownloadStart receives the configuration and app
 * manifest; the other stage callbacks receive a DownloadInfo.
 */
package com.fenvezo.ads.union;

public interface DownloadListener {

    void onDownloadCanceled();

    void onDownloadActive(DownloadInfo downloadBaseInfo, int progress);

    void onDownloadFailed(DownloadInfo downloadBaseInfo);

    void onDownloadFinished(DownloadInfo downloadBaseInfo);

    void onDownloadPaused(DownloadInfo downloadBaseInfo, int retryCount);

    void onDownloadStart(DownloadConfiguration configuration, AppManifest appManifest);

    void onInstalled(DownloadInfo downloadBaseInfo);

}

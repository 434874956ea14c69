package com.fenvezo.sdk.bidding.listener;

/**
 * Download AD callback
 */
public interface FenvezoDownloadListener {

    /**
     * Download progress
     */
    void onProgressUpdate(int progress);

    /**
     * Pause download
     */
    void onDownloadPaused();

    /**
     * Download failed
     */
    void onDownloadFailed();

    /**
     * Download completed
     */
    void onDownloadFinished();

    /**
     * Installation completed
     */
    void onInstalled();

    /**
     * idle state
     */
    void onIdle();

}

package com.fenvezo.ads.union;

/**
 * Stand-in for a Pangle download-library internal: a download told that it failed.
 */
public interface DownloadTask {
    void onFailed();
}

/*
 * Single-method callback that is passed a result object and a title.
 */
package com.fenvezo.ads.union;

public interface DownloadResultListener {
    void onDownloadResult(com.ss.android.socialbase.downloader.h.b result, String title);
}

/*
 * Callback interface with one method taking two library objects and an int.
 */
package com.fenvezo.ads.union;

import com.ss.android.socialbase.downloader.u.d;

public interface DownloadEventListener {
    void onDownloadEvent(com.ss.android.socialbase.downloader.h.b downloadInfo, d event, int extra);
}

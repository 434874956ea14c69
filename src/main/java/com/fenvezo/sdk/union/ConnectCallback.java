/*
 * Reports a connection attempt's start, its success with total length and multi flag, or its
 * failure.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.downloader.utils.DownloadError;

public interface ConnectCallback
{
    public void onConnecting();
    public void onConnected(long tlen, boolean isMulti);
    public void onConnectFailed(DownloadError e);
}

/*
 * Download result with FenvezoError's code and message; the no-argument form uses code 0, which
 * isOk treats as success.
 */
package com.fenvezo.sdk.union.downloader.utils;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 下载错误，无参构造表示成功
 */
public class DownloadError extends FenvezoError {

    public DownloadError() {
        super(0, "");
    }

    public DownloadError(int code, String message) {
        super(code, message);
    }
}

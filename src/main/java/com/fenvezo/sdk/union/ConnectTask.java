/*
 * Probes the download URL once before chunking. It sends a request with Range bytes=0- and reports
 * the content length and range support through ConnectCallback. Support counts as true only for a
 * 206 reply with a positive length, so a 200 reply or an unknown length means one non-resumable
 * download. cancel and pause have the same effect: they set stopped, and after that no connected
 * or failed callback is sent.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.downloader.utils.DownloadError;
import com.fenvezo.sdk.union.util.DeviceUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 连接下载地址，取得文件长度与是否支持分段（Range）
 */
public class ConnectTask implements Runnable {

    private final DownloadTask task;
    private final ConnectCallback callback;
    private volatile boolean stopped;

    public ConnectTask(DownloadTask task, ConnectCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    public void cancel() {
        stopped = true;
    }

    public void pause() {
        stopped = true;
    }

    @Override
    public void run() {
        // Fired before any network work, even if stopped was already set.
        callback.onConnecting();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.getRequestConfig().url).openConnection();
            connection.setRequestProperty("Range", "bytes=0-");
            connection.setRequestProperty("User-Agent", DeviceUtil.getUA());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Checked after the blocking getResponseCode, so a task stopped while waiting reports
            // nothing.
            if (stopped) {
                return;
            }
            if (code != 200 && code != 206) {
                callback.onConnectFailed(new DownloadError(-30002, "http code " + code));
                return;
            }
            long length = connection.getContentLengthLong();
            // Example: 206 with length 5000 gives (5000, true); 200 with 5000 gives (5000, false);
            // 206 with an unknown length gives (-1, false).
            callback.onConnected(length, code == 206 && length > 0);
        } catch (Exception e) {
            // An exception after a stop is swallowed without a callback.
            if (!stopped) {
                callback.onConnectFailed(new DownloadError(-30002, String.valueOf(e.getMessage())));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

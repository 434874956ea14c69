/*
 * Runs one chunk download on the calling thread. It opens an HTTP connection, requests the
 * remaining byte range when the chunk is resumable, and writes the body into the shared file at
 * the chunk's offset while adding to its byte count. pause, cancel and fail only set volatile
 * flags, and the copy loop checks them after each buffer, so a stop takes effect only after the
 * next read returns. On pause, recorded error, completion or exception the chunk is saved through
 * DownloadTaskQueue before the listener is told; on cancel it is not saved.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.downloader.utils.DownloadError;
import com.fenvezo.sdk.union.util.DeviceUtil;
import com.fenvezo.sdk.union.util.FenvezoError;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * 下载一个分段：按 Range 请求写入临时文件的对应位置，暂停时把进度存入分段表
 */
public class ChunkDownloader implements ChunkTask {

    private final ChunkInfo info;
    private final ChunkListener listener;
    private final DownloadTaskQueue taskStorage;
    /**
     * Starts at 102 and becomes 105 when run begins; the exit path then sets 106, 107, 108 or 109.
     */
    private volatile int state = 102;
    private volatile boolean paused;
    private volatile boolean cancelled;
    /**
     * A recorded error is handled like pause: the loop stops and saves progress.
     */
    private volatile FenvezoError error;

    public ChunkDownloader(ChunkInfo info, ChunkListener listener, DownloadTaskQueue taskStorage) {
        this.info = info;
        this.listener = listener;
        this.taskStorage = taskStorage;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void fail(FenvezoError error) {
        this.error = error;
    }

    @Override
    public void run() {
        state = 105;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(info.getTimeoutMs());
            connection.setReadTimeout(info.getTimeoutMs());
            connection.setRequestProperty("User-Agent", DeviceUtil.getUA());
            // Example: chunk [1000, 2000) with 300 bytes done resumes at 1300 and requests
            // bytes=1300-1999, because HTTP ranges are inclusive while end is exclusive. A
            // non-resumable chunk writes from 0 and its count is reset.
            long position = info.isResumable() ? info.getStart() + info.getDownloadedBytes() : 0;
            if (info.isResumable()) {
                connection.setRequestProperty("Range", "bytes=" + position + "-" + (info.getEnd() - 1));
            } else {
                info.reset();
            }
            int code = connection.getResponseCode();
            // Any other status goes to the catch below and is reported as a failure.
            if (code != 200 && code != 206) {
                throw new java.io.IOException("http code " + code);
            }
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile file = new RandomAccessFile(info.getFilePath(), "rw")) {
                file.seek(position);
                byte[] buffer = new byte[info.getBufferSize()];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    file.write(buffer, 0, n);
                    info.setDownloadedBytes(info.getDownloadedBytes() + n);
                    listener.onChunkProgress(this, info);
                    // Cancel is checked before pause, so when both are set the chunk ends as
                    // cancelled and its progress isn't saved.
                    if (cancelled) {
                        state = 107;
                        listener.onChunkCancelled(this, info);
                        return;
                    }
                    if (paused || error != null) {
                        state = 106;
                        taskStorage.saveChunks(Collections.singletonList(info));
                        listener.onChunkPaused(this, info);
                        return;
                    }
                }
            }
            // Reached when the stream ends with no flag set; progress is saved before
            // onChunkComplete.
            state = 108;
            taskStorage.saveChunks(Collections.singletonList(info));
            listener.onChunkComplete(this, info);
        } catch (Exception e) {
            state = 109;
            taskStorage.saveChunks(Collections.singletonList(info));
            listener.onFailed(new DownloadError(-30003, String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

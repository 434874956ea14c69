/*
 * Mutable record of one chunk. The downloaded count is volatile because the downloading thread
 * updates it while other threads read progress. The URL and file path are set after construction
 * through applyConfig and setFilePath. Buffer size and timeout default to 8192 bytes and 15000 ms
 * until a TransferConfig is applied.
 */
package com.fenvezo.sdk.union;

/**
 * 一个分段：[start, end) 字节范围（start 为 -1 表示整个文件、不可续传）与已下载字节数
 */
public class ChunkInfo {

    private final String id;
    private final String taskId;
    private final long start;
    private final long end;
    /**
     * Written only by ChunkDownloader's read-then-add, so it is meant for one writing thread at a
     * time.
     */
    private volatile long downloaded;
    private String url;
    private String filePath;
    private int bufferSize = 8192;
    private int timeoutMs = 15000;

    public ChunkInfo(String id, String taskId, long start, long end, long downloaded) {
        this.id = id;
        this.taskId = taskId;
        this.start = start;
        this.end = end;
        this.downloaded = downloaded;
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getDownloadedBytes() {
        return downloaded;
    }

    public void setDownloadedBytes(long downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isResumable() {
        // Example: start 0 is resumable; start -1 marks a whole-file chunk that restarts from byte
        // 0 on each run.
        return start >= 0;
    }

    /**
     * Used when a non-resumable chunk restarts, so the byte count starts again along with the
     * data.
     */
    public void reset() {
        downloaded = 0;
    }

    /**
     * Only the URL is taken from the request config.
     */
    public void applyConfig(DownloadTask.RequestConfig config) {
        this.url = config.url;
    }

    public void applyConfig(DownloadTask.TransferConfig config) {
        this.bufferSize = config.bufferSize;
        this.timeoutMs = config.timeoutMs;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}

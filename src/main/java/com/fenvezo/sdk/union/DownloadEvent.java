/*
 * Carries one task's state change to listeners. Progress and byte counts are not stored on the
 * event but written through to the shared DownloadTask, so every holder of that task sees them;
 * state, speed and error live only on the event.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 下载状态事件。状态码：102 等待，103 连接中，104 已连接，105 下载中，106 暂停，107 取消，108 完成，109 失败，201 中止
 */
public class DownloadEvent {

    private final DownloadTask task;
    private int state;
    private float speed;
    private FenvezoError error;

    public DownloadEvent(DownloadTask task, int state) {
        this.task = task;
        this.state = state;
    }

    public DownloadTask getTask() {
        return task;
    }

    public String getKey() {
        return task.getKey();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 进度百分比
     */
    public int getInfo() {
        // Reads the task's value, so it reflects any setProgress or setDownloadedBytes made on the
        // same task.
        return task.getProgress();
    }

    public void setProgress(int progress) {
        task.setProgress(progress);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public FenvezoError getError() {
        return error;
    }

    public void setError(FenvezoError error) {
        this.error = error;
    }

    public void setDownloadedBytes(long bytes) {
        task.setDownloadedBytes(bytes);
    }

    public void setTotalBytes(long bytes) {
        // The total is stored as the task's length, which the task's getProgress divides by.
        task.setLength(bytes);
    }
}

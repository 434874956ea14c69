/*
 * A Runnable chunk download that other threads can pause, cancel or fail while it runs.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 执行中的一个分段下载，状态码同 DownloadEvent
 */
public interface ChunkTask extends Runnable {

    int getState();

    void pause();

    void cancel();

    void fail(FenvezoError error);
}

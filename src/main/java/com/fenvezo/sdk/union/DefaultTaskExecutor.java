/*
 * Runs download work on a cached thread pool, while post() sends work to one single-thread
 * executor, so posted callbacks run one at a time in the order they were posted.
 */
package com.fenvezo.sdk.union;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载线程池；进度投递在单线程上按顺序执行
 */
public class DefaultTaskExecutor implements TaskExecutor {

    /**
     * Grows threads on demand and reuses idle ones; execute, executeConnect and submit all share
     * this pool.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ExecutorService serial = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    @Override
    public void executeConnect(Runnable runnable) {
        pool.execute(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        serial.execute(runnable);
    }

    @Override
    public void submit(Runnable runnable) {
        pool.execute(runnable);
    }
}

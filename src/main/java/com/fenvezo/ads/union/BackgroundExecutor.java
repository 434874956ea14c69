package com.fenvezo.ads.union;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread: execute on the main pool, executeSecondary on a second one so
 * that long chains do not hold up the first.
 */
public final class BackgroundExecutor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    /**
     * Creates threads as needed and reuses idle ones, with no upper limit.
     */
    private final ExecutorService primary = Executors.newCachedThreadPool();
    /**
     * One thread, so secondary tasks run one at a time in submission order.
     */
    private final ExecutorService secondary = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        primary.execute(task);
    }

    public void executeSecondary(Runnable task) {
        secondary.execute(task);
    }
}

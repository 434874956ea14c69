/*
 * One eagerly made singleton owns a single-thread scheduled executor, so every delayed or repeated
 * task runs on the same background thread, one at a time. Callbacks registered with schedule are
 * kept in a concurrent map keyed by tag.
 */
package com.fenvezo.ads.union;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs delayed and repeated tasks on one background thread, and keeps the callback of each
 * scheduled task by its tag.
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, TaskCallback> scheduled = new ConcurrentHashMap<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(TaskCallback callback, String tag) {
        // A second callback under the same tag replaces the first; a null tag or callback throws,
        // because ConcurrentHashMap rejects nulls.
        scheduled.put(tag, callback);
    }

    public void postDelayed(long delayMs, Runnable task) {
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the task every periodMs after delayMs, times runs in all.
     */
    public void scheduleAtFixedRate(long delayMs, final Runnable task, final int times, long periodMs) {
        final AtomicInteger count = new AtomicInteger();
        // A one-slot array lets the anonymous runnable reach its own future, which is assigned
        // only once scheduleAtFixedRate returns.
        final ScheduledFuture<?>[] future = new ScheduledFuture<?>[1];
        future[0] = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // If the task throws, the executor suppresses all later runs.
                task.run();
                // For example, times=3, periodMs=1000 and delayMs=0 run the task at 0, 1000 and
                // 2000 ms and then cancel; times of 1 or less cancel after the first run.
                if (count.incrementAndGet() >= times && future[0] != null) {
                    future[0].cancel(false);
                }
            }
        }, delayMs, periodMs, TimeUnit.MILLISECONDS);
    }
}

package com.obtezo.sdk.payment;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ThreadUtil {
    /**
     * Unbounded cached pool: a burst of tasks can create many threads.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    static void runOnMainThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the caller returns.
        MAIN.post(runnable);
    }
}

/*
 * Shared scheduling helpers. Background work goes to one cached thread pool that grows on demand
 * and reuses idle threads, and UI work is posted to a main-looper Handler.
 */
package com.fenvezo.sdk.union.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具：后台线程池与主线程投递
 */
public class CustomThreadUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * 总是投递到主线程消息队列，调用方返回后才执行
     */
    public static void runOnUIThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }
}

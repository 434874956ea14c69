package com.fenvezo.ads.union;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the one Handler of the main thread.
 */
public final class UiHandlerProvider {
    private static final UiHandlerProvider INSTANCE = new UiHandlerProvider();
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UiHandlerProvider getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}

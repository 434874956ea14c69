package com.fenvezo.ads.union;

/**
 * Stand-in for a Pangle SDK internal: whether the app is in the foreground; the stand-in SDK
 * never is.
 */
public final class AppStateTracker {
    private static final AppStateTracker INSTANCE = new AppStateTracker();
    private volatile boolean active;

    public static AppStateTracker getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }
}

package com.fenvezo.ads.union;

/**
 * Refuses a permission request while one with the same key is pending.
 */
public final class RequestGuard {
    public static void check(Object pending) {
        // Any non-null pending request throws, so the pending entry must be cleared once its
        // request ends.
        if (pending != null) {
            throw new IllegalStateException("a permission request with this key is pending");
        }
    }
}

/*
 * True when called on the thread that runs the main Looper.
 */
package com.fenvezo.ads.union;

import android.os.Looper;

public final class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

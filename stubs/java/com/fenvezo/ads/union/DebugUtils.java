package com.fenvezo.ads.union;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for a Pangle SDK internal: whether the app is a debuggable build.
 */
public final class DebugUtils {
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

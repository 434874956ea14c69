/*
 * Forwards trace section calls to android.os.Trace only on platform version 18 or later and does
 * nothing otherwise. Each beginSection needs a matching endSection on the same thread.
 */
package com.fenvezo.sdk.union;

import android.annotation.TargetApi;
import android.os.Trace;

import com.google.android.exoplayer2.util.Util;

/**
 * Provides access to {@link android.os.Trace} functionality that's available on some devices.
 *
 */
public final class TraceUtil {

    /**
     * @see android.os.Trace#beginSection(String)
     */
    public static void beginSection(String sectionName) {
        if (Util.SDK_INT >= 18) {
            beginTraceSection(sectionName);
        }
    }

    /**
     * Kept in its own method so that the Trace reference sits behind the version check.
     */
    @TargetApi(18)
    private static void beginTraceSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /**
     * @see android.os.Trace#endSection()
     */
    public static void endSection() {
        if (Util.SDK_INT >= 18) {
            endTraceSection();
        }
    }

    @TargetApi(18)
    private static void endTraceSection() {
        Trace.endSection();
    }

}

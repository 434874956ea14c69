package com.fenvezo.ads.union;

/**
 * Stand-in for a Pangle crash-monitor internal: counts the ANR watch events it is told of.
 */
public final class AnrStats {
    private static long total;

    public static synchronized void record(long value) {
        total += value;
    }
}

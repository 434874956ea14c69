package com.fenvezo.ads.union;

/**
 * Stand-in for a Pangle crash-monitor internal: takes an ANR found by AnrWatchdog; true when it
 * was reported.
 */
public interface AnrReporter {
    boolean report(int code, String tracePath, int maxLines);
}

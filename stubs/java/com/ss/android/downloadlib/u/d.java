package com.ss.android.downloadlib.u;

/**
 * Stand-in for the Pangle download library's debug-build exception (obfuscated name kept).
 */
public class d extends RuntimeException {
    public d(Throwable cause) {
        super(cause);
    }
}

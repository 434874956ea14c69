package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Stand-in for the Pangle SDK's logger (obfuscated name kept): d(e) logs an exception.
 */
public class mq {
    public static void d(Throwable e) {
        Log.w("Pangle", e);
    }
}

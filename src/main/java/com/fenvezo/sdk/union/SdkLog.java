/*
 * Routes image module error logs to the SDK's Log.e.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.Log;

/**
 * 图片模块的日志
 */
class SdkLog {

    static void e(String msg) {
        Log.e(msg);
    }
}

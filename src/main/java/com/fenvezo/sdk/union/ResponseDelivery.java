/*
 * ExecutorDelivery bound to a Handler on the main looper, so Volley results and errors are posted
 * to the main thread.
 */
package com.fenvezo.sdk.union;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;

/**
 * 在主线程回调图片结果
 */
class ResponseDelivery extends ExecutorDelivery {

    ResponseDelivery() {
        super(new Handler(Looper.getMainLooper()));
    }
}

/*
 * Open hooks let a subclass send events somewhere else; the base versions only write info-level
 * log lines.
 */
package com.fenvezo.ads.union

import android.content.Context
import android.util.Log

/**
 * EventReporter 背后的默认埋点接收端：每个事件连同参数写入日志（标签 GameCenterEvent）
 */
open class DefaultEventTracker {

    open fun onEvent(context: Context, eventName: String) {
        Log.i(TAG, eventName)
    }

    open fun onEventWithParams(context: Context, eventName: String, params: Map<*, *>?) {
        // A null map prints as the text null after the event name.
        Log.i(TAG, "$eventName $params")
    }

    companion object {
        const val TAG = "GameCenterEvent"
    }
}

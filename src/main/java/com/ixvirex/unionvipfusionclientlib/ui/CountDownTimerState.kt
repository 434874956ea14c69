/*
 * Two states a countdown timer can be in: started or cancelled.
 */
package com.ixvirex.unionvipfusionclientlib.ui

enum class CountDownTimerState {
    /**
     * 启动
     */
    START,

    /**
     * 取消
     */
    CANCEL
}

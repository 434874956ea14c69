/*
 * Callbacks through which a container view forwards its window attach, detach, focus and
 * visibility changes and each touch event.
 */
package com.fenvezo.sdk.union;

import android.view.MotionEvent;

/**
 * 容器窗口状态与触摸回调
 */
public interface ViewStatusListener {

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onTouchEvent(MotionEvent event);

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onWindowVisibilityChanged(int visibility);
}

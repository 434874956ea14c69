/*
 * A frame layout that forwards its touch events and window changes to an optional
 * ViewStatusListener while recording whether it is attached. Each callback first runs the
 * FrameLayout behaviour, then logs, then notifies the listener if one is set. The recorded attach
 * state lets a listener set later still learn whether the view is attached or detached.
 */
package com.fenvezo.sdk.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.ViewStatusListener;
import com.fenvezo.sdk.union.util.Log;

/**
 * 自渲染容器类
 */
public class NativeRendAdContainer extends FrameLayout {

    public NativeRendAdContainer(@NonNull Context context) {
        super(context);
    }

    public NativeRendAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeRendAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewStatusListener statusListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees every touch before the children do but cannot consume it; the return
        // value comes from the normal dispatch.
        if (statusListener != null)
            statusListener.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Stays INIT until the first attach, so a listener set before then gets no replayed call.
     */
    private WindowState windowState = WindowState.INIT;
    public enum WindowState {
        INIT, ATTACHED, DETACHED,
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("BaseAdContainer onAttachedToWindow");
        windowState = WindowState.ATTACHED;
        if(statusListener != null) {
            statusListener.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("BaseAdContainer onDetachedFromWindow");
        windowState = WindowState.DETACHED;
        if(statusListener != null) {
            statusListener.onDetachedFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("BaseAdContainer: hasWindowFocus: " + hasWindowFocus);
        if(statusListener != null) {
            statusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // visibility is the framework's value, one of View.VISIBLE, INVISIBLE or GONE.
        Log.d("BaseAdContainer: visibility: " + visibility);
        if(statusListener != null) {
            statusListener.onWindowVisibilityChanged(visibility);
        }
    }

    /**
     * Setting a new listener drops the old one without notifying it, and passing null stops all
     * callbacks.
     */
    public void setViewStatusChangeListener(ViewStatusListener statusListener) {
        this.statusListener = statusListener;
        if(statusListener != null) {
            // Replay the current attach state to a newly set listener
            if(windowState == WindowState.ATTACHED) {
                statusListener.onAttachedToWindow();
            }
            else if(windowState == WindowState.DETACHED) {
                statusListener.onDetachedFromWindow();
            }
        }
    }
}

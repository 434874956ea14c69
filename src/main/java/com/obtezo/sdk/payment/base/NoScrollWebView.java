/*
 * A WebView whose touch handling, and so touch scrolling, can be switched off and on at runtime
 * through setTouchEnable.
 */
package com.obtezo.sdk.payment.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 支持关闭滑动的WebView
 */
public class NoScrollWebView extends WebView{

    /**
     * Starts false, so a new instance ignores all touches until setTouchEnable(true) is called.
     */
    private boolean touchEnabled = false;

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
       true 该事件已被处理
       false 该事件未被处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(touchEnabled){
            return super.onTouchEvent(ev);
        }
        // Returning false leaves the event unconsumed, so the parent view can still handle it.
        return false;
    }

    public void setTouchEnable(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }


}

/*
 * Adds nothing to FrameLayout; it is a separate view type whose three constructors mirror
 * FrameLayout's, so it can be built in code or inflated from XML with or without a default style
 * attribute.
 */
package com.fenvezo.sdk.bidding.mediation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
* 自渲染对包含广告区域的容器
*/
public class NativeSelfRenderAdContainer extends FrameLayout {

    public NativeSelfRenderAdContainer(@NonNull Context context) {
        super(context);
    }

    public NativeSelfRenderAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeSelfRenderAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

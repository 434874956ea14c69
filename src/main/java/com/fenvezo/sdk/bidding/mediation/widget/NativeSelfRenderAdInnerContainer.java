/*
 * A FrameLayout subclass with no behavior of its own, giving a distinct view type; its
 * constructors forward unchanged to FrameLayout's, so it works both from code and from layout
 * inflation.
 */
package com.fenvezo.sdk.bidding.mediation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
* 给开发者用作自渲染父容器
*/
public class NativeSelfRenderAdInnerContainer extends FrameLayout {

    public NativeSelfRenderAdInnerContainer(@NonNull Context context) {
        super(context);
    }

    public NativeSelfRenderAdInnerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeSelfRenderAdInnerContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

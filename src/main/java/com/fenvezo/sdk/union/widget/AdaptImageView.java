/*
 * ImageView with adjustViewBounds on, so its bounds follow the drawable's aspect ratio.
 */
package com.fenvezo.sdk.union.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * 按图片宽高比调整自身尺寸的ImageView
 */
public class AdaptImageView extends ImageView {

    public AdaptImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }
}

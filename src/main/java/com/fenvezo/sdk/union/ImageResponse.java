/*
 * Wraps the Bitmap handed back for a finished image load.
 */
package com.fenvezo.sdk.union;

import android.graphics.Bitmap;

/**
 * 图片加载结果
 */
public class ImageResponse {

    public final Bitmap bitmap;

    public ImageResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

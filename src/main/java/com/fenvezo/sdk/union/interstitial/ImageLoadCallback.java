/*
 * Receives the result of the cover load that initPlayer starts. A decoded bitmap is shown sharp in
 * coverImage at once and then handed to BlurTask on the thread pool to become the blurred
 * background. A failed load is only logged, so both images stay as they were.
 */
package com.fenvezo.sdk.union.interstitial;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvezo.sdk.union.ImageError;
import com.fenvezo.sdk.union.ImageManager;
import com.fenvezo.sdk.union.ImageResponse;
import com.fenvezo.sdk.union.util.CustomThreadUtil;
import com.fenvezo.sdk.union.util.Log;

class ImageLoadCallback implements ImageManager.ImageListener {
    final InterstitialBaseVideoAdView view;
    final Context context;

    public ImageLoadCallback(InterstitialBaseVideoAdView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onImageLoaded(ImageResponse response, boolean isImmediate) {
        Bitmap bitmap = response.bitmap;
        // A response without a bitmap is dropped silently, so neither coverImage nor the
        // background changes.
        if (bitmap != null) {
            view.coverImage.setImageBitmap(bitmap);
            CustomThreadUtil.runOnThreadPool(new BlurTask(this, response));
        }
    }

    @Override
    public void onImageError(ImageError error) {
        Log.d("InterstitialBaseVideoAdView", ("loadImage error:" + view.adData.getVideoInfo().getCoverUrl()) + " " + error);
    }

}

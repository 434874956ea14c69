/*
 * Blurs a loaded cover bitmap on a pool thread, then posts the result back to the UI thread.
 * There, SetBlurredImageTask shows it as the view's background image. Any exception during
 * blurring posts SetPlaceholderTask instead, which shows the placeholder drawable.
 */
package com.fenvezo.sdk.union.interstitial;

import android.graphics.Bitmap;

import com.fenvezo.sdk.union.ImageResponse;
import com.fenvezo.sdk.union.util.CustomThreadUtil;
import com.fenvezo.sdk.union.util.Log;

class BlurTask implements Runnable {
    final ImageLoadCallback callback;
    final ImageResponse response;

    public BlurTask(ImageLoadCallback callback, ImageResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            ImageLoadCallback loadCallback = callback;
            // A radius of 10 lies inside the 1 to 25 range that blurBitmap clamps to, so it is
            // used unchanged.
            Bitmap bitmap = InterstitialBaseVideoAdView.blurBitmapFor(loadCallback.view, loadCallback.context, response.bitmap, 10.0f);
            CustomThreadUtil.runOnUIThread(new SetBlurredImageTask(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e);
            CustomThreadUtil.runOnUIThread(new SetPlaceholderTask(this));
        }

    }

}

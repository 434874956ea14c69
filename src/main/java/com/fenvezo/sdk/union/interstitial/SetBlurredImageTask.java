/*
 * Runs on the UI thread and puts the blurred cover into the view's background image. If the blur
 * produced no bitmap, it falls back to the placeholder drawable.
 */
package com.fenvezo.sdk.union.interstitial;

import android.graphics.Bitmap;

import com.fenvezo.sdk.union.R;

class SetBlurredImageTask implements Runnable {
    final BlurTask task;
    final Bitmap blurred;

    public SetBlurredImageTask(BlurTask task, Bitmap blurred) {
        this.task = task;
        this.blurred = blurred;
    }

    @Override
    public void run() {
        Bitmap bitmap = blurred;
        if (bitmap != null) {
            task.callback.view.backgroundImage.setImageBitmap(bitmap);
        } else {
            task.callback.view.backgroundImage.setImageResource(R.drawable.fenvezo_union_interstitia_bg1);
        }
    }

}

/*
 * Runs on the UI thread after a failed blur and shows the placeholder drawable as the view's
 * background.
 */
package com.fenvezo.sdk.union.interstitial;

import com.fenvezo.sdk.union.R;

class SetPlaceholderTask implements Runnable {
    final BlurTask task;

    public SetPlaceholderTask(BlurTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.view.backgroundImage.setImageResource(R.drawable.fenvezo_union_interstitia_bg1);
    }

}

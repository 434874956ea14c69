/*
 * Callback handed to each GroupAdLoader; it holds the group index and context reference and posts
 * every result as a task via ThreadUtil.postToWorker. WaterfallGroupLoader therefore handles
 * success, update and failure from those posted tasks rather than inside the group loader's call.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.List;

class WaterfallGroupListener implements AdLoadCallback2<BiddingAdWrapper> {
    final WaterfallGroupLoader loader;
    final int groupIndex;
    final WeakReference reference;

    public WaterfallGroupListener(WaterfallGroupLoader loader, int groupIndex, WeakReference reference) {
        this.loader = loader;
        this.groupIndex = groupIndex;
        this.reference = reference;
    }


    /**
     * Updates reuse the success path, and the loader tells them apart from a first success through
     * isPending.
     */
    @Override
    public void onAdsUpdated(@NonNull List<BiddingAdWrapper> list) {
        ThreadUtil.postToWorker(new GroupPartialTask(this, list));
    }

    @Override
    public void onAdLoadFailed(@NonNull FenvezoError error) {
        ThreadUtil.postToWorker(new GroupFailureTask(this, error));
    }

    @Override
    public void onAdLoadSuccess(@NonNull List<BiddingAdWrapper> list) {
        ThreadUtil.postToWorker(new GroupSuccessTask(this, list));
    }
}

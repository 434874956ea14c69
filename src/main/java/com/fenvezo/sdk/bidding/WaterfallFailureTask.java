/*
 * Hands a waterfall-group failure, with no ads, to handleWaterfallResponse, which itself only logs
 * when the request is already done.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

class WaterfallFailureTask implements Runnable {
    final WaterfallLoadCallback parent;
    final FenvezoError error;

    public WaterfallFailureTask(WaterfallLoadCallback parent, FenvezoError error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        PolyAdLoader.dispatchWaterfallResponse(parent.owner, parent.sourceConfig, error, null);
    }
}

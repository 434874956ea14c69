/*
 * Passes the ads from an onAdsUpdated event into handleWaterfallResponse, where they are merged
 * only while the request is not yet done.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

class WaterfallListSuccessTask implements Runnable {
    final WaterfallLoadCallback parent;
    final List ads;

    public WaterfallListSuccessTask(WaterfallLoadCallback parent, List ads) {
        this.parent = parent;
        this.ads = ads;
    }
    @Override
    public void run() {
        // Same as WaterfallSuccessTask, but the status is FenvezoError.SUCCESS.
        PolyAdLoader.dispatchWaterfallResponse(parent.owner, parent.sourceConfig, FenvezoError.SUCCESS, ads);
    }
}

/*
 * Passes the ads from an onAdsUpdated event to handleBiddingResponse; with no isDone() check here,
 * a late list still arrives there and its ads are marked lost.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

class BiddingListSuccessTask implements Runnable {
    final BiddingLoadCallback parent;
    final List ads;

    public BiddingListSuccessTask(BiddingLoadCallback parent, List ads) {
        this.parent = parent;
        this.ads = ads;
    }
    @Override
    public void run() {
        // Same as BiddingSuccessTask, but the status is FenvezoError.SUCCESS.
        PolyAdLoader.dispatchBiddingResponse(parent.owner, parent.sourceConfig, FenvezoError.SUCCESS, ads);
    }
}

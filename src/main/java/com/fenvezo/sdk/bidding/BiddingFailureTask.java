/*
 * Hands a bidding-group failure, with no ads, to the owning PolyAdLoader, and skips the hand-off
 * once that loader reports isDone().
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

class BiddingFailureTask implements Runnable {
    final BiddingLoadCallback parent;
    final FenvezoError error;

    public BiddingFailureTask(BiddingLoadCallback parent, FenvezoError error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        if (parent.owner.isDone()) {
            return;
        }
        PolyAdLoader.dispatchBiddingResponse(parent.owner, parent.sourceConfig, error, null);
    }
}

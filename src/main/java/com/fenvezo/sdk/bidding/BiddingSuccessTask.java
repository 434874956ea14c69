package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

class BiddingSuccessTask implements Runnable {
    final BiddingLoadCallback parent;
    final List ads;

    public BiddingSuccessTask(BiddingLoadCallback parent, List ads) {
        this.parent = parent;
        this.ads = ads;
    }
    @Override
    public void run() {
        // Reports a freshly built FenvezoError as the status together with the ads.
        PolyAdLoader.dispatchBiddingResponse(parent.owner, parent.sourceConfig, new FenvezoError(), ads);
    }
}

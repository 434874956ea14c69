package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

class WaterfallSuccessTask implements Runnable {
    final WaterfallLoadCallback parent;
    final List ads;

    public WaterfallSuccessTask(WaterfallLoadCallback parent, List ads) {
        this.parent = parent;
        this.ads = ads;
    }
    @Override
    public void run() {
        // Reports a freshly built FenvezoError as the status together with the ads.
        PolyAdLoader.dispatchWaterfallResponse(parent.owner, parent.sourceConfig, new FenvezoError(), ads);
    }
}

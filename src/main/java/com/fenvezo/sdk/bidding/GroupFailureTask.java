/*
 * Runnable that forwards a group's load failure to WaterfallGroupLoader, together with the group
 * index and context reference held by its listener, so the loader can move to the next group.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

class GroupFailureTask implements Runnable {
    final WaterfallGroupListener listener;
    final FenvezoError error;

    public GroupFailureTask(WaterfallGroupListener listener, FenvezoError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        WaterfallGroupListener owner = listener;
        WaterfallGroupLoader.handleGroupFailure(owner.loader, owner.reference, owner.groupIndex, error);
    }
}

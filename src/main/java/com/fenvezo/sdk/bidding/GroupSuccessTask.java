/*
 * Runnable, posted by WaterfallGroupListener, that hands a group's loaded ads and group index to
 * WaterfallGroupLoader.handleGroupSuccess.
 */
package com.fenvezo.sdk.bidding;

import java.util.List;

class GroupSuccessTask implements Runnable {
    final WaterfallGroupListener listener;
    final List list;

    public GroupSuccessTask(WaterfallGroupListener listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        WaterfallGroupListener owner = listener;
        WaterfallGroupLoader.handleGroupSuccess(owner.loader, owner.groupIndex, list);
    }
}

/*
 * Runnable carrying a group's updated ad list; it takes the same handleGroupSuccess path as a full
 * success, and the loader decides whether it counts as success or update.
 */
package com.fenvezo.sdk.bidding;

import java.util.List;

class GroupPartialTask implements Runnable {
    final WaterfallGroupListener listener;
    final List list;

    public GroupPartialTask(WaterfallGroupListener listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        WaterfallGroupListener owner = listener;
        WaterfallGroupLoader.handleGroupSuccess(owner.loader, owner.groupIndex, list);
    }
}

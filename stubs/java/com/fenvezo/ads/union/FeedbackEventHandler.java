package com.fenvezo.ads.union;

/**
 * Stand-in for the Alibaba feedback SDK's page event handler: true when it consumed the event.
 */
public abstract class FeedbackEventHandler {
    public abstract boolean handleEvent(String action, String params, FeedbackWrapper wrapper);
}

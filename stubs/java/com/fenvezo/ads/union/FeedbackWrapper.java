package com.fenvezo.ads.union;

/**
 * Stand-in for the Alibaba feedback SDK's page bridge handed to an event handler.
 */
public class FeedbackWrapper {
}

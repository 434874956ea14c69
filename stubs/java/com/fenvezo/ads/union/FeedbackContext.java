package com.fenvezo.ads.union;

import android.content.Context;

/**
 * Stand-in for the Alibaba feedback SDK's context holder, set when the feedback entry v11 is
 * initialised.
 */
public final class FeedbackContext {
    public static Context appContext;
}

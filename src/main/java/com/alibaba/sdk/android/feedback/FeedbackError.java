package com.alibaba.sdk.android.feedback;

/**
 * Unchecked: it extends Error, so catch (Exception) blocks do not catch it.
 */
public class FeedbackError extends Error {
    /**
     * Instantiates a new Feedback error.
     *
     * @param detailMessage the detail message
     */
    public FeedbackError(String detailMessage) {
        super(detailMessage);
    }
}

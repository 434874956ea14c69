package com.fenvezo.sdk.bidding.constant;

/**
 * Download confirmation policy
 */
public enum DownloadConfirmPolicy {

    /**
     * The enum carries no values or logic of its own, so any meaning of each policy lives in the
     * code that reads it.
     */
    MOBILE,

    ALWAYS,

    NEVER

}

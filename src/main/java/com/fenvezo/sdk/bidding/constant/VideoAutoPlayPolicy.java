package com.fenvezo.sdk.bidding.constant;

/**
 * Automatic playback policy for video ads
 */
public enum VideoAutoPlayPolicy {

    /**
     * automatic play under WIFI
     */
    WIFI,

    /**
     * automatic play under mobile and WIFI
     */
    ALWAYS,

    /**
     * Never automatically play
     */
    NEVER

}

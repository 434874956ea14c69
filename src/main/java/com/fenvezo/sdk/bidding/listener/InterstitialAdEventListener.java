package com.fenvezo.sdk.bidding.listener;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Interstitial advertising callback
 */
public interface InterstitialAdEventListener {

    /**
     * Interstitial advertising exposure
     */
    void onAdShow();

    /**
     * Interstitial ads are clicked
     */
    void onAdClick();

    /**
     * Interstitial ads closed
     */
    void onAdClose();

    /**
     * AD failed
     */
    void onAdError(@NonNull FenvezoError error);
}

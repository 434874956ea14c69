package com.fenvezo.sdk.bidding.listener;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Splash advertising callback
 */
public interface SplashAdEventListener {

    /**
     * The splash advertisements are exposed
     */
    void onAdShow();

    /**
     * Splash advertisement clicks
     */
    void onAdClick();

    /**
     * Splash advertisements closed
     */
    void onAdClose();

    /**
     * The splash ad failed
     */
    void onAdError(@NonNull FenvezoError error);
}

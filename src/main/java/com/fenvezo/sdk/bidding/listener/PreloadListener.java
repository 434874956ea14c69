package com.fenvezo.sdk.bidding.listener;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Preloading AD callback
 */
public interface PreloadListener {

    /**
     * Preloading is completed
     */
    void onPreloadResult(@NonNull FenvezoError error);
}

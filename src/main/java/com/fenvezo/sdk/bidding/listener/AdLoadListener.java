package com.fenvezo.sdk.bidding.listener;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Load AD callback
 */
public interface AdLoadListener<T> {

    /**
     * Loading success
     */
    void onAdLoadSuccess(@NonNull T ad);

    /**
     * Loading failed
     */
    void onAdLoadFailed(@NonNull FenvezoError error);

}

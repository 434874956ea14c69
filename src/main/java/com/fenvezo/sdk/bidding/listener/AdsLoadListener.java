package com.fenvezo.sdk.bidding.listener;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

/**
 * Load AD callback
 */
public interface AdsLoadListener<T> {

    /**
     * Loading success
     */
    void onAdLoadSuccess(@NonNull List<T> ads);

    /**
     * Loading failed
     */
    void onAdLoadFailed(@NonNull FenvezoError error);

}

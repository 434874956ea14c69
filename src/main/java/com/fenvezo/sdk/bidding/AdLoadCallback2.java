/*
 * Receives ad load results: the first list of ads, later list updates, or a failure error.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

public interface AdLoadCallback2<T> {
    void onAdLoadSuccess(@NonNull final List<T> ad);

    void onAdsUpdated(@NonNull final List<T> ad);

    void onAdLoadFailed(@NonNull final FenvezoError err);


}

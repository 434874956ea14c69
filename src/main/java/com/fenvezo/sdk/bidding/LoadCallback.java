/*
 * Result callback for a load: a non-null ad list with a price, or a non-null error.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

public interface LoadCallback<T> {
    void onAdsLoaded(@NonNull List<T> adList, int price);

    void onAdLoadFailed(@NonNull FenvezoError error);
}

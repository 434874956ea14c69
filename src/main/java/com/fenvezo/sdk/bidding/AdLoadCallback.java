/*
 * Generic internal callback that receives either a non-null list of loaded ads or a non-null
 * error.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

// 内部回调
public interface AdLoadCallback<T> {
    void onAdLoadSuccess(@NonNull List<T> ads);
    void onAdLoadFailed(@NonNull FenvezoError error);
}

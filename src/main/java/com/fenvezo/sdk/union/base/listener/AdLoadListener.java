/*
 * Reports a single-ad load: the ad, or a FenvezoError.
 */
package com.fenvezo.sdk.union.base.listener;

import com.fenvezo.sdk.union.util.FenvezoError;

public interface AdLoadListener<T> {

    void onAdLoadSuccess(T ad);

    void onAdLoadFailed(FenvezoError error);
}

/*
 * Reports a multi-ad load: a list of ads, or a FenvezoError.
 */
package com.fenvezo.sdk.union.base.listener;

import com.fenvezo.sdk.union.util.FenvezoError;

import java.util.List;

public interface AdsLoadListener<T> {

    void onAdLoadSuccess(List<T> ads);

    void onAdLoadFailed(FenvezoError error);
}

/*
 * Generic callback that receives a loaded list of ads, or a failure code and message.
 */
package com.fenvezo.sdk.bidding;

import java.util.List;

public interface AdListCallback<T> {
    void onAdsLoaded(List<T> ad);
    void callLoadFailed(int code, String msg);
}

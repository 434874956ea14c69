/*
 * Read-only view of an ad request: slot id, request id, ad count and timeout in milliseconds.
 */
package com.fenvezo.sdk.bidding;

public interface AdRequestInfo {
    String getSlotId();

    String getRequestId();

    int getAdCount();

    long getTimeoutInMillis();
}

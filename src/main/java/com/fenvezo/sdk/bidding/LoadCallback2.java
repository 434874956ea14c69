/*
 * Reports a load's success, or its failure with a code and message.
 */
package com.fenvezo.sdk.bidding;

public interface LoadCallback2 {

    void callLoadSuccess();
    void callLoadFailed(int errCode, String errMsg);
}

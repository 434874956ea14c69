/*
 * Reports the outcome of a request as a single integer error code.
 */
package com.fenvezo.ads.union;

public interface ResultListener {
    void onResult(int errorCode);
}

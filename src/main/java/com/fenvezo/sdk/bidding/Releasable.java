/*
 * Single-method contract for objects that free their held resources through release.
 */
package com.fenvezo.sdk.bidding;

public interface Releasable {
    void release();
}

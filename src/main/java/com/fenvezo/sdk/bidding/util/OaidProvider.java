/*
 * Supplies an OAID string on request; implementers choose how to obtain it.
 */
package com.fenvezo.sdk.bidding.util;

public interface OaidProvider {
    String getOaid();
}

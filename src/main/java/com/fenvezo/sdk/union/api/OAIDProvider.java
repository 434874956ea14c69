/*
 * Lets the host app supply the OAID advertising identifier as a string.
 */
package com.fenvezo.sdk.union.api;

import androidx.annotation.Keep;

@Keep
public interface OAIDProvider {
    String getOAID();
}

/*
 * Common contract for loaded ads: a bid price, an extra info map, and release through destroy.
 */
package com.fenvezo.sdk.union.api;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public interface IFenvezoUnionAd {

    double getPrice();

    void destroy();

    Map<String, Object> getExtraInfo();
}

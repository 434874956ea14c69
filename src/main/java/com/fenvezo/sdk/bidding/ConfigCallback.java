/*
 * Receives the outcome of a config load: a parsed AdSourceConfig or an error.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

public interface ConfigCallback {
    void onSuccess(AdSourceConfig guaConfig);

    void onError(FenvezoError error);
}

package com.fenvezo.sdk.bidding.listener;

import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Express native advertising callback
 */
public interface NativeExpressAdEventListener {

    /**
     * Native advertisement exposure
     */
    void onAdShow();

    /**
     * Native advertisement clicks
     */
    void onAdClick();

    /**
     * Native advertisement closed
     */
    void onAdClose();

    /**
     * Native advertising rendering failed
     */
    void onRendFailed(FenvezoError error);

    /**
     * Native advertising rendering succeeded
     */
    void onRendSuccess();
}

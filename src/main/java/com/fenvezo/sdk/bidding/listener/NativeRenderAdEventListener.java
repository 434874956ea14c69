package com.fenvezo.sdk.bidding.listener;

import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Native rendered AD callback
 */
public interface NativeRenderAdEventListener {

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
     * Native ad failed
     */
    void onAdError(FenvezoError error);

}

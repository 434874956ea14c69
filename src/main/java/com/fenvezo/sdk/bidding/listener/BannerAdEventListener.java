package com.fenvezo.sdk.bidding.listener;

/**
 * Banner advertising callback
 */
public interface BannerAdEventListener {

    /**
     * Banner advertisement exposure
     */
    void onAdShow();

    /**
     * Banner advertisements are clicked
     */
    void onAdClick();

    /**
     * Banner advertisement closed
     */
    void onAdClose();

}

/*
 * Callbacks for an ad's show, click, close, error and render-success events.
 */
package com.fenvezo.sdk.bidding;

public interface AdEventListener2 {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(int code,String message);

    void onRendSuccess();
}

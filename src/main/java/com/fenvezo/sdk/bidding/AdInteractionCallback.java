/*
 * Ad show, click, close and error callbacks, plus onCloseRequested returning a boolean.
 */
package com.fenvezo.sdk.bidding;

public interface AdInteractionCallback {
    void onAdShow();

    void onAdClick();

    boolean onCloseRequested(boolean isManualClick);

    void onAdClose();

    void onAdError(int code,String msg);
}

/*
 * Callbacks for an ad's show, click and close, and for errors reported as a code and message.
 */
package com.fenvezo.sdk.bidding;

public interface AdInteractionListener {
    void callAdShow();

    void callAdClick();

    void callAdClose();

    void callAdError(int code, String msg);
}

/*
 * Callbacks for a shown ad's lifecycle: show, click, close, reward, video cached, video complete,
 * and errors with a code and message.
 */
package com.fenvezo.sdk.bidding;

public interface AdEventListener {

    void callAdShow();

    void callAdClick();

    void callAdClose();

    void callAdReward();

    void callVideoCached();

    void callVideoComplete();

    void callAdError(int code, String msg);
}

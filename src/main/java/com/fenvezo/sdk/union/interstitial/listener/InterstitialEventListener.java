/*
 * Callbacks an interstitial ad raises when it is shown, rendered or fails to render, clicked and
 * closed.
 */
package com.fenvezo.sdk.union.interstitial.listener;

import androidx.annotation.Keep;

import com.fenvezo.sdk.union.util.FenvezoError;

@Keep
public interface InterstitialEventListener {
    void onAdShow();

    void onRenderSuccess();

    void onRenderFail(FenvezoError error);

    void onAdClick();

    void onAdClose();
}

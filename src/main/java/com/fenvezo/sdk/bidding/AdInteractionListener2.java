/*
 * Callback contract an ad uses to report being shown, clicked and closed.
 */
package com.fenvezo.sdk.bidding;

public interface AdInteractionListener2 {
    /**
     * 广告展示回调
     */
    void callAdShow();

    /**
     * 广告点击回调
     */
    void callAdClick();

    /**
     * 广告关闭回调
     */
    void callAdClose();
}

/*
 * Exposure and close callbacks for a shown ad View; AdStatusListener and BannerAdCallback extend
 * this pair.
 */
package com.fenvezo.sdk.union;

/**
 * 广告View的曝光回调
 */
public interface AdEventListener {

    void onAdShow();

    void onAdClose();
}

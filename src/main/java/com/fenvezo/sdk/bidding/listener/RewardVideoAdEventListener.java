package com.fenvezo.sdk.bidding.listener;

/**
 * Reward video callback
 */
public interface RewardVideoAdEventListener {

    /**
     * Reward video is cached
     */
    void onVideoCached();

    /**
     * Reward videos are exposed
     */
    void onAdShow();

    /**
     * Reward video is clicked
     */
    void onAdClick();

    /**
     * Reward video play end
     */
    void onVideoComplete();

    /**
     * Reward video closed
     */
    void onAdClose();

    /**
     * Reward callback
     */
    void onAdReward();
}

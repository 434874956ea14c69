package com.fenvezo.sdk.bidding.listener;

/**
 * Video ad playback status callback
 */
public interface VideoAdEventListener {

    /**
     * Video is loaded and ready to play
     */
    void onVideoLoad();

    /**
     * Video advertising failed
     */
    void onVideoError(int code, String errorMsg);

    /**
     * Video AD starts playing
     */
    void onVideoAdStartPlay();

    /**
     * Video advertising playback progress update
     */
    void onProgressUpdate(long currentPosition, long duration);

    /**
     * Video playback is complete
     */
    void onVideoAdComplete();
}

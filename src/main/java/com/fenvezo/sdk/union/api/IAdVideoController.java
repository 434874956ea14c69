/*
 * Controls playback (play, pause, stop, destroy) and the mute state of an ad's video.
 */
package com.fenvezo.sdk.union.api;

public interface IAdVideoController {

    void play();

    void pause();

    void stop();

    void destroy();

    void setVideoMute(boolean mute);

    boolean isVideoMute();

    boolean isPlaying();
}

package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.other.exoplayer2.source.TrackGroupArray;

/**
 * Controls buffering of media.
 */
public interface MediaLoadControl {

    /**
     * Called when the player is prepared, before any other callback on this control.
     */
    void onPrepared();

    /**
     * Called when the player is released; an implementation may drop buffered allocations here.
     */
    void onReleased();

    /**
     * Called when the player is stopped.
     */
    void onStopped();

    /**
     * Called by the player when track selection occurs.
     *
     * @param renderers The renderers.
     * @param trackGroups The track groups for the selected tracks.
     * @param trackSelections The selected tracks.
     */
    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
                          TrackSelectionArray trackSelections);

    /**
     * Whether the back buffer is kept from the keyframe before the current position rather than
     * from the position itself.
     */
    boolean retainBackBufferFromKeyframe();

    /**
     * Returns the {@link Allocator} that should be used by the player.
     */
    Allocator getAllocator();

    /**
     * Returns the back buffer duration in microseconds.
     */
    long getBackBufferDurationUs();

    /**
     * Whether loading should continue for the buffered duration.
     *
     * @param bufferedDurationUs The duration that is currently buffered.
     * @param playbackSpeed The current factor by which playback is sped up.
     * @return Whether loading should continue.
     */
    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);

    /**
     * Whether playback should start.
     *
     * @param bufferedDurationUs The duration that is currently buffered.
     * @param playbackSpeed The factor by which playback is sped up.
     * @param rebuffering Whether the playback is currently rebuffering.
     * @return Whether playback should start.
     */
    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);
}

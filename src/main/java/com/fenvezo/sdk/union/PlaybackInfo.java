/*
 * Holds an immutable snapshot of player state: the timeline, the manifest, the playing and loading
 * period ids, the requested and discontinuity positions, a state code, a loading flag and the
 * track selection. Each with-method builds a new instance instead of editing this one, so holders
 * of an older snapshot do not see those fields change. createInitial seeds a snapshot with an
 * empty timeline and a shared dummy period id. getPeriodId names the first period of the first
 * window.
 */
package com.fenvezo.sdk.union;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.other.exoplayer2.source.TrackGroupArray;

final class PlaybackInfo {
    public final Timeline timeline;
    @Nullable
    public final Object manifest;
    public final MediaSource.MediaPeriodId periodId;
    public final long requestedContentPositionUs;

    public final long discontinuityStartPositionUs;
    public final int playbackState;
    public final boolean isLoading;
    public final TrackGroupArray trackGroups;
    public final TrackSelectorResult trackSelectorResult;
    public final MediaSource.MediaPeriodId loadingPeriodId;
    /**
     * Only these three positions are volatile and non-final, so they can be updated in place and
     * read across threads without building a new snapshot.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;

    /**
     * This shared placeholder id is used when there is no real period, and its uid is a fresh
     * Object.
     */
    private static final MediaSource.MediaPeriodId DUMMY_MEDIA_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());

    public PlaybackInfo(Timeline timeline, @Nullable Object manifest, MediaSource.MediaPeriodId periodId, long requestedContentPositionUs, long discontinuityStartPositionUs, int playbackState, boolean isLoading, TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, MediaSource.MediaPeriodId loadingPeriodId, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs) {
        this.timeline = timeline;
        this.manifest = manifest;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.playbackState = playbackState;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.loadingPeriodId = loadingPeriodId;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
    }

    public static PlaybackInfo createInitial(long startPositionUs, TrackSelectorResult emptyTrackSelectorResult) {
        // The playing and loading periods both start at the dummy id. The requested, buffered and
        // current positions all start at startPositionUs, with zero buffered duration, and the
        // discontinuity position takes the constant -9223372036854775807L.
        return new PlaybackInfo(Timeline.EMPTY, null, PlaybackInfo.DUMMY_MEDIA_PERIOD_ID, startPositionUs, -9223372036854775807L, 1, false, TrackGroupArray.EMPTY, emptyTrackSelectorResult, PlaybackInfo.DUMMY_MEDIA_PERIOD_ID, startPositionUs, 0, startPositionUs);
    }

    public MediaSource.MediaPeriodId getPeriodId(boolean shuffleModeEnabled, Timeline.Window window) {
        // With no windows there is no period to name, so the dummy id is returned.
        if (timeline.isEmpty()) {
            return PlaybackInfo.DUMMY_MEDIA_PERIOD_ID;
        }
        // Despite its name, windowIndex holds the first period index of the first window, chosen
        // with shuffle taken into account; that index is then turned into the period's uid.
        int windowIndex = timeline.getWindow(timeline.getFirstWindowIndex(shuffleModeEnabled), window).firstPeriodIndex;
        return new MediaSource.MediaPeriodId(timeline.getUidOfPeriod(windowIndex));
    }

    @CheckResult
    public PlaybackInfo withPeriodPosition(MediaSource.MediaPeriodId periodId, long positionUs, long contentPositionUs) {
        // The loading period also moves to periodId, and the buffered position resets to
        // positionUs with zero buffered duration. The content position is kept only for ad
        // periods; otherwise -9223372036854775807L is stored.
        return new PlaybackInfo(timeline, manifest, periodId, positionUs, periodId.isAd() ? contentPositionUs : -9223372036854775807L, playbackState, isLoading, trackGroups, trackSelectorResult, periodId, positionUs, 0, positionUs);
    }

    @CheckResult
    public PlaybackInfo withPeriodTimings(MediaSource.MediaPeriodId periodId, long positionUs, long contentPositionUs, long totalBufferedDurationUs) {
        // Unlike withPeriodPosition, this keeps the loading period and the buffered position, and
        // takes the caller's total buffered duration.
        return new PlaybackInfo(timeline, manifest, periodId, positionUs, periodId.isAd() ? contentPositionUs : -9223372036854775807L, playbackState, isLoading, trackGroups, trackSelectorResult, loadingPeriodId, bufferedPositionUs, totalBufferedDurationUs, positionUs);
    }

    @CheckResult
    public PlaybackInfo withTimeline(Timeline timeline, Object manifest) {
        return new PlaybackInfo(timeline, manifest, periodId, requestedContentPositionUs, discontinuityStartPositionUs, playbackState, isLoading, trackGroups, trackSelectorResult, loadingPeriodId, bufferedPositionUs, totalBufferedDurationUs, positionUs);
    }

    @CheckResult
    public PlaybackInfo withPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, manifest, periodId, requestedContentPositionUs, discontinuityStartPositionUs, playbackState, isLoading, trackGroups, trackSelectorResult, loadingPeriodId, bufferedPositionUs, totalBufferedDurationUs, positionUs);
    }

    @CheckResult
    public PlaybackInfo withIsLoading(boolean isLoading) {
        return new PlaybackInfo(timeline, manifest, periodId, requestedContentPositionUs, discontinuityStartPositionUs, playbackState, isLoading, trackGroups, trackSelectorResult, loadingPeriodId, bufferedPositionUs, totalBufferedDurationUs, positionUs);
    }

    @CheckResult
    public PlaybackInfo withTrackInfo(TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult) {
        return new PlaybackInfo(timeline, manifest, periodId, requestedContentPositionUs, discontinuityStartPositionUs, playbackState, isLoading, trackGroups, trackSelectorResult, loadingPeriodId, bufferedPositionUs, totalBufferedDurationUs, positionUs);
    }

    @CheckResult
    public PlaybackInfo withLoadingPeriod(MediaSource.MediaPeriodId loadingPeriodId) {
        return new PlaybackInfo(timeline, manifest, periodId, requestedContentPositionUs, discontinuityStartPositionUs, playbackState, isLoading, trackGroups, trackSelectorResult, loadingPeriodId, bufferedPositionUs, totalBufferedDurationUs, positionUs);
    }
}

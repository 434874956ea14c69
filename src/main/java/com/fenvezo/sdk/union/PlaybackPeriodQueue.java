/*
 * Keeps a singly linked chain of MediaPeriodHolder objects with three cursors: playing at the
 * front, reading at or after it, and loading at the tail. getNextMediaPeriodInfo decides what
 * comes next, and enqueueNextMediaPeriod appends a holder for it. advanceReadingPeriod and
 * advancePlayingPeriod move the cursors forward, while removeAfter and clear cut the chain. When
 * the timeline, repeat mode or shuffle flag changes, isTimelineUpToDate and updateQueuedPeriods
 * check the chain against the timeline and release holders that no longer follow. Window sequence
 * numbers are reused for the same window where possible and otherwise taken from a counter.
 */
package com.fenvezo.sdk.union;

import android.util.Pair;

import androidx.annotation.Nullable;

final class PlaybackPeriodQueue {

    /**
     * Reused scratch objects handed to timeline calls. Fields read from them after a call are
     * valid only until the next call that uses them.
     */
    private final Timeline.Period period;
    private final Timeline.Window window;

    private @Nullable MediaPeriodHolder playingPeriodHolder;
    private @Nullable MediaPeriodHolder readingPeriodHolder;
    private @Nullable MediaPeriodHolder loadingPeriodHolder;
    /**
     * Number of holders in the chain. Each enqueue adds one and each release in
     * advancePlayingPeriod or removeAfter subtracts one; shouldLoadNextPeriod stops loading once
     * it reaches 100.
     */
    private int queueLength;
    private int repeatMode;
    /**
     * Counter that hands out new window sequence numbers; nothing here resets it.
     */
    private long nextWindowSequence;
    private boolean shuffleEnabled;
    private Timeline timeline;
    /**
     * Uid and sequence number of the last front holder, kept after the queue empties or is
     * cleared. resolveWindowSequenceNumber uses them to give the same window the same number. The
     * uid is set to null again on the next enqueue.
     */
    private @Nullable Object oldFrontPeriodUid;
    private long oldFrontPeriodPosition;
    public PlaybackPeriodQueue() {
        period = new Timeline.Period();
        window = new Timeline.Window();
        timeline = Timeline.EMPTY;
    }

    /**
     * Only replaces the reference. Queued holders are not checked against it until
     * isTimelineUpToDate or updateQueuedPeriods runs.
     */
    public void setTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    /**
     * Returns false only when the re-check released the reading holder while a playing holder
     * exists.
     */
    public boolean setShuffleEnabled(boolean shuffleEnabled) {
        this.shuffleEnabled = shuffleEnabled;
        return updateQueuedPeriods();
    }

    public MediaPeriodHolder getFrontPeriod() {
        // Until the first advancePlayingPeriod, the loading holder is the front of the chain.
        return hasPlayingPeriod() ? playingPeriodHolder : loadingPeriodHolder;
    }

    public MediaPeriodHolder getLoadingPeriod() {
        return loadingPeriodHolder;
    }

    public MediaPeriodHolder getPlayingPeriod() {
        return playingPeriodHolder;
    }

    public MediaPeriodHolder getReadingPeriod() {
        return readingPeriodHolder;
    }

    public boolean hasPlayingPeriod() {
        return playingPeriodHolder != null;
    }

    /**
     * Always load when nothing is queued, and never load past a holder marked last in its window.
     * Otherwise load only if e() on the loading holder is true, its durationUs differs from that
     * constant, and fewer than 100 holders are queued.
     */
    public boolean shouldLoadNextPeriod() {
        if (loadingPeriodHolder == null) {
            return true;
        }
        if (loadingPeriodHolder.info.isLastInWindow) {
            return false;
        }
        return loadingPeriodHolder.e()
                && loadingPeriodHolder.info.durationUs != -9223372036854775807L
                && queueLength < 100;
    }

    public boolean setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return updateQueuedPeriods();
    }

    /**
     * Precondition, checked through Assertions.b: a reading holder exists and has a successor.
     */
    public MediaPeriodHolder advanceReadingPeriod() {
        Assertions.b(readingPeriodHolder != null && readingPeriodHolder.next != null);
        readingPeriodHolder = readingPeriodHolder.next;
        return readingPeriodHolder;
    }

    public boolean isLoadingMediaPeriod(MediaPeriod mediaPeriod) {
        return loadingPeriodHolder != null && loadingPeriodHolder.mediaPeriod == mediaPeriod;
    }

    public void reevaluateBuffer(long rendererPositionUs) {
        if (loadingPeriodHolder != null) {
            loadingPeriodHolder.b(rendererPositionUs);
        }
    }

    public @Nullable
    MediaPeriodInfo getNextMediaPeriodInfo(
            long rendererPositionUs, PlaybackInfo playbackInfo) {
        // The first period is taken from the playback info; every later one is derived from the
        // current loading holder.
        return loadingPeriodHolder == null
                ? getFirstMediaPeriodInfo(playbackInfo)
                : getFollowingMediaPeriodInfo(loadingPeriodHolder, rendererPositionUs);
    }

    public MediaPeriod enqueueNextMediaPeriod(
            RendererCapabilities[] rendererCapabilities,
            com.fenvezo.sdk.union.other.exoplayer2.trackselection.e trackSelector,
            Allocator allocator,
            MediaSource mediaSource,
            MediaPeriodInfo info) {
        // The first holder's offset is its own start position. Each later holder starts where the
        // previous one ends: the loading holder's c() plus its durationUs. For example, c() of 0
        // and a duration of 5,000,000 give 5,000,000.
        long rendererPositionOffsetUs =
                loadingPeriodHolder == null
                        ? info.startPositionUs
                        : (loadingPeriodHolder.c()
                                + loadingPeriodHolder.info.durationUs);
        MediaPeriodHolder newPeriodHolder =
                new MediaPeriodHolder(
                        rendererCapabilities,
                        rendererPositionOffsetUs,
                        trackSelector,
                        allocator,
                        mediaSource,
                        info);
        // Linking a second holder requires a playing holder, so advancePlayingPeriod must run
        // after the first enqueue.
        if (loadingPeriodHolder != null) {
            Assertions.b(hasPlayingPeriod());
            loadingPeriodHolder.next = newPeriodHolder;
        }
        // The new holder replaces the uid remembered from an emptied or cleared queue.
        oldFrontPeriodUid = null;
        loadingPeriodHolder = newPeriodHolder;
        queueLength++;
        return newPeriodHolder.mediaPeriod;
    }

    public MediaPeriodHolder advancePlayingPeriod() {
        // With a playing holder, release it and step to its successor. Without one, the loading
        // holder becomes both playing and reading.
        if (playingPeriodHolder != null) {
            // If reading had not moved past playing, it moves forward too, so it never points at a
            // released holder.
            if (playingPeriodHolder == readingPeriodHolder) {
                readingPeriodHolder = playingPeriodHolder.next;
            }
            playingPeriodHolder.f();
            queueLength--;
            // When the queue empties, the released holder's uid and sequence number are remembered
            // so the same window can reuse that number.
            if (queueLength == 0) {
                loadingPeriodHolder = null;
                oldFrontPeriodUid = playingPeriodHolder.uid;
                oldFrontPeriodPosition = playingPeriodHolder.info.id.windowSequenceNumber;
            }
            playingPeriodHolder = playingPeriodHolder.next;
        } else {
            playingPeriodHolder = loadingPeriodHolder;
            readingPeriodHolder = loadingPeriodHolder;
        }
        return playingPeriodHolder;
    }

    /**
     * Makes the given holder the loading tail and releases every holder after it. Returns true if
     * the reading holder was among them; in that case reading falls back to playing.
     */
    public boolean removeAfter(MediaPeriodHolder mediaPeriodHolder) {
        Assertions.b(mediaPeriodHolder != null);
        boolean removedReading = false;
        loadingPeriodHolder = mediaPeriodHolder;
        while (mediaPeriodHolder.next != null) {
            mediaPeriodHolder = mediaPeriodHolder.next;
            if (mediaPeriodHolder == readingPeriodHolder) {
                readingPeriodHolder = playingPeriodHolder;
                removedReading = true;
            }
            mediaPeriodHolder.f();
            queueLength--;
        }
        // The released holders are still linked from here, so this link must be cleared to detach
        // them.
        loadingPeriodHolder.next = null;
        return removedReading;
    }

    /**
     * Releases the front holder and everything after it, then resets all cursors and the count.
     * keepFrontPeriodUid decides whether the front uid is remembered; its sequence number is
     * recorded either way.
     */
    public void clear(boolean keepFrontPeriodUid) {
        MediaPeriodHolder front = getFrontPeriod();
        if (front != null) {
            oldFrontPeriodUid = keepFrontPeriodUid ? front.uid : null;
            oldFrontPeriodPosition = front.info.id.windowSequenceNumber;
            front.f();
            removeAfter(front);
        } else if (!keepFrontPeriodUid) {
            oldFrontPeriodUid = null;
        }
        playingPeriodHolder = null;
        loadingPeriodHolder = null;
        readingPeriodHolder = null;
        queueLength = 0;
    }

    /**
     * Walks the chain from the front. The first holder only has its info refreshed. Each later
     * holder must have the uid of the expected timeline period and must match the info derived
     * from its predecessor. The first mismatch cuts the chain there, and the result is false only
     * if that cut released the reading holder.
     */
    public boolean isTimelineUpToDate(MediaSource.MediaPeriodId periodId, long rendererPositionUs) {
        int currentPeriodIndex = timeline.a(periodId.periodUid);
        MediaPeriodHolder mediaPeriodHolder = getFrontPeriod();
        @Nullable MediaPeriodHolder lastValidPeriodHolder = null;
        while (mediaPeriodHolder != null) {
            if (lastValidPeriodHolder == null) {
                mediaPeriodHolder.info = getUpdatedMediaPeriodInfo(mediaPeriodHolder.info);
            } else {
                if (currentPeriodIndex == -1
                        || !mediaPeriodHolder.uid.equals(timeline.a(currentPeriodIndex))) {
                    return !removeAfter(lastValidPeriodHolder);
                }
                MediaPeriodInfo followingMediaPeriodInfo =
                        getFollowingMediaPeriodInfo(lastValidPeriodHolder, rendererPositionUs);
                if (followingMediaPeriodInfo == null) {
                    return !removeAfter(lastValidPeriodHolder);
                }
                mediaPeriodHolder.info = getUpdatedMediaPeriodInfo(mediaPeriodHolder.info);
                if (!isSameMediaPeriodInfo(mediaPeriodHolder, followingMediaPeriodInfo)) {
                    return !removeAfter(lastValidPeriodHolder);
                }
            }
            // The expected index moves to the next timeline period only after a holder marked last
            // in its period, so the ad and content holders of one period share one index.
            if (mediaPeriodHolder.info.isLastInTimelinePeriod) {
                currentPeriodIndex =
                        timeline.a(currentPeriodIndex, period, window, repeatMode, shuffleEnabled);
            }
            lastValidPeriodHolder = mediaPeriodHolder;
            mediaPeriodHolder = mediaPeriodHolder.next;
        }
        return true;
    }

    /**
     * Recomputes the end position and the last-in-period and last-in-window flags against the
     * current timeline, keeping the id and start positions. For an ad id, the end comes from
     * period.a(group, index). For content, an id end of Long.MIN_VALUE falls back to period.c().
     */
    public MediaPeriodInfo getUpdatedMediaPeriodInfo(MediaPeriodInfo info) {
        boolean isLastInTimelinePeriod = isLastInPeriod(info.id);
        boolean isLastInTimelineWindow = isLastInWindow(info.id, isLastInTimelinePeriod);
        long endPositionUs;
        timeline.a(info.id.periodUid, period);
        if (info.id.a()) {
            endPositionUs =
                    period.a(info.id.adGroupIndex, info.id.adIndexInAdGroup);
        } else {
            endPositionUs =
                    info.id.endPositionUs == Long.MIN_VALUE
                            ? period.c()
                            : info.id.endPositionUs;
        }
        return new MediaPeriodInfo(
                info.id,
                info.startPositionUs,
                info.requestedContentPositionUs,
                endPositionUs,
                isLastInTimelinePeriod,
                isLastInTimelineWindow);
    }

    public MediaSource.MediaPeriodId resolveMediaPeriodId(Object periodUid, long position) {
        long windowSequenceNumber = resolveWindowSequenceNumber(periodUid);
        return resolveMediaPeriodIdForAds(periodUid, position, windowSequenceNumber);
    }

    /**
     * Order of preference: the remembered old front uid if it lies in the same window; then a
     * queued holder with the same uid; then any queued holder in the same window. Only if none of
     * these applies is a new number taken from the counter.
     */
    private long resolveWindowSequenceNumber(Object periodUid) {
        int windowIndex = timeline.a(periodUid, period).windowIndex;
        if (oldFrontPeriodUid != null) {
            int oldFrontPeriodIndex = timeline.a(oldFrontPeriodUid);
            if (oldFrontPeriodIndex != -1) {
                int oldFrontPeriodWindowIndex =
                        timeline.a(oldFrontPeriodIndex, period).windowIndex;
                if (oldFrontPeriodWindowIndex == windowIndex) {
                    return oldFrontPeriodPosition;
                }
            }
        }

        MediaPeriodHolder mediaPeriodHolder = getFrontPeriod();
        while (mediaPeriodHolder != null) {
            if (mediaPeriodHolder.uid.equals(periodUid)) {
                return mediaPeriodHolder.info.id.windowSequenceNumber;
            }
            mediaPeriodHolder = mediaPeriodHolder.next;
        }

        mediaPeriodHolder = getFrontPeriod();
        while (mediaPeriodHolder != null) {
            int periodIndex = timeline.a(mediaPeriodHolder.uid);
            if (periodIndex != -1) {
                int holderWindowIndex = timeline.a(periodIndex, period).windowIndex;
                if (holderWindowIndex == windowIndex) {
                    return mediaPeriodHolder.info.id.windowSequenceNumber;
                }
            }
            mediaPeriodHolder = mediaPeriodHolder.next;
        }

        long windowSequenceNumber = nextWindowSequence;
        nextWindowSequence++;
        return windowSequenceNumber;
    }

    /**
     * Compares only the start position and id; the end position and flags may differ.
     */
    private boolean isSameMediaPeriodInfo(MediaPeriodHolder mediaPeriodHolder, MediaPeriodInfo info) {
        MediaPeriodInfo periodHolderInfo = mediaPeriodHolder.info;
        return periodHolderInfo.startPositionUs == info.startPositionUs
                && periodHolderInfo.id.equals(info.id);
    }

    /**
     * Starting at the front, jumps to each holder that ends a timeline period and checks that its
     * successor is the next period under the current repeat and shuffle settings. At the first
     * mismatch, or at the end of the chain, it cuts there and refreshes the kept holder's info.
     * Returns false only if the cut released the reading holder while a playing holder exists.
     */
    private boolean updateQueuedPeriods() {
        MediaPeriodHolder frontPeriodHolder = getFrontPeriod();
        if (frontPeriodHolder == null) {
            return true;
        }
        int newPeriodIndex = timeline.a(frontPeriodHolder.uid);
        while (true) {
            newPeriodIndex =
                    timeline.a(newPeriodIndex, period, window, repeatMode, shuffleEnabled);
            // Skips holders inside one timeline period, so the comparison is done per period.
            while (frontPeriodHolder.next != null && !frontPeriodHolder.info.isLastInTimelinePeriod) {
                frontPeriodHolder = frontPeriodHolder.next;
            }
            @Nullable MediaPeriodHolder nextPeriodHolder = frontPeriodHolder.next;
            if (newPeriodIndex == -1
                    || nextPeriodHolder == null
                    || timeline.a(nextPeriodHolder.uid) != newPeriodIndex) {
                boolean readingPeriodRemoved = removeAfter(frontPeriodHolder);
                frontPeriodHolder.info = getUpdatedMediaPeriodInfo(frontPeriodHolder.info);
                return !(readingPeriodRemoved && hasPlayingPeriod());
            }
            frontPeriodHolder = nextPeriodHolder;
        }
    }

    private @Nullable
    MediaPeriodInfo getFollowingMediaPeriodInfo(
            MediaPeriodHolder mediaPeriodHolder, long rendererPositionUs) {
        MediaPeriodInfo mediaPeriodInfo = mediaPeriodHolder.info;
        // Buffered amount ahead of the renderer: c() plus durationUs minus rendererPositionUs. For
        // example, c() of 10,000,000, a duration of 5,000,000 and a renderer position of
        // 12,000,000 give 3,000,000. It is clamped at 0 wherever it is passed on.
        long bufferedDurationUs =
                mediaPeriodHolder.c()
                        + mediaPeriodInfo.durationUs
                        - rendererPositionUs;
        if (mediaPeriodInfo.isLastInTimelinePeriod) {
            return getNextMediaPeriodInfoAfterEndedPeriod(
                    mediaPeriodHolder, rendererPositionUs, bufferedDurationUs);
        }
        MediaSource.MediaPeriodId currentPeriodId = mediaPeriodInfo.id;

        timeline.a(currentPeriodId.periodUid, period);
        // For an ad holder, the next ad in the same group follows if its index is below the
        // group's count; otherwise content resumes.
        if (currentPeriodId.a()) {
            int nextAdGroupIndex = currentPeriodId.adGroupIndex;
            int adCountInCurrentAdGroup =
                    period.a(nextAdGroupIndex);
            // An ad count of -1 ends the lookup with null.
            if (adCountInCurrentAdGroup == -1) {
                return null;
            }

            int nextAdIndexInAdGroup =
                    period.b(nextAdGroupIndex, currentPeriodId.adIndexInAdGroup);
            if (nextAdIndexInAdGroup < adCountInCurrentAdGroup) {
                if (!period.c(nextAdGroupIndex, nextAdIndexInAdGroup)) {
                    return null;
                }
                return getMediaPeriodInfoForAd(
                        currentPeriodId.periodUid,
                        nextAdGroupIndex,
                        nextAdIndexInAdGroup,
                        mediaPeriodInfo.requestedContentPositionUs,
                        currentPeriodId.windowSequenceNumber);
            } else {
                long startPositionUs = mediaPeriodInfo.requestedContentPositionUs;
                // If the period has exactly one group and b(0) is 0, the content start comes from
                // the timeline call using this window and the clamped buffered amount instead of
                // the requested content position. If that call returns null, so does this method.
                if (period.a() == 1 && period.b(0) == 0) {
                    Timeline timeline = this.timeline;
                    Pair<Object, Long> defaultPositionPeriod =
                            timeline.a(
                                    window,
                                    period,
                                    period.windowIndex,
                                    -9223372036854775807L,
                                    Math.max(0, bufferedDurationUs));
                    if (defaultPositionPeriod == null) {
                        return null;
                    }
                    startPositionUs = defaultPositionPeriod.second;
                }
                return getMediaPeriodInfoForContent(
                        currentPeriodId.periodUid, startPositionUs, currentPeriodId.windowSequenceNumber);
            }
        } else if (currentPeriodId.endPositionUs != Long.MIN_VALUE) {
            // If period.b finds no group at the end position, content continues from there.
            // Otherwise the ad at index c(group) of that group comes next, provided
            // period.c(group, adIndex) is true.
            int nextAdGroupIndex = period.b(currentPeriodId.endPositionUs);
            if (nextAdGroupIndex == -1) {
                return getMediaPeriodInfoForContent(
                        currentPeriodId.periodUid,
                        currentPeriodId.endPositionUs,
                        currentPeriodId.windowSequenceNumber);
            }
            int adIndex = period.c(nextAdGroupIndex);
            if (!period.c(nextAdGroupIndex, adIndex)) {
                return null;
            }
            return getMediaPeriodInfoForAd(
                    currentPeriodId.periodUid,
                    nextAdGroupIndex,
                    adIndex,
                    currentPeriodId.endPositionUs,
                    currentPeriodId.windowSequenceNumber);
        } else {
            // Content without a known end: look for a postroll ad group that has not been played.
            int adGroupCount = period.a();
            if (adGroupCount == 0) {
                return null;
            }
            // Only the last group is checked, and only when its b value is Long.MIN_VALUE and d()
            // is false. The ad's content position is period.c().
            int postrollAdGroupIndex = adGroupCount - 1;
            if (period.b(postrollAdGroupIndex) == Long.MIN_VALUE && !period.d(postrollAdGroupIndex)) {
                int adIndex = period.c(postrollAdGroupIndex);
                if (!period.c(postrollAdGroupIndex, adIndex)) {
                    return null;
                }
                long contentDurationUs = period.c();
                return getMediaPeriodInfoForAd(
                        currentPeriodId.periodUid,
                        postrollAdGroupIndex,
                        adIndex,
                        contentDurationUs,
                        currentPeriodId.windowSequenceNumber);
            }
            return null;
        }
    }

    /**
     * Passes the discontinuity start as the start position and keeps the requested content
     * position as a separate value.
     */
    private MediaPeriodInfo getFirstMediaPeriodInfo(PlaybackInfo playbackInfo) {
        return getMediaPeriodInfo(
                playbackInfo.periodId,
                playbackInfo.discontinuityStartPositionUs,
                playbackInfo.requestedContentPositionUs);
    }

    /**
     * Steps to the next timeline period under the repeat and shuffle settings. If that period is
     * the first of its window, the uid and start come from the timeline call, and the sequence
     * number comes from a queued successor with the same uid or else from the counter. Otherwise
     * the period starts at 0 and keeps the current sequence number.
     */
    private @Nullable
    MediaPeriodInfo getNextMediaPeriodInfoAfterEndedPeriod(
            MediaPeriodHolder mediaPeriodHolder, long rendererPositionUs, long bufferedDurationUs) {
        MediaPeriodInfo mediaPeriodInfo = mediaPeriodHolder.info;
        int currentPeriodIndex = timeline.a(mediaPeriodInfo.id.periodUid);
        int nextPeriodIndex =
                timeline.a(currentPeriodIndex, period, window, repeatMode, shuffleEnabled);
        if (nextPeriodIndex == -1) {
            return null;
        }
        int nextWindowIndex = timeline.a(nextPeriodIndex, period, true).windowIndex;
        Object nextPeriodUid = period.uid;
        long windowSequenceNumber = mediaPeriodInfo.id.windowSequenceNumber;
        long startPositionUs = 0;

        if (timeline.a(nextWindowIndex, window).firstPeriodIndex
                == nextPeriodIndex) {
            Pair<Object, Long> defaultPositionPeriod =
                    timeline.a(
                            window,
                            period,
                            nextWindowIndex,
                            -9223372036854775807L,
                            Math.max(0, bufferedDurationUs));
            if (defaultPositionPeriod == null) {
                return null;
            }
            nextPeriodUid = defaultPositionPeriod.first;
            startPositionUs = defaultPositionPeriod.second;
            @Nullable MediaPeriodHolder nextMediaPeriodHolder = mediaPeriodHolder.next;
            if (nextMediaPeriodHolder != null && nextMediaPeriodHolder.uid.equals(nextPeriodUid)) {
                windowSequenceNumber = nextMediaPeriodHolder.info.id.windowSequenceNumber;
            } else {
                windowSequenceNumber = nextWindowSequence;
                nextWindowSequence++;
            }
        }

        MediaSource.MediaPeriodId mediaPeriodId =
                resolveMediaPeriodIdForAds(nextPeriodUid, startPositionUs, windowSequenceNumber);
        // The resolved start serves as both the start position and the requested content position.
        return getMediaPeriodInfo(mediaPeriodId, startPositionUs, startPositionUs);
    }

    /**
     * Returns null only for an ad id whose period.c(group, index) check is false; a content id
     * always yields info.
     */
    private @Nullable
    MediaPeriodInfo getMediaPeriodInfo(
            MediaSource.MediaPeriodId id, long startPositionUs, long requestedContentPositionUs) {
        timeline.a(id.periodUid, period);
        if (id.a()) {
            if (!period.c(id.adGroupIndex, id.adIndexInAdGroup)) {
                return null;
            }
            return getMediaPeriodInfoForAd(
                    id.periodUid,
                    id.adGroupIndex,
                    id.adIndexInAdGroup,
                    requestedContentPositionUs,
                    id.windowSequenceNumber);
        } else {
            return getMediaPeriodInfoForContent(
                    id.periodUid, startPositionUs, id.windowSequenceNumber);
        }
    }

    /**
     * For an ad, the start is period.b() only when the ad index equals c(group), and 0 otherwise.
     * The end comes from period.a(group, index).
     */
    private MediaPeriodInfo getMediaPeriodInfoForAd(
            Object periodUid,
            int adGroupIndex,
            int adIndexInAdGroup,
            long contentPositionUs,
            long windowSequenceNumber) {
        MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
        boolean isLastInPeriod = isLastInPeriod(id);
        boolean isLastInWindow = isLastInWindow(id, isLastInPeriod);
        long endPositionUs =
                timeline.a(id.periodUid, period).a(id.adGroupIndex, id.adIndexInAdGroup);
        long startPositionUs =
                adIndexInAdGroup == period.c(adGroupIndex) ? period.b() : 0;
        return new MediaPeriodInfo(
                id, startPositionUs, contentPositionUs, endPositionUs, isLastInPeriod, isLastInWindow);
    }

    /**
     * Content runs up to the next group found by period.a(start). If there is none, the id end is
     * Long.MIN_VALUE and the duration falls back to period.c(). The requested content position is
     * always set to that constant.
     */
    private MediaPeriodInfo getMediaPeriodInfoForContent(
            Object periodUid, long startPositionUs, long windowSequenceNumber) {
        int nextAdGroupIndex = period.a(startPositionUs);
        long endUs =
                (nextAdGroupIndex == -1) ? Long.MIN_VALUE : (period.b(nextAdGroupIndex));
        MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId(periodUid, windowSequenceNumber, endUs);
        timeline.a(id.periodUid, period);
        boolean isLastInPeriod = isLastInPeriod(id);
        boolean isLastInWindow = isLastInWindow(id, isLastInPeriod);
        long durationUs = endUs == Long.MIN_VALUE ? period.c() : endUs;
        return new MediaPeriodInfo(
                id,
                startPositionUs,
                -9223372036854775807L,
                durationUs,
                isLastInPeriod,
                isLastInWindow);
    }

    /**
     * With no ad groups, the single piece is last. If the last group's b value is not
     * Long.MIN_VALUE, only content with no end counts as last. Otherwise the last group is a
     * postroll: its final ad is last, and so is content once c(lastGroup) equals the ad count. For
     * example, with a postroll of 2 ads, ad index 1 is last. A count of -1 gives false.
     */
    private boolean isLastInPeriod(MediaSource.MediaPeriodId id) {
        int adGroupCount = timeline.a(id.periodUid, period).a();
        if (adGroupCount == 0) {
            return true;
        }
        int lastAdGroupIndex = adGroupCount - 1;
        boolean isAd = id.a();
        if (period.b(lastAdGroupIndex) != Long.MIN_VALUE) {
            // Content before next ad group or the end of stream.
            return !isAd && id.endPositionUs == Long.MIN_VALUE;
        }
        // Postroll ad.
        int postrollAdCount = period.a(lastAdGroupIndex);
        if (postrollAdCount == -1) {
            return false;
        }
        boolean isLastAd = isAd && id.adGroupIndex == lastAdGroupIndex
                && id.adIndexInAdGroup == postrollAdCount - 1;
        boolean isContentAfterLastPostrollAd = !isAd && period.c(lastAdGroupIndex) == postrollAdCount;
        return isLastAd || isContentAfterLastPostrollAd;
    }

    /**
     * Needs all three: a window that is not dynamic, a true result from timeline.b for this period
     * under the current repeat and shuffle settings, and being last in its period.
     */
    private boolean isLastInWindow(MediaSource.MediaPeriodId id, boolean isLastMediaPeriodInPeriod) {
        int periodIndex = timeline.a(id.periodUid);
        int windowIndex = timeline.a(periodIndex, period).windowIndex;
        return !timeline.a(windowIndex, window).isDynamic
                && timeline.b(periodIndex, period, window, repeatMode, shuffleEnabled)
                && isLastMediaPeriodInPeriod;
    }

    /**
     * If period.b(position) finds a group, builds an ad id using index c(group). Otherwise builds
     * a content id that ends at the next group from period.a(position), or at Long.MIN_VALUE when
     * there is none.
     */
    private MediaSource.MediaPeriodId resolveMediaPeriodIdForAds(
            Object periodUid, long positionUs, long windowSequenceNumber) {
        timeline.a(periodUid, period);
        int adGroupIndex = period.b(positionUs);
        if (adGroupIndex == -1) {
            int nextAdGroupIndex = period.a(positionUs);
            long endPositionUs =
                    nextAdGroupIndex == -1 ? Long.MIN_VALUE : period.b(nextAdGroupIndex);
            return new MediaSource.MediaPeriodId(periodUid, windowSequenceNumber, endPositionUs);
        }
        int adIndexInAdGroup = period.c(adGroupIndex);
        return new MediaSource.MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
    }
}

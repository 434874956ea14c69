/*
 * Builds the download segment list for a DASH manifest. For every period, adaptation set and
 * representation, it adds the initialization and index ranges and then each media segment, with
 * start times offset by the period start. A representation's segment index comes from the manifest
 * when present. Otherwise it loads a chunk index through SegmentDownloader.execute and wraps it
 * with the presentation time offset. pathCache picks the base URL that each segment's DataSpec is
 * built from.
 */
package com.fenvezo.ads.union;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.offline.SegmentDownloader;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.DashWrappingSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.RunnableFutureTask;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableMap;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DashSegmentDownloader extends SegmentDownloader {
    /**
     * Chooses one base URL from each representation's list. A null choice fails the checkNotNull
     * in addSegmentsForPeriod.
     */
    public final BaseUrlExclusionList pathCache;

    public DashSegmentDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory) {
        // Runnable::run makes every task run on the calling thread.
        this(mediaItem, cacheDataSourceFactory, Runnable::run);
    }

    public DashSegmentDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        // The 20000 ms value is passed to SegmentDownloader as the largest start-time gap for
        // merging segments.
        this(mediaItem, new DashManifestParser(), cacheDataSourceFactory, executor, 20000L);
    }

    @Deprecated
    public DashSegmentDownloader(MediaItem mediaItem, ParsingLoadable.Parser manifestParser, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        this(mediaItem, manifestParser, cacheDataSourceFactory, executor, 20000L);
    }

    public DashSegmentDownloader(MediaItem mediaItem, ParsingLoadable.Parser manifestParser, CacheDataSource.Factory cacheDataSourceFactory, Executor executor, long maxMergedSegmentStartTimeDiffMs) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor, maxMergedSegmentStartTimeDiffMs);
        this.pathCache = new BaseUrlExclusionList();
    }


    @Override
    public List getSegments(DataSource dataSource, FilterableManifest manifest, boolean removing) throws IOException, InterruptedException {
        // The manifest must be a DashManifest; any other FilterableManifest fails this cast with
        // ClassCastException.
        return this.getSegmentsFromManifest(dataSource, (DashManifest)manifest, removing);
    }

    public final SegmentDownloader.Segment createSegment(Representation representation, String baseUrl, long startTimeUs, RangedUri range) {
        // Uses the representation and chosen base URL, flags 0 and an empty header map.
        // startTimeUs is the absolute segment start in microseconds.
        return new SegmentDownloader.Segment(startTimeUs, DashUtil.buildDataSpec(representation, baseUrl, range, 0, ImmutableMap.of()));
    }

    public final DashSegmentIndex getSegmentIndex(DataSource dataSource, int type,
                               final Representation representation, boolean removing) throws IOException, InterruptedException {
        DashSegmentIndex index;
        // The manifest's own index is used directly, with no network load.
        if ((index = representation.getIndex()) != null) {
            return index;
        } else {
            ChunkIndex chunkIndex;
            // Loads the chunk index through execute, and a null result makes this method return
            // null. The removing flag is passed on to that call.
            if ((chunkIndex = (ChunkIndex) this.execute(new RunnableFutureTask(){
                        @Override
                        public ChunkIndex doWork() throws IOException {
                            return DashUtil.loadChunkIndex(dataSource, type, representation);
                        }
                    }, removing)) == null) {
                return null;
            } else {
                // Shifts chunk times by the representation's presentation time offset.
                return new DashWrappingSegmentIndex(chunkIndex, representation.presentationTimeOffsetUs);
            }
        }
    }

    public List getSegmentsFromManifest(DataSource dataSource, DashManifest manifest, boolean removing) throws IOException, InterruptedException {
        ArrayList segments = new ArrayList();
        for(int periodIndex = 0; periodIndex < manifest.getPeriodCount(); ++periodIndex) {
            Period period = manifest.getPeriod(periodIndex);
            // Period start is stored in milliseconds, so it is converted to microseconds to match
            // the index times.
            long periodStartUs = Util.msToUs(period.startMs);
            long periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
            List adaptationSets = period.adaptationSets;
            for(int setIndex = 0; setIndex < adaptationSets.size(); ++setIndex) {
                this.addSegmentsForPeriod(dataSource, (AdaptationSet)adaptationSets.get(setIndex), periodStartUs, periodDurationUs, removing, segments);
            }
        }

        return segments;
    }
    public final void addSegmentsForPeriod(DataSource dataSource, AdaptationSet adaptationSet, long periodStartUs, long periodDurationUs, boolean removing, ArrayList segments) throws IOException, InterruptedException {
        for(int i = 0; i < adaptationSet.representations.size(); ++i) {
            Representation representation = (Representation)adaptationSet.representations.get(i);
            DashSegmentIndex index;
            try {
                // A null index throws DownloadException inside the try. That exception is an
                // IOException, so the catch below handles it like a failed load.
                index = this.getSegmentIndex(dataSource, adaptationSet.type, representation, removing);
                if (index == null) {
                    throw new DownloadException("Missing segment index");
                }
            } catch (IOException e) {
                // While removing, a representation whose index cannot be obtained is skipped so
                // the others are still collected. While downloading, the error propagates.
                if (!removing) {
                    throw e;
                }
                continue;
            }
            long segmentCount = index.getSegmentCount(periodDurationUs);
            // A count of -1 means the index has no end, as in a live stream, and no finite list
            // can be built. This check is outside the try, so it throws even while removing.
            if (segmentCount == -1L) {
                throw new DownloadException("Unbounded segment index");
            }
            String baseUrl = ((BaseUrl)Assertions.checkNotNull(this.pathCache.selectBaseUrl(representation.baseUrls))).url;
            RangedUri range;
            // Initialization and index ranges are placed at the period start time, ahead of the
            // media segments of this representation.
            if ((range = representation.getInitializationUri()) != null) {
                segments.add(this.createSegment(representation, baseUrl, periodStartUs, range));
            }

            if ((range = representation.getIndexUri()) != null) {
                segments.add(this.createSegment(representation, baseUrl, periodStartUs, range));
            }

            long segmentNum = index.getFirstSegmentNum();
            // Segment numbers run from the first number through first plus count minus 1. For
            // example, first 5 and count 3 gives 5, 6, 7. A count of 0 adds no media segments.
            // Each start is the period start plus that segment's time.
            for(long lastSegmentNum = segmentNum + segmentCount - 1L; segmentNum <= lastSegmentNum; ++segmentNum) {
                segments.add(this.createSegment(representation, baseUrl, periodStartUs + index.getTimeUs(segmentNum), index.getSegmentUrl(segmentNum)));
            }
        }

    }
}

package com.fenvezo.ads.union;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.offline.SegmentDownloader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.common.collect.ImmutableMap;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DashSegmentDownloader extends SegmentDownloader {
    public final BaseUrlSelector pathCache;

    public DashSegmentDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory) {
        this(mediaItem, cacheDataSourceFactory, Runnable::run);
    }

    public DashSegmentDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        this(mediaItem, new ManifestParser(), cacheDataSourceFactory, executor, 20000L);
    }

    @Deprecated
    public DashSegmentDownloader(MediaItem mediaItem, ParsingLoader.Parser manifestParser, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        this(mediaItem, manifestParser, cacheDataSourceFactory, executor, 20000L);
    }

    public DashSegmentDownloader(MediaItem mediaItem, ParsingLoader.Parser manifestParser, CacheDataSource.Factory cacheDataSourceFactory, Executor executor, long maxMergedSegmentStartTimeDiffMs) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor, maxMergedSegmentStartTimeDiffMs);
        this.pathCache = new BaseUrlSelector();
    }


    @Override
    public List getSegments(DataSource dataSource, SegmentManifest manifest, boolean removing) throws IOException, InterruptedException {
        return this.getSegmentsFromManifest(dataSource, (DashManifestModel)manifest, removing);
    }

    public final SegmentDownloader.Segment createSegment(RepresentationModel representation, String baseUrl, long startTimeUs, UriRange range) {
        return new SegmentDownloader.Segment(startTimeUs, SegmentUtil.buildDataSpec(representation, baseUrl, range, 0, ImmutableMap.of()));
    }

    public final SegmentIndexModel getSegmentIndex(DataSource dataSource, int type,
                               final RepresentationModel representation, boolean removing) throws IOException, InterruptedException {
        SegmentIndexModel index;
        if ((index = representation.getSegmentIndex()) != null) {
            return index;
        } else {
            ChunkIndexModel chunkIndex;
            if ((chunkIndex = (ChunkIndexModel) this.execute(new WorkTask(){
                        @Override
                        public ChunkIndexModel doWork() throws ParserException, FileDataSource.FileDataSourceException, CacheDataSink.CacheDataSinkException, EOFException, InterruptedIOException {
                            return SegmentUtil.loadChunkIndex(dataSource, type, representation);
                        }
                    }, removing)) == null) {
                return null;
            } else {
                return new WrappingSegmentIndex(chunkIndex, representation.timeOffsetUs);
            }
        }
    }

    public List getSegmentsFromManifest(DataSource dataSource, DashManifestModel manifest, boolean removing) throws IOException, InterruptedException {
        ArrayList segments = new ArrayList();
        for(int periodIndex = 0; periodIndex < manifest.getPeriodCount(); ++periodIndex) {
            PeriodModel period = manifest.getPeriod(periodIndex);
            long periodStartUs = MediaUtil.toMicros(period.startMs);
            long periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
            List adaptationSets = period.adaptationSets;
            for(int setIndex = 0; setIndex < adaptationSets.size(); ++setIndex) {
                this.addSegmentsForPeriod(dataSource, (AdaptationSetModel)adaptationSets.get(setIndex), periodStartUs, periodDurationUs, removing, segments);
            }
        }

        return segments;
    }
    public final void addSegmentsForPeriod(DataSource dataSource, AdaptationSetModel adaptationSet, long periodStartUs, long periodDurationUs, boolean removing, ArrayList segments) throws IOException, InterruptedException {
        for(int i = 0; i < adaptationSet.representations.size(); ++i) {
            RepresentationModel representation = (RepresentationModel)adaptationSet.representations.get(i);
            SegmentIndexModel index;
            try {
                index = this.getSegmentIndex(dataSource, adaptationSet.type, representation, removing);
                if (index == null) {
                    throw new DownloadException("Missing segment index");
                }
            } catch (IOException e) {
                if (!removing) {
                    throw e;
                }
                continue;
            }
            long segmentCount = index.getSegmentCount(periodDurationUs);
            if (segmentCount == -1L) {
                throw new DownloadException("Unbounded segment index");
            }
            String baseUrl = ((BaseUrlEntry)MediaUtil.checkNotNull(this.pathCache.select(representation.baseUrls))).url;
            UriRange range;
            if ((range = representation.getInitializationUri()) != null) {
                segments.add(this.createSegment(representation, baseUrl, periodStartUs, range));
            }

            if ((range = representation.getIndexUri()) != null) {
                segments.add(this.createSegment(representation, baseUrl, periodStartUs, range));
            }

            long segmentNum = index.getFirstSegmentNum();
            for(long lastSegmentNum = segmentNum + segmentCount - 1L; segmentNum <= lastSegmentNum; ++segmentNum) {
                segments.add(this.createSegment(representation, baseUrl, periodStartUs + index.getTimeUs(segmentNum), index.getSegmentUri(segmentNum)));
            }
        }

    }
}

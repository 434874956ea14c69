/*
 * Holds a ChunkExtractor factory, an upstream DataSource factory and an int flags value for
 * ChunkSourceFactory users. The shorter constructors chain down to the full one. They default the
 * extractor factory to BundledChunkExtractor.FACTORY and flags to 1.
 */
package com.fenvezo.ads.union;

import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.upstream.DataSource;

public final class CachingDataSourceFactory implements ChunkSourceFactory {
    public final ChunkExtractor.Factory cacheFactory;
    public final DataSource.Factory upstreamFactory;
    public final int flags;

    public CachingDataSourceFactory(DataSource.Factory upstreamFactory) {
        this(upstreamFactory, 1);
    }

    public CachingDataSourceFactory(DataSource.Factory upstreamFactory, int flags) {
        this(BundledChunkExtractor.FACTORY, upstreamFactory, flags);
    }

    public CachingDataSourceFactory(ChunkExtractor.Factory cacheFactory, DataSource.Factory upstreamFactory, int flags) {
        this.cacheFactory = cacheFactory;
        this.upstreamFactory = upstreamFactory;
        this.flags = flags;
    }

}

package com.fenvezo.ads.union;

/**
 * Factory of chunk sources; CachingDataSourceFactory is the one kind.
 */
public interface ChunkSourceFactory {
}

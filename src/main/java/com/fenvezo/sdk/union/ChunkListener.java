/*
 * Callbacks from a ChunkTask to the code coordinating one download's chunks. ChunkDownloader calls
 * onChunkProgress after every written buffer, then ends a run with one of complete, paused,
 * cancelled or failed.
 */
package com.fenvezo.sdk.union;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 分段下载的回调
 */
public interface ChunkListener {

    void onChunkProgress(@NonNull ChunkTask task, @NonNull ChunkInfo info);

    void onChunkComplete(@NonNull ChunkTask task, @NonNull ChunkInfo info);

    void onChunkPaused(@NonNull ChunkTask task, @NonNull ChunkInfo info);

    void onChunkEnded(@NonNull ChunkTask task, @NonNull ChunkInfo info);

    void onChunkCancelled(@NonNull ChunkTask task, @NonNull ChunkInfo info);

    /**
     * Carries only the error, so the receiver can't tell from this call which chunk failed.
     */
    void onFailed(FenvezoError error);
}

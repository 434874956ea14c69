/*
 * Declares the contract for a media extractor built on ExoPlayer types. init takes an
 * ExtractorOutput, and seek takes a position and a time in microseconds. read consumes an
 * ExtractorInput with a PositionHolder and returns an int, possibly throwing parser, data-source,
 * sink or I/O exceptions. release is the final method.
 */
package com.fenvezo.ads.union;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface Extractor {

	void init(ExtractorOutput output);

	void seek(long position, long timeUs);

	int read(ExtractorInput input, PositionHolder positionHolder) throws ParserException, FileDataSource.FileDataSourceException,
			CacheDataSink.CacheDataSinkException, EOFException, InterruptedIOException;

	void release();
}

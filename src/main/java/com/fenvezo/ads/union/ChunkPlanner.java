package com.fenvezo.ads.union;

import com.google.android.exoplayer2.util.Util;

public abstract class ChunkPlanner {
	/**
	 * The result arrays hold one entry per output chunk: start position, length, sample time
	 * offset, and a count that is always 1. maxLength is the largest length and totalLength is the
	 * summed duration.
	 */
	public static final class ChunkPlan {

		public final long starts[];
		public final int lengths[];
		public final int maxLength;
		public final long offsets[];
		public final int counts[];
		public final long totalLength;

		public ChunkPlan(long[] starts, int[] lengths, int maxLength, long[] offsets,
				int[] counts, long totalLength) {
			this.starts = starts;
			this.lengths = lengths;
			this.maxLength = maxLength;
			this.offsets = offsets;
			this.counts = counts;
			this.totalLength = totalLength;
		}

	}

	// Splits each input chunk of fixed-size samples into chunks of at most 0x2000 bytes.
	public static ChunkPlan planChunks(int sampleSize, long chunkStarts[],
			int chunkSampleCounts[], long sampleDuration) {
		// sampleSize must be 1 to 8192; zero or anything larger gives a zero divisor and an
		// ArithmeticException. Example: sampleSize 4 allows 2048 samples per chunk.
		int maxSamplesPerChunk = 0x2000 / sampleSize;
		int chunkCount = 0;
		int inputCount = chunkSampleCounts.length;
		for (int index = 0; index < inputCount; index++) {
			chunkCount += Util.ceilDivide(chunkSampleCounts[index], maxSamplesPerChunk);
		}
		long starts[] = new long[chunkCount];
		int lengths[] = new int[chunkCount];

		long offsets[] = new long[chunkCount];
		int counts[] = new int[chunkCount];

		int sampleIndex = 0;
		int chunkIndex = 0;
		int maxLength = 0;

		// Example: 5000 samples from start S yield chunks of 2048, 2048 and 904 samples, with
		// lengths 8192, 8192 and 3616 at S, S+8192 and S+16384. An input of zero samples yields no
		// chunks.
		for (int inputIndex = 0; inputIndex < inputCount; inputIndex++) {
			int remaining = chunkSampleCounts[inputIndex];
			long start = chunkStarts[inputIndex];

			while (remaining > 0) {
				int samples = maxSamplesPerChunk < remaining ? maxSamplesPerChunk : remaining;
				starts[chunkIndex] = start;
				lengths[chunkIndex] = sampleSize * samples;

				maxLength = Math.max(maxLength, lengths[chunkIndex]);

				// Offsets count samples across all inputs, not within one input.
				offsets[chunkIndex] = (long) sampleIndex * sampleDuration;
				counts[chunkIndex] = 1;
				start += (long) lengths[chunkIndex];
				sampleIndex += samples;
				remaining -= samples;
				chunkIndex++;
			}
		}

		return new ChunkPlan(starts, lengths, maxLength, offsets, counts,
				(long) sampleIndex * sampleDuration);
	}
}

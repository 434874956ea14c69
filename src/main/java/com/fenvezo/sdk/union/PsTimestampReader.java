/*
 * Estimates the duration of an MPEG program stream from two clock references: the last one found
 * in a pack header within the final 20000 bytes, and the first one found within the opening 20000
 * bytes. read is called repeatedly and does one step per call, tail scan first and head scan
 * second. When the input is at the wrong offset, a step returns 1 with the needed offset in
 * byteCounter so the caller can seek. Scans only peek. finish resets the peek position and sets
 * finished whether or not a duration was found.
 */
package com.fenvezo.sdk.union;

import java.io.EOFException;

final class PsTimestampReader {

	private final TimestampAdjuster timestampAdjuster;

	private final ParsableByteArray buffer;

	private long firstScr;

	private long lastScr;

	private long durationUs;

	private boolean headScanned;

	private boolean tailScanned;

	private boolean finished;

	public PsTimestampReader() {
		timestampAdjuster = new TimestampAdjuster(0);
		// This value marks an unset clock reference or duration; getDurationUs keeps returning it
		// when either scan found no pack header.
		firstScr = -9223372036854775807L;
		lastScr = -9223372036854775807L;
		durationUs = -9223372036854775807L;
		buffer = new ParsableByteArray();
	}

	public int read(ExtractorInput input, ByteCounter byteCounter)
			throws InterruptedException, ParserException2, DataReadException, SeekException, EndOfStreamException, UnsupportedTypeException, EOFException {
		if (!tailScanned) {
			return readLastScr(input, byteCounter);
		}
		if (lastScr == -9223372036854775807L) {
			// No PS packet header detected.
			return finish(input);
		}
		if (!headScanned) {
			return readFirstScr(input, byteCounter);
		}
		if (firstScr == -9223372036854775807L) {
			// No PS packet header detected.
			return finish(input);
		}
		// Both clock values pass through the same adjuster, and the duration is their adjusted
		// difference.
		long firstScrUs = timestampAdjuster.adjustTsTimestamp(firstScr);
		long lastScrUs = timestampAdjuster.adjustTsTimestamp(lastScr);
		durationUs = (lastScrUs - firstScrUs);
		return finish(input);
	}

	public TimestampAdjuster getTimestampAdjuster() {
		return timestampAdjuster;
	}

	public boolean isFinished() {
		return finished;
	}

	private int readFirstScr(ExtractorInput input, ByteCounter byteCounter)
			throws InterruptedException, ParserException2, DataReadException, SeekException, EndOfStreamException, UnsupportedTypeException, EOFException {
		int bufferSize = (int) Math.min(20000, input.getLength());
		// The head scan runs only with the input at offset 0; otherwise byteCount is set to 0 as
		// the seek target and nothing is scanned.
		if (input.getPosition() != 0) {
			byteCounter.byteCount = 0;
			// Ask the caller to seek to the start of the input.
			return 1;
		}

		buffer.reset(bufferSize);
		input.resetPeekPosition();
		input.peekFully(buffer.data, 0, bufferSize);
		firstScr = findFirstScr(buffer);
		headScanned = true;
		return 0;
	}

	public static long readScrValue(ParsableByteArray buffer2) {
		int startOffset = buffer2.getPosition();
		// The pack header fields need 9 bytes after the start code. The position is restored after
		// copying so the caller's scan offset is unchanged.
		if (buffer2.bytesLeft() < 9) {
			return -9223372036854775807L;
		}
		byte[] scrBytes = new byte[9];
		buffer2.readBytes(scrBytes, 0, scrBytes.length);
		buffer2.setPosition(startOffset);
		if (!isPackHeader(scrBytes)) {
			return -9223372036854775807L;
		} else {
			return parseScr(scrBytes);
		}
	}

	private int readLastScr(ExtractorInput input, ByteCounter byteCounter)
			throws InterruptedException, ParserException2, DataReadException, SeekException, EndOfStreamException, UnsupportedTypeException, EOFException {
		long inputLength = input.getLength();
		int bytesToSearch = (int) Math.min(20000, inputLength);
		long searchStartPosition = inputLength - bytesToSearch;
		if (input.getPosition() != searchStartPosition) {
			byteCounter.byteCount = searchStartPosition;
			// Ask the caller to seek to the search start position.
			return 1;
		}

		buffer.reset(bytesToSearch);
		input.resetPeekPosition();
		input.peekFully(buffer.data, 0, bytesToSearch);
		lastScr = findLastScr(buffer);
		tailScanned = true;
		return 0;
	}

	private long findLastScr(ParsableByteArray scanBuffer) {
		int searchStartPosition = scanBuffer.getPosition();
		// Ending 4 bytes before the limit keeps readInt's four-byte read inside the buffer;
		// findFirstScr uses the same bound through its strict less-than.
		int searchEndPosition = scanBuffer.limit() - 3 - 1;
		// Search in reverse order for the last PS packet header in the peeked data.
		for (int searchPosition = searchEndPosition; searchPosition >= searchStartPosition; searchPosition--) {
			if (readInt(scanBuffer.data, searchPosition) != 442) { // 000001ba
				continue;
			}

			scanBuffer.setPosition(searchPosition + 4);
			long scrValueCandidate = readScrValue(scanBuffer);
			if (scrValueCandidate != -9223372036854775807L) {
				return scrValueCandidate;
			}
		}
		return -9223372036854775807L;
	}

	public long getDurationUs() {
		return durationUs;
	}

	private int finish(ExtractorInput input) {
		buffer.reset(DataSourceUtil.PACK_END);
		finished = true;
		input.resetPeekPosition();
		return 0;
	}

	/**
	 * Joins the 33-bit clock base from bit fields in the first five bytes, skipping marker bits.
	 * For example, bytes 0x44 0x00 0x04 0x00 0x0C yield 1: every other field is zero, and 0x0C &
	 * 0xF8 is 0x08, which shifts down to 1.
	 */
	private static long parseScr(byte[] data) {
		return ((long) (data[0] & 0x38) >> 3) << 30
				| (long) (data[0] & 0x03) << 28
				| (long) (data[1] & 0xFF) << 20
				| ((long) ((data[2] & 0xF8)) >> 3) << 15
				| (long) (data[2] & 0x03) << 13
				| (long) (data[3] & 0xFF) << 5
				| (long) (data[4] & 0xF8) >> 3;
	}

	private long findFirstScr(ParsableByteArray scanBuffer) {
		int searchStartPosition = scanBuffer.getPosition();
		int searchEndPosition = scanBuffer.limit() - 3;
		// Search forward for the first PS packet header in the peeked data.
		for (int searchPosition = searchStartPosition; searchPosition < searchEndPosition; searchPosition++) {
			if (readInt(scanBuffer.data, searchPosition) != 442) { // 000001ba
				continue;
			}

			scanBuffer.setPosition(searchPosition + 4);
			long scrValueCandidate = readScrValue(scanBuffer);
			if (scrValueCandidate != -9223372036854775807L) {
				return scrValueCandidate;
			}
		}
		return -9223372036854775807L;
	}

	private int readInt(byte[] sync, int pos) {
		int pos0 = (sync[pos] & 0xff) << 24;
		int pos1 = (sync[pos + 1] & 0xff) << 16;
		int pos2 = (sync[pos + 2] & 0xff) << 8;
		int pos3 = sync[pos + 3] & 0xff;
		return pos0 | pos1 | pos2 | pos3;
	}

	/**
	 * Rejects start-code matches whose fixed bits don't fit. The top two bits of byte 0 must be
	 * 01, and the checked marker bits in bytes 0, 2, 4, 5 and 8 must all be set.
	 */
	private static boolean isPackHeader(byte[] data) {
		if ((data[0] & 0xC4) != 0x44) {
			return false;
		}
		if ((data[2] & 0x4) != 0x4) {
			return false;
		}
		if ((data[4] & 0x4) != 0x4) {
			return false;
		}
		if ((data[5] & 0x1) != 0x1) {
			return false;
		}
		if ((data[8] & 0x3) != 0x3) {
			return false;
		}
		return true;
	}

}

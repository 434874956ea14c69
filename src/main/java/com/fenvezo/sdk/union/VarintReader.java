/*
 * Reads variable-length integers whose length, from one to eight bytes, is set by the position of
 * the first set bit in the first byte. For example, first byte 0x40 gives length 2; with
 * absoluteMask that bit is cleared, so the bytes 0x40 0x05 parse to 5.
 */
package com.fenvezo.sdk.union;

import java.io.EOFException;

final class VarintReader {

	private static final long[] lengthMasks = {0x80L, 0x40L, 0x20L, 0x10L, 0x8L, 0x4L, 0x2L, 0x1L};

	private final byte[] buffer;

	private int state;
	private int varintLength;

	public VarintReader() {
		buffer = new byte[8];
	}

	public long readVarint(ExtractorInput input, boolean lengthMaskIncluded, boolean absoluteMask,
			int maxLength) throws InterruptedException, ParserException2, DataReadException, SeekException, EndOfStreamException, UnsupportedTypeException, EOFException {
		if (state == 0) {
			if (!input.readFully(buffer, 0, 1, lengthMaskIncluded)) {
				return -1;
			}
			varintLength = lengthOfMask(buffer[0] & 0xFF);
			if (varintLength == -1) {
				throw new IllegalStateException("No valid varint length mask found");
			}
			// Once the first byte is recorded as consumed, a call that fails while reading the
			// rest resumes later without reading it again.
			state = 1;
		}
		// When the value is too long for the caller, -2 is returned and the state is reset, with
		// the first byte already consumed.
		if (varintLength > maxLength) {
			state = 0;
			return -2;
		}
		if (varintLength != 1) {
			input.readFully(buffer, 1, varintLength - 1);
		}
		state = 0;
		return parseVarint(buffer, varintLength, absoluteMask);
	}

	public void reset() {
		state = 0;
		varintLength = 0;
	}

	public int getVarintLength() {
		return varintLength;
	}

	public static int lengthOfMask(int firstByte) {
		for (int i = 0; i < lengthMasks.length; i++) {
			if ((firstByte & lengthMasks[i]) != 0) {
				return i + 1;
			}
		}
		return -1;
	}

	public static long parseVarint(byte[] varint, int length, boolean absoluteMask) {
		long result = varint[0] & 0xFF;
		if (absoluteMask) {
			result &= ~lengthMasks[length - 1];
		}
		for (int i = 1; i < length; i++) {
			result = result << 8;
			result |= (varint[i] & 0xFF);
		}
		return result;
	}

}

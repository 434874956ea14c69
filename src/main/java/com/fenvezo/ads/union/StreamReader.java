/*
 * Reads bytes from an InputStream and assembles them into ints of one to four bytes, in big- or
 * little-endian order, counting consumed bytes in position. reset binds a stream and a byte order
 * and zeroes the count. The no-argument constructor leaves the stream null, so reset must come
 * first. close closes the stream, ignoring errors, and clears the state.
 */
package com.fenvezo.ads.union;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader {

    public InputStream inputStream;
    public boolean bigEndian;
    public int position;

    public StreamReader() {
    }

    public StreamReader(InputStream inputStream, boolean bigEndian) {
        reset(inputStream, bigEndian);
    }

    public final void skipInt() throws IOException {
        skipBytes(4);
    }

    public final void skipBytes(int bytes) throws IOException {
        if (bytes > 0) {
            long skipped = (long) bytes;
            long skipResult = inputStream.skip(skipped);
            // position advances by what was actually skipped, even when fewer bytes than asked
            // were skipped and EOFException follows.
            position = (int) (((long) position) + skipResult);
            if (skipResult != skipped) {
                throw new EOFException();
            }
        }
    }

    public final int readBytesAsInt(int bytes) throws IOException {
        int result = 0;
        // Counts outside 0 to 4 are rejected; a count of 0 reads nothing and returns 0.
        if (bytes < 0 || bytes > 4) {
            throw new IllegalArgumentException();
        }
        if (bigEndian) {
            // Big-endian puts the first byte highest: bytes 0x12, 0x34 with count 2 give 0x1234,
            // and with count 4 a first byte of 0x80 or more gives a negative int.
            for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
                int read = this.inputStream.read();
                if (read == -1) {
                    throw new EOFException();
                }
                this.position++;
                result |= read << shift;
            }
        } else {
            // Little-endian puts the first byte lowest, so the same 0x12, 0x34 give 0x3412.
            int shift2 = 0;
            int read2;
            while (shift2 != bytes * 8) {
                read2 = this.inputStream.read();
                if (read2 == -1) {
                    throw new EOFException();
                }
                this.position++;
                result |= read2 << shift2;
                shift2 += 8;
            }
        }
        return result;
    }

    public final void close() {
        InputStream stream = this.inputStream;
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
            // After closing, the reader is unbound, little-endian and back at position 0.
            reset(null, false);
        }
    }

    public final void reset(InputStream stream, boolean bigEndian) {
        this.inputStream = stream;
        this.bigEndian = bigEndian;
        this.position = 0;
    }

    public final void readIntsInto(int[] dest, int offset, int count) throws IOException {
        // Fills dest from offset for count ints; a count of 0 or less writes nothing, and an
        // EOFException leaves the earlier slots already written.
        while (count > 0) {
            dest[offset] = readInt();
            count--;
            offset++;
        }
    }

    public final int[] readIntArray(int count) throws IOException {
        int[] values = new int[count];
        readIntsInto(values, 0, count);
        return values;
    }

    public final int readInt() throws IOException {
        return readBytesAsInt(4);
    }
}

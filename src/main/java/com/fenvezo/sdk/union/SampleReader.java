/*
 * Reads an Ogg-style stream as a state machine. State 0 reads header packets through parseHeader
 * until it returns false, sends the format once and chooses a seeker. State 1 skips headers that
 * have already been parsed, state 2 lets the seeker do any pending seek work and then emits each
 * packet as one sample, and state 3 is end of input. init must be called before read, and
 * subclasses supply header parsing and the duration of each packet.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.other.exoplayer2.Format;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads packets from an {@link ExtractorInput} and writes their samples to a {@link TrackOutput}.
 */
abstract class SampleReader {

    private final OggPacketReader headerReader;

    private TrackOutput trackOutput;
    private Format2 extractorOutput;
    private OggSeeker seeker;

    /**
     * 0 reads headers, 1 skips headers, 2 reads samples, 3 marks the end of input.
     */
    private int state;
    /**
     * Size of the first non-header packet, which is already held in headerReader when header
     * reading stops; readSample uses that packet before reading a new one.
     */
    private long pendingBytes;
    private TrackInfo trackInfo;

    /**
     * sample read position
     */
    private long position;

    private int sampleRate;
    /**
     * Input offset just past the last header packet; state 1 skips exactly this many bytes.
     */
    private long dataPosition;
    /**
     * Sample position a seek is aiming for. The value -1 means no seek, so every packet passes the
     * emit check.
     */
    private long seekTargetPosition;
    /**
     * Both flags survive reset, so the format and the seek map are each sent to the outputs only
     * once.
     */
    private boolean formatSent;
    private boolean seekMapSent;

    public SampleReader() {
        headerReader = new OggPacketReader();
    }

    public void init(Format2 extractorOutput, TrackOutput trackOutput) {
        this.extractorOutput = extractorOutput;
        this.trackOutput = trackOutput;

        reset(true);
    }

    /**
     * Overrides the sample read position.
     */
    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * A live reset rebuilds TrackInfo and rereads the headers from offset 0. Otherwise the header
     * data is kept and state 1 skips past it. Both paths clear the seek target and the sample
     * position.
     */
    public void reset(boolean liveStream) {
        if (liveStream) {
            trackInfo = new TrackInfo();
            dataPosition = 0;
            state = 0;

        } else {
            state = 1;
        }

        seekTargetPosition = -1L;
        position = 0;
    }

    public final void seek(long position, long timeUs) {
        headerReader.reset();
        // Seeking to 0 rereads the headers until a seek map has been sent, and after that only
        // skips them. Other positions start a seeker-driven seek once the headers are done; during
        // state 0 only the packet reader is reset.
        if (position == 0) {
            reset(!seekMapSent);

        } else if (state != 0) {
            seekTargetPosition = seeker.startSeek(timeUs);
            state = 2;
        }
    }

    public final int read(ExtractorInput input, ByteCounter byteCounter)
            throws IOException, InterruptedException {
        switch (state) {
            case 0:
                return prepareOutput(input);

            case 1:
                // The long offset is cast to int for skipFully.
                input.skipFully((int) dataPosition);
                state = 2;
                return 0;

            case 2:
                return readSample(input, byteCounter);

            default:
                throw new IllegalStateException();
        }
    }

    public abstract boolean parseHeader(ParsableByteArray data, long position, TrackInfo trackInfo) throws ParserException2;

    public abstract long getSampleDuration(ParsableByteArray data);


    /**
     * Converts microseconds to samples, for example 48000 Hz and 500000 us give 24000 samples;
     * sampleToUs is the inverse.
     */
    public long usToSample(long timeUs) {
        return sampleRate * timeUs / 1000000L;
    }

    private int prepareOutput(ExtractorInput input) throws InputErrors.InputException, DataReader.DataReadException, SeekHelper.SeekException, StreamInput.EndOfStreamException, TypeChecker.UnsupportedTypeException, ParserException2, EOFException, InterruptedException {
        boolean hasMoreHeaders = true;
        while (hasMoreHeaders) {
            // Running out of input while still reading headers ends the stream.
            if (!headerReader.readPacket(input)) {
                state = 3;
                return -1;
            }

            // Measured before dataPosition moves, so on the final pass this is the length of the
            // first non-header packet.
            pendingBytes = input.getPosition() - dataPosition;
            hasMoreHeaders = parseHeader(headerReader.getPayload(), dataPosition, trackInfo);
            if (hasMoreHeaders) {
                dataPosition = input.getPosition();
            }
        }

        Format format = trackInfo.format;
        this.sampleRate = format.sampleRate;
        if (!formatSent) {
            trackOutput.format(format);
            formatSent = true;
        }

        // A seeker provided by the headers wins. If the input length is unknown (-1) the stream is
        // unseekable; otherwise a DefaultOggSeeker is built from the header end, the stream length
        // and the current page header.
        if (trackInfo.seeker != null) {
            seeker = trackInfo.seeker;

        } else if (input.getLength() == -1L) {
            seeker = new UnseekableSeekMap();

        } else {
            OggPageHeader oggPageHeader = headerReader.getPageHeader();
            // Bit 0x04 of the page header type is the Ogg end-of-stream flag.
            boolean isLastPage = (oggPageHeader.type & 4) != 0;
            int payloadStartPosition = oggPageHeader.headerSize + oggPageHeader.bodySize;
            seeker = new DefaultOggSeeker(dataPosition, input.getLength(), this,
                    payloadStartPosition, oggPageHeader.granulePosition, isLastPage);
        }
        // TrackInfo is dropped once used; a live reset creates a fresh one.
        trackInfo = null;
        state = 2;
        headerReader.trimPayload();
        return 0;
    }

    public long sampleToUs(long sample) {
        return sample * 1000000L / sampleRate;
    }

    private int readSample(ExtractorInput input, ByteCounter byteCounter)
            throws IOException, InterruptedException {
        // A result of 0 or more is a byte position to seek to, passed back through byteCounter
        // with return value 1. A result below -1 encodes a sample position as -(value+2), so -12
        // means sample 10. A result of -1 means go on reading.
        long granulePosition = seeker.read(input);
        if (granulePosition >= 0) {
            byteCounter.byteCount = granulePosition;
            return 1;
        } else if (granulePosition < -1) {
            setPosition(-(granulePosition + 2));
        }

        if (!seekMapSent) {
            SeekMap seekMap = seeker.createSeekMap();
            extractorOutput.seekMap(seekMap);
            seekMapSent = true;
        }

        if (pendingBytes > 0 || headerReader.readPacket(input)) {
            pendingBytes = 0;

            ParsableByteArray packet = headerReader.getPayload();
            long sampleDuration = getSampleDuration(packet);
            // Packets ending before the seek target are skipped but still advance the position.
            // For example, with a target of 1000, a position of 900 and a duration of 120, the end
            // is 1020, so the packet is emitted at the time of sample 900 and the target is
            // cleared.
            if (sampleDuration >= 0 && (position + sampleDuration) >= seekTargetPosition) {
                long timeUs = sampleToUs(position);
                trackOutput.sampleData(packet, packet.limit());
                // Each packet becomes one whole sample with flags set to 1.
                trackOutput.sampleMetadata(timeUs, 1, packet.limit(), 0, null);
                seekTargetPosition = -1L;
            }

            position += sampleDuration;
            return 0;

        } else {
            // No further packet means end of input, and later reads throw IllegalStateException.
            state = 3;
            return -1;
        }
    }

    /**
     * Format and seeker found while reading the headers.
     */
    public static class TrackInfo {

        Format format;
        OggSeeker seeker;

    }

    /**
     * Used when the input length is unknown. startSeek always targets 0 and read always returns
     * -1, so readSample goes straight to reading packets.
     */
    public static final class UnseekableSeekMap implements OggSeeker {
        private UnseekableSeekMap() {
        }

        @Override
        public SeekMap createSeekMap() {
            return new SeekMap.Unseekable(-9223372036854775807L);
        }

        @Override
        public long startSeek(long timeUs) {
            return 0;
        }

        @Override
        public long read(ExtractorInput input) {
            return -1;
        }
    }
}

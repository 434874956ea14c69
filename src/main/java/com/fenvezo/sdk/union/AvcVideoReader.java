package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.other.exoplayer2.Format;

/**
 * Reads AVC video tag payloads and turns length-prefixed NAL units into samples prefixed with
 * start codes.
 */
final class AvcVideoReader extends TagPayloadReader {

    private boolean hasSequenceHeader;

    /**
     * Number of bytes used to represent the length of the NAL unit, without the NAL unit data.
     */
    private int nalLengthSize;

    /**
     * Start code written before each NAL unit.
     */
    private final ParsableByteArray nalHeader = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
    private final ParsableByteArray nalLength = new ParsableByteArray(4);
    private int frameType;

    public AvcVideoReader(TrackOutput trackOutput) {
        super(trackOutput);
    }

    @Override
    public boolean parseHeader(ParsableByteArray data) throws TagPayloadReader.UnsupportedFormatException {
        // The high nibble is the frame type and the low nibble the codec id. Example: 0x17 gives
        // frame type 1 and codec 7.
        int value = data.readUnsignedByte();
        int frameType = (value >> 4) & 0x0F;
        int videoCodec = value & 0x0F;
        // only codec 7 is accepted; frame type 1 marks a key frame, frame type 5 carries no sample
        if (videoCodec != 7) {
            throw new TagPayloadReader.UnsupportedFormatException("Video format not supported: " + videoCodec);
        }
        this.frameType = frameType;
        return frameType != 5;
    }

    @Override
    public void parsePayload(ParsableByteArray data, long timeUs) throws ParserException2 {
        int packetType = data.readUnsignedByte();
        // A 24-bit composition offset in milliseconds is added to the tag time. Example: 40 adds
        // 40000 us.
        long ptsUs = timeUs + (data.readInt24() * 1000L);
        // Only the first configuration record is used; later type 0 packets are ignored. Type 1
        // packets that arrive before it are dropped.
        if (packetType == 0 && !hasSequenceHeader) {
            // Parse the AVC decoder configuration record.
            ParsableByteArray avcDecoderConfigurationRecord = new ParsableByteArray(new byte[data.bytesLeft()]);
            data.readBytes(avcDecoderConfigurationRecord.data, 0, data.bytesLeft());
            AvcConfig avcConfig = AvcConfig.parse(avcDecoderConfigurationRecord);
            // Save track-specific information and configuration to the format.
            nalLengthSize = avcConfig.nalUnitLengthFieldLength;

            Format format =
                    Format.createVideoSampleFormat(null, "video/avc", null,
                            -1, -1, avcConfig.width, avcConfig.height,
                            -1.0F, avcConfig.initializationData, -1,
                            avcConfig.pixelWidthHeightRatio, null);
            output.format(format);
            hasSequenceHeader = true;
        } else if (packetType == 1 && hasSequenceHeader) {
            // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
            // they're only 1 or 2 bytes long.
            byte[] data1 = nalLength.data;
            data1[0] = 0;
            data1[1] = 0;
            data1[2] = 0;
            // Length fields of 1 to 4 bytes are read into the low end of a 4-byte buffer. Example:
            // a size of 2 fills bytes 2 and 3.
            int nalUnitLengthFieldLengthDiff = 4 - nalLengthSize;
            int sampleSize = 0;
            while (data.bytesLeft() > 0) {
                data.readBytes(nalLength.data, nalUnitLengthFieldLengthDiff, nalLengthSize);
                nalLength.setPosition(0);
                int nalUnitLength = nalLength.readUnsignedIntToInt();
                // Write a start code for the current NAL unit.
                nalHeader.setPosition(0);
                // Each length prefix is replaced by a 4-byte start code, so the sample size grows
                // by 4 per NAL unit.
                output.sampleData(nalHeader, 4);
                sampleSize += 4;
                // Write the payload of the NAL unit.
                output.sampleData(data, nalUnitLength);
                sampleSize += nalUnitLength;
            }
            // Frame type 1 marks the sample as a key frame (flag 1); all other frames get no
            // flags.
            output.sampleMetadata(ptsUs,
                    frameType == 1 ? 1 : 0, sampleSize, 0,
                    null);
        }
    }
}

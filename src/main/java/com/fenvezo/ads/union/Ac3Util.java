/*
 * Reads the leading header fields of AC-3 and E-AC-3 payloads into ExoPlayer Format objects, and
 * reads a rate value from a fixed-offset MLP header. Each parse method wraps the byte array in a
 * ParsableBitArray and reads fields in a fixed bit order. It maps index fields through the tables
 * below, then byte-aligns and moves the byte array's position past what was read so the caller can
 * continue from there. Out-of-range rate and bitrate indexes give -1 instead of throwing.
 */
package com.fenvezo.ads.union;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class Ac3Util {

    public static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    public static final int[] SAMPLE_RATES_LOW = {24000, 22050, 16000};
    public static final int[] BLOCK_COUNTS = {1, 2, 3, 6};
    /**
     * Indexed by the 3-bit acmod field, so all eight possible values 0..7 have an entry.
     */
    public static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    public static final int[] BITRATES = {
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    /**
     * Nineteen entries, one for each BITRATES entry at the same index.
     */
    public static final int[] FRAME_SIZES = {
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253,
            1393
    };

    public static Format parseAc3Format(ParsableByteArray data, String trackId, String language,
                                               DrmInitData drmInitData) {
        ParsableBitArray bits = new ParsableBitArray();
        bits.reset(data);
        int fscod = bits.readBits(2);
        // fscod is two bits; value 3 falls outside the three-entry table and yields -1, while 1
        // gives 44100.
        int sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
        bits.skipBits(8); // bsid (5), bsmod (3)
        int acmod = bits.readBits(3); // acmod
        int channelCount = CHANNEL_COUNTS[acmod];
        boolean lfeon = bits.readBits(1) != 0;
        if (lfeon) {
            channelCount += 1;
        }
        int frmsizecod = bits.readBits(5);
        // frmsizecod is five bits (0..31) but only 19 rates exist, so 19..31 give -1; for example
        // 8 maps to 128 and becomes 128000.
        int bitrate = frmsizecod < BITRATES.length ? BITRATES[frmsizecod] * 1000 : -1;
        bits.byteAlign();
        // Advance the byte reader past the bits consumed.
        data.setPosition(bits.getBytePosition());
        return new Format.Builder()
                .setId(trackId)
                .setSampleMimeType("audio/ac3")
                .setChannelCount(channelCount)
                .setSampleRate(sampleRate)
                .setDrmInitData(drmInitData)
                .setLanguage(language)
                .setAverageBitrate(bitrate)
                .setPeakBitrate(bitrate)
                .build();
    }


    public static Format parseEac3Format(ParsableByteArray data, String trackId, String language,
                                                DrmInitData drmInitData) {
        ParsableBitArray bits = new ParsableBitArray();
        bits.reset(data);

        // The first 13 bits are taken as a rate in thousands, so 384 becomes 384000; only the peak
        // bitrate is set from it below.
        int bitrate = bits.readBits(13) * 1000;
        bits.skipBits(3);
        int fscod = bits.readBits(2);
        int sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
        bits.skipBits(10);
        // Same acmod lookup as AC-3; for example 7 gives 5 channels, a set LFE bit makes 6, and
        // the flag read below adds 2 for 8.
        int channelCount = CHANNEL_COUNTS[bits.readBits(3)];
        if (bits.readBits(1) != 0) {
            channelCount++;
        }
        bits.skipBits(3);
        int dependentSubstreamCount = bits.readBits(4);
        bits.skipBits(1);
        if (dependentSubstreamCount > 0) {
            bits.skipBits(6);
            if (bits.readBits(1) != 0) {
                channelCount += 2;
            }
            bits.skipBits(1);
        }

        // Optional trailing bits select the JOC variant.
        String mimeType;
        // The trailing flag is read only when more than seven bits remain, so short input falls
        // back to plain audio/eac3 instead of reading past the end.
        if (bits.bitsLeft() > 7) {
            bits.skipBits(7);
            if (bits.readBits(1) != 0) {
                mimeType = "audio/eac3-joc";
            } else {
                mimeType = "audio/eac3";
            }
        } else {
            mimeType = "audio/eac3";
        }

        bits.byteAlign();
        // Advance the byte reader past the bits consumed.
        data.setPosition(bits.getBytePosition());

        return new Format.Builder()
                .setId(trackId)
                .setSampleMimeType(mimeType)
                .setChannelCount(channelCount)
                .setSampleRate(sampleRate)
                .setDrmInitData(drmInitData)
                .setLanguage(language)
                .setPeakBitrate(bitrate)
                .build();
    }


    /**
     * Returns 0 for null input, input under ten bytes, or no match at bytes 4..7; otherwise 40
     * shifted left by a three-bit exponent from the high nibble of byte 8 or 9.
     */
    public static int parseMlpSampleRate(byte[] data) {
        // Sync word 0xF8726F followed by 0xBA or 0xBB.
        if (data == null || data.length < 10) {
            return 0;
        }
        if (data[4] == (byte) 0xF8
                && data[5] == (byte) 0x72
                && data[6] == (byte) 0x6F) {
            // Masking off the low bit accepts both 0xBA and 0xBB in one test; 0xBB then selects
            // byte 9 instead of byte 8 for the exponent.
            if ((data[7] & 0xFE) == 0xBA) {
                int mlpBaseSamplingRate = (data[7] & 0xFF) == 0xBB ? 1 : 0;
                // Example: a selected byte of 0x25 gives (0x25 >> 4) & 7 = 2, so the result is 40
                // << 2 = 160; the & 7 also drops sign-extension from negative bytes.
                int exponent = (data[mlpBaseSamplingRate != 0 ? 9 : 8] >> 4) & 0x07;
                return 40 << exponent;
            }
        }
        return 0;
    }


}

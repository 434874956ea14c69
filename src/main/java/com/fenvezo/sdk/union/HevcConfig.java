package com.fenvezo.sdk.union;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;
import java.util.List;

public final class HevcConfig
{

    /**
     * The NAL units of the configuration, each prefixed with a start code, or null if there are none.
     */
    @Nullable public final List<byte[]> parameterSets;
    /**
     * The length in bytes of the NAL unit length field.
     */
    public final int nalLengthSize;

    private HevcConfig(@Nullable List<byte[]> parameterSets, int nalLengthSize) {
        this.parameterSets = parameterSets;
        this.nalLengthSize = nalLengthSize;
    }

    /**
     * Parses an HEVC decoder configuration record.
     *
     * @throws ParserException2 If the data could not be parsed.
     */
    public static HevcConfig parse(ParsableByteArray data) throws ParserException2
    {
        // Only ArrayIndexOutOfBoundsException is turned into ParserException2; other runtime
        // exceptions pass through.
        try
        {
            // Skip to the NAL unit length size.
            data.skipBytes(21);
            // Only the low two bits hold the size, so nalLengthSize is always between 1 and 4.
            int lengthSizeMinusOne = data.readUnsignedByte() & 0x03;

            int numberOfArrays = data.readUnsignedByte();
            int startPosition = data.getPosition();

            // The first pass only sizes the output so that one exact buffer can be allocated.
            // Example: two units of 10 and 20 bytes give 4 + 10 + 4 + 20 = 38.
            int csdLength = 0;
            for (int i = 0; i < numberOfArrays; i++)
            {
                data.skipBytes(1); // array header byte
                int numberOfNalus = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalus; j++)
                {
                    int nalUnitLength = data.readUnsignedShort();
                    // Sizing adds 4 per unit while the copy writes NAL_START_CODE.length bytes, so
                    // the two must match.
                    csdLength += 4 /* start code */ + nalUnitLength;
                    data.skipBytes(nalUnitLength); // NAL unit
                }
            }

            // The second pass walks the same arrays again from the first array header.
            data.setPosition(startPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++)
            {
                data.skipBytes(1); // array header byte
                int numberOfNalus = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalus; j++)
                {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(NalUnitUtil.NAL_START_CODE, 0,
                            buffer, bufferPosition, NalUnitUtil.NAL_START_CODE.length);
                    bufferPosition += NalUnitUtil.NAL_START_CODE.length;
                    System.arraycopy(data.getData(), data.getPosition(),
                            buffer, bufferPosition, nalUnitLength);
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // All units are joined into one start-code-delimited buffer. With no units, or only
            // empty arrays, the result is null rather than an empty list.
            List<byte[]> parameterSets = csdLength == 0 ? null : Collections.singletonList(buffer);
            return new HevcConfig(parameterSets, lengthSizeMinusOne + 1);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new ParserException2("Error parsing HEVC config", e);
        }
    }

}

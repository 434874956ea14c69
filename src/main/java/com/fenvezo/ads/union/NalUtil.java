/*
 * Handles H.264 and H.265 byte streams that use the four-byte 0,0,0,1 start code. It builds AVC
 * and HEVC codec strings, prefixes payloads with the start code, locates start codes and splits a
 * buffer into units. splitNalUnits relies on findNalStart, which tests each offset with
 * isNalStartAt. Every unit it returns keeps its leading start code.
 */
package com.fenvezo.ads.union;

import android.util.Pair;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class NalUtil {

    public static final byte[] START_CODE = {0, 0, 0, 1};
    /**
     * Indexed by profileSpace, so values outside 0 to 3 throw; spaces 1 to 3 add the letters A, B
     * and C.
     */
    public static final String[] PROFILE_SPACE_LABELS = {"", "A", "B", "C"};

    public static String buildAvcCodecString(int profileIdc, int constraints, int level) {
        // Each value prints as two uppercase hex digits: profile 100, constraints 0 and level 40
        // give avc1.640028.
        return String.format("avc1.%02X%02X%02X", profileIdc, constraints, level);
    }

    public static String buildHevcCodecString(int profileSpace, boolean tierFlag, int profileIdc, int profileCompatibility, int[] constraintBytes, int levelIdc) {
        // Example: space 1, profile 1, compatibility 6, tier false, level 93 and constraint bytes
        // 0x90,0,0,0,0,0 give hvc1.A1.6.L93.90.
        String format = "hvc1.%s%d.%X.%c%d";
        Object[] args = new Object[5];
        args[0] = PROFILE_SPACE_LABELS[profileSpace];
        args[1] = Integer.valueOf(profileIdc);
        args[2] = Integer.valueOf(profileCompatibility);
        args[3] = Character.valueOf(tierFlag ? 'H' : 'L');
        args[4] = Integer.valueOf(levelIdc);
        StringBuilder sb = new StringBuilder(Util.formatInvariant(format, args));
        // trailing zero constraint bytes are omitted
        int length;
        // If every byte is zero, the loop stops at length 0 and no suffix is appended.
        for (length = constraintBytes.length; length > 0 && constraintBytes[length - 1] == 0; length--) {
        }
        for (int i = 0; i < length; i++) {
            sb.append(String.format(".%02X", new Object[]{Integer.valueOf(constraintBytes[i])}));
        }
        return sb.toString();
    }

    public static byte[] createNalUnit(byte[] data, int offset, int length) {
        byte[] startCode = START_CODE;
        // The result is four bytes longer than the payload: a 10-byte payload becomes 14 bytes.
        byte[] unit = new byte[(startCode.length + length)];
        System.arraycopy(startCode, 0, unit, 0, startCode.length);
        System.arraycopy(data, offset, unit, startCode.length, length);
        return unit;
    }

    public static int findNalStart(byte[] data, int from) {
        // Offsets past data.length minus four cannot hold a full start code; the method returns -1
        // when no start code is found.
        int last = data.length - START_CODE.length;
        while (from <= last) {
            if (isNalStartAt(data, from)) {
                return from;
            }
            from++;
        }
        return -1;
    }

    public static boolean isNalStartAt(byte[] data, int offset) {
        // A start code must be followed by at least one byte: in an 8-byte array, offset 4 is
        // rejected even if bytes 4 to 7 match.
        if (data.length - offset <= START_CODE.length) {
            return false;
        }
        for (int i = 0; i < START_CODE.length; i++) {
            if (data[offset + i] != START_CODE[i]) {
                return false;
            }
        }
        return true;
    }

    public static Pair parseSpsCodecPair(byte[] data) {
        ParsableByteArray reader = new ParsableByteArray(data);
        // Reads big-endian ints at bytes 9 to 12 and 33 to 36, so data needs at least 37 bytes;
        // the returned pair holds the second int first.
        reader.skipBytes(9);
        int value = reader.readInt();
        reader.skipBytes(20);
        return Pair.create(reader.readInt(), value);
    }

    public static byte[][] splitNalUnits(byte[] data) {
        // Returns null unless the buffer begins with a start code.
        if (!isNalStartAt(data, 0)) {
            return null;
        }
        List<Integer> starts = new ArrayList();
        int i = 0;
        do {
            starts.add(Integer.valueOf(i));
            // Searching from four bytes past the last start skips the code just found: for
            // 0,0,0,1,7,0,0,0,1,9 the starts are 0 and 5.
            i = findNalStart(data, START_CODE.length + i);
        } while (i != -1);
        byte[][] units = new byte[starts.size()][];
        for (i = 0; i < starts.size(); i++) {
            int start = ((Integer) starts.get(i)).intValue();
            int end;
            // Each unit runs up to the next start, or to the array end for the last one, so the
            // example yields 0,0,0,1,7 and 0,0,0,1,9.
            if (i < starts.size() - 1) {
                end = ((Integer) starts.get(i + 1)).intValue();
            } else {
                end = data.length;
            }
            byte[] unit = new byte[(end - start)];
            System.arraycopy(data, start, unit, 0, unit.length);
            units[i] = unit;
        }
        return units;
    }
}

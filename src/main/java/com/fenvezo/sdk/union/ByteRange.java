/*
 * Holds a byte array and a separate length; the length is not checked against the array size.
 */
package com.fenvezo.sdk.union;

public final class ByteRange {

    public final byte[] bytes;
    public final int length;

    public ByteRange(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }

}

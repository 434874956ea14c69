/*
 * Mutable holder whose public long field callers read and update directly.
 */
package com.fenvezo.sdk.union;

public final class ByteCounter {
    public long byteCount;
}

package com.fenvezo.ads.union

import java.io.EOFException
import okio.Buffer

internal object TextBufferUtils {
    /**
     * Inspects the start of [buffer] to determine if it's plain text. If it doesn't look like UTF-8
     * then this returns false. Otherwise, it returns true when there are no control characters
     * present.
     *
     * This inspects up to 16 code points and returns as soon as it finds a non-text character, or if
     * it has inspected all bytes in [buffer].
     *
     * @param buffer the buffer to inspect (and not modified).
     */
    @JvmStatic
    fun isTextBuffer(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // 64 bytes covers 16 code points of up to four UTF-8 bytes each. Copying leaves the
            // caller's buffer unread.
            val byteCount = buffer.size.coerceAtMost(64)
            buffer.copyTo(prefix, 0, byteCount)

            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // Tab, newline and carriage return are controls but also whitespace, so they still
                // count as text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (_: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }
}

package com.fenvezo.ads.union

import java.io.Closeable
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource

/** Inflates permessage-deflate streams. */
internal class PerMessageInflater(
    /** When true this will remove context takeover and reset the state after each message. */
    private val resetOnEachMessage: Boolean,
) : Closeable {
  private val tail = Buffer()
  private val inflater = Inflater(true)
  private val inflaterSource = InflaterSource(tail, inflater)

  /**
   * Inflates all bytes available in [source] and prepares them to be read from [source]. When this
   * method returns the inflated data is available to read.
   */
  fun decompress(source: Buffer) {
    // The previous message must have been fully inflated before the next one is appended.
    require(tail.size == 0L)
    if (resetOnEachMessage) {
      inflater.reset()
    }
    tail.writeAll(source)
    // Permessage-deflate strips the 00 00 FF FF flush trailer from each message. Writing it back
    // (as a big-endian int) lets the inflater complete the final block.
    tail.writeInt(0xffff)
    // Inflation continues until the inflater has consumed every byte written, including the
    // trailer.
    val totalIn = inflater.bytesRead + tail.size

    while (true) {
      inflaterSource.readOrInflate(source, Long.MAX_VALUE)
      if (inflater.bytesRead >= totalIn) {
        break
      }
    }
  }

  override fun close() = inflaterSource.close()
}

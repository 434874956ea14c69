package com.fenvezo.ads.union

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/** Listener that receives HTTP/2 stream events. */
interface FrameListener {
  /** Handle a RST_STREAM frame. */
  fun onRstStream(streamId: Int, errorCode: ErrorCode)

  /** Handle request headers of a stream. */
  fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

  /** Handle response headers of a stream. */
  fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

  /** Handle [byteCount] bytes of data from [source]. */
  fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean

  companion object {
    @JvmField
    val NONE: FrameListener = object : FrameListener {
      override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
      }

      override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>) = true

      override fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean) = true

      override fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        inFinished: Boolean
      ): Boolean {
        // Skipping exactly byteCount bytes keeps the source positioned at the end of this frame's
        // data even though nothing reads it.
        source.skip(byteCount.toLong())
        return true
      }
    }
  }
}

package com.fenvezo.ads.union

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Configures TLS extensions on SSL sockets.
 */
interface SslProvider {
  /**
   * Applies the TLS settings for hostname and the given protocols to sslSocket; the element type
   * of protocols is not fixed by this signature.
   */
  fun configureSocket(
    sslSocket: SSLSocket,
    hostname: String,
    protocols: List<*>
  )

  /**
   * Null when no protocol was chosen for the socket.
   */
  fun getSelectedProtocol(socket: SSLSocket): String?

  /** Returns true if this provider can handle [sslSocket]. */
  fun isSupportedSocket(sslSocket: SSLSocket): Boolean

  /** Returns true if this provider can be used. */
  fun isSupported(): Boolean

  /**
   * Defaults to null, meaning this provider cannot pull a trust manager out of the factory.
   */
  @Throws(IllegalAccessException::class)
  fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

  /** Returns true if this SSL socket factory is supported. */
  fun supportsSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean = false

  /** Makes the provider for a socket it matches. */
  interface Factory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): SslProvider
  }
}

/*
 * Adapts Android's X509TrustManagerExtensions to OkHttp's CertificateChainCleaner. The Factory
 * wraps a trust manager. clean asks the platform to verify the server chain for the hostname and
 * returns the chain it built, turning certificate failures into SSLPeerUnverifiedException.
 */
package com.fenvezo.ads.union

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner

import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidCertificateChainCleaner(
  private val trustManager: X509TrustManager,
  private val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {
  @Suppress("UNCHECKED_CAST")
  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    // The unchecked cast assumes every entry in the chain is an X509Certificate.
    val untrustedCerts = (chain as List<X509Certificate>).toTypedArray()
    try {
      // The returned list is the chain the platform used for verification, so it may differ from
      // what the server sent.
      return trustManagerExtensions.checkServerTrusted(untrustedCerts,
          "RSA", hostname)
    } catch (e: CertificateException) {
      val re = SSLPeerUnverifiedException(e.message)
      // Keeping the CertificateException as cause lets callers see why verification failed.
      re.initCause(e)
      throw re
    }

  }

  override fun equals(other: Any?): Boolean {
    // Equality uses the identity of the wrapped trust manager, matching hashCode, so cleaners for
    // the same instance compare equal.
    return other is AndroidCertificateChainCleaner && other.trustManager === trustManager
  }

  override fun hashCode(): Int {
    return System.identityHashCode(trustManager)
  }

  companion object Factory {
    fun create(trustManager: X509TrustManager): AndroidCertificateChainCleaner? {
      try {
        // The constructor rejects unsupported trust managers with IllegalArgumentException, which
        // makes create return null.
        val trustManagerExtensions = X509TrustManagerExtensions(trustManager)

        return AndroidCertificateChainCleaner(trustManager, trustManagerExtensions)
      } catch (_: IllegalArgumentException) {
        return null
      }

    }
  }
}

package com.fenvezo.ads.union

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * The answers of an SslProvider that reads nothing from a socket factory.
 */
object SslProviderDefaults {
    /**
     * Both answers are fixed: no socket factory is supported, and no trust manager is read.
     */
    fun supportsSocketFactory(provider: SslProvider, sslSocketFactory: SSLSocketFactory): Boolean = false

    fun getTrustManager(provider: SslProvider, sslSocketFactory: SSLSocketFactory): X509TrustManager? = null
}

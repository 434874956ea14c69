/*
 * Adapts BouncyCastle JSSE sockets to OkHttp's ALPN handling. The factory claims a socket only
 * when ProviderSupport reports availability and the socket is a BCSSLSocket, and it then creates a
 * stateless provider. configureSocket writes the ALPN list into the socket's parameters, and
 * getSelectedProtocol reads back the negotiated value, while factory and trust-manager lookups go
 * to SslProviderDefaults.
 */
package com.fenvezo.ads.union

import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

@Suppress("DEPRECATION")
internal class BcAlpnProvider : SslProvider {
    companion object {
        @JvmStatic
        fun getFactory(): SslProvider.Factory = FACTORY

        internal val FACTORY: SslProvider.Factory =
            object : SslProvider.Factory {
                override fun create(sslSocket: SSLSocket): SslProvider = BcAlpnProvider()

                override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                    return ProviderSupport.Availability.isSupported() && sslSocket is BCSSLSocket
                }
            }
    }

    override fun isSupported(): Boolean =
        ProviderSupport.Availability.isSupported()

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<*>,
    ) {
        // Sockets of any other type are left unchanged, with no error.
        if (isSupportedSocket(sslSocket)) {
            val bcSSLSocket = sslSocket as BCSSLSocket

            bcSSLSocket.parameters =
                bcSSLSocket.parameters.apply {
                    // filterIsInstance drops entries that are not okhttp3.Protocol, and
                    // alpnProtocolNames maps the rest to ALPN names, so [HTTP_2, HTTP_1_1] becomes
                    // h2 and http/1.1.
                    this.setApplicationProtocols(Platform.alpnProtocolNames(protocols.filterIsInstance<Protocol>()).toTypedArray())
                }
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast is unchecked, so the caller must pass a socket this provider matched.
        return (sslSocket as BCSSLSocket).applicationProtocol.let {
            // Both null and an empty string mean no protocol was negotiated, and both are returned
            // as null.
            if (it == null || it == "") null else it
        }
    }

    override fun supportsSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean =
        SslProviderDefaults.supportsSocketFactory(this, sslSocketFactory)

    override fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? =
        SslProviderDefaults.getTrustManager(this, sslSocketFactory)
}

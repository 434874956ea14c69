/*
 * Indexes CA certificates by subject so a certificate's issuer can be found. A lookup takes the
 * certificates whose subject equals the given certificate's issuer, then returns the first one
 * whose public key verifies that certificate's signature, or null. Two indexes are equal when
 * their maps hold the same contents.
 */
package com.fenvezo.ads.union

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
* trusted certificate index
*/
class TrustedCertificateIndex : TrustRootIndex {
    private val certsBySubject: MutableMap<X500Principal, MutableSet<X509Certificate>>

    constructor(vararg caCerts: X509Certificate) {
        this.certsBySubject = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>(caCerts.size)

        for (caCert in caCerts) {
            val principal = caCert.subjectX500Principal
            // Certificates that share a subject go into one set, so a subject can map to several
            // keys to try.
            this.certsBySubject.getOrPut(principal) { mutableSetOf() }.add(caCert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val principal = cert.issuerX500Principal
        val certificates = certsBySubject[principal] ?: return null
        // Candidates are tried in insertion order. verify throws when the signature does not
        // match, and the catch turns that into null, so only a key that verifies is returned.
        return certificates.firstNotNullOfOrNull { candidate ->
            try {
                cert.verify(candidate.publicKey)
                candidate
            } catch (_: Exception) {
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean = other === this ||
        other is TrustedCertificateIndex &&
        other.certsBySubject == this.certsBySubject

    override fun hashCode(): Int = certsBySubject.hashCode()
}

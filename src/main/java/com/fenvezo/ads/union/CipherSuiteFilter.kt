package com.fenvezo.ads.union

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec

/**
* Returns the socket's enabled cipher suites, narrowed to the spec's cipher suites when the spec lists any
*/
internal fun ConnectionSpec.filterCipherSuites(
    socketEnabledCipherSuites: Array<String>,
): Array<String> {
    // A null suite list on the spec means no restriction, so the socket's suites are returned
    // unchanged.
    val cipherSuitesForSpec = cipherSuitesAsString ?: return socketEnabledCipherSuites
    return CipherSuiteSorter.sort(
        socketEnabledCipherSuites,
        cipherSuitesForSpec,
        CipherSuite.ORDER_BY_NAME,
    )
}

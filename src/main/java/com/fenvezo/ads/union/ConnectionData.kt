/*
 * Pairs a service connection with the server object it yields, which starts as null.
 */
package com.fenvezo.ads.union

import android.content.ServiceConnection

data class ConnectionData(
    val connection: ServiceConnection,
    var service: CommunicationServer? = null
)

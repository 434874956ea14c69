package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.ConnectionData
import kotlinx.coroutines.flow.FlowCollector

class NotCheckSignErrorHandler {
    /**
     * Leaving this empty stops the flow from emitting after an error, so collectors get no
     * fallback value.
     */
    suspend fun handle(
        collector: FlowCollector<ConnectionData>,
        e: Throwable
    ) {
        // Errors from the flow are ignored.
    }
}

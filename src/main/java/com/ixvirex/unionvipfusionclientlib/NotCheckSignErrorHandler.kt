package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.SignCheckResult
import kotlinx.coroutines.flow.FlowCollector

class NotCheckSignErrorHandler {
    /**
     * Leaving this empty stops the flow from emitting after an error, so collectors get no
     * fallback value.
     */
    suspend fun handle(
        collector: FlowCollector<SignCheckResult>,
        e: Throwable
    ) {
        // Errors from the flow are ignored.
    }
}

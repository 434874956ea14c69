/*
 * Releases the package on the service, skipped if the service is null. It then runs
 * requestIsReceiveVipTask with the callback on the main dispatcher.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestIsReceiveVipCoroutine(
    private val service: CommunicationServer?,
    private val vipPkg: String,
    private val callback: (Int) -> Unit
) {
    suspend fun run() {
        service?.release(vipPkg)
        // The task starts only after release has returned.
        withContext(Dispatchers.Main) { requestIsReceiveVipTask(callback) }
    }
}

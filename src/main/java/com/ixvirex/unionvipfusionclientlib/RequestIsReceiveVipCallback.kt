/*
 * Callback that moves its work off the calling thread by launching a coroutine on
 * CommunicationManager.scope with the IO dispatcher. The coroutine gets the service, the package
 * and the result callback.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RequestIsReceiveVipCallback(
    private val vipPkg: String,
    private val callback: (Int) -> Unit
) : (CommunicationServer?, String, String?) -> Unit {
    override fun invoke(service: CommunicationServer?, vip: String, extra: String?) {
        UnionVipClient.logVerbose("requestIsReceiveVip =  $service")
        // launch returns at once, so invoke finishes before the release and the callback run.
        CommunicationManager.scope.launch(Dispatchers.IO) { RequestIsReceiveVipCoroutine(service, vipPkg, callback).run() }
    }
}

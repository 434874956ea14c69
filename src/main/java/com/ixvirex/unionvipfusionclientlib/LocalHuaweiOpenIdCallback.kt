/*
 * Callback that cancels the stored package on the communication service it is given. The vip and
 * extra arguments are only received, never used.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient

class LocalHuaweiOpenIdCallback(
    private val vipPkg: String
) : (CommunicationServer?, String, String?) -> Unit {
    override fun invoke(service: CommunicationServer?, vip: String, extra: String?) {
        UnionVipClient.logVerbose("requestLocalHuaweiOpenId =  $service, $vipPkg")
        // Nothing is called when no service is bound.
        service?.cancel(vipPkg)
    }
}

/*
 * Takes a Triple of package key, optional extra string and callback, and passes the current
 * CommunicationManager.service with those two strings straight to the callback.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient

object BindServiceInvoker : (Triple<String, String, (CommunicationServer?, String, String?) -> Unit>) -> Unit {
    override fun invoke(triple: Triple<String, String, (CommunicationServer?, String, String?) -> Unit>) {
        UnionVipClient.logDebug("request: bindService it.first=${triple.first}, ${CommunicationManager.requestedServices[triple.first]}, mIService=${CommunicationManager.service}, third=${triple.third.toString()}")
        // The service is passed as it is right now and may be null, so each callback must handle
        // null itself.
        triple.third(CommunicationManager.service, triple.first, triple.second)
    }
}

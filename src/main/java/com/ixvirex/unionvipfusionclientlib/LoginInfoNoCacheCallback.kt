/*
 * Callback that records the current time under a preference key, then removes the entry for the
 * passed vip string from the service. The stored package is used only in the log line.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.PreferenceStore
import com.fenvezo.ads.union.UnionVipClient

class LoginInfoNoCacheCallback(
    private val vipPkg: String
) : (CommunicationServer?, String, String?) -> Unit {
    override fun invoke(service: CommunicationServer?, vip: String, extra: String?) {
        UnionVipClient.logVerbose("requestLoginInfo =  $service, $vipPkg")
        // The time is saved even when the service is null, so it marks attempts, not completed
        // removals.
        PreferenceStore.putLong(CommunicationManager.mContext, "vip_request_Login_time", System.currentTimeMillis())
        service?.remove(vip)
    }
}

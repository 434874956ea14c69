/*
 * Action that refreshes the shared hmsSupport state from the current service and triggers a server
 * time request. It then saves the server URL and reinitialises the package's vip data.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.PreferenceStore
import com.fenvezo.ads.union.UnionVipClient

class NotCheckSignSetupAction(
    private val vipPkg: String
) : () -> Unit {
    override operator fun invoke() {
        CommunicationManager.hmsSupport.code = CommunicationManager.service?.getStatus()
        // With no service, code becomes null and serverUrl falls back to empty. That value is
        // still saved below.
        CommunicationManager.hmsSupport.serverUrl = CommunicationManager.service?.getVersion() ?: ""
        UnionVipClient.logVerbose("request mServerUrl = ${CommunicationManager.hmsSupport.serverUrl}")
        CommunicationManager.instance.requestSdkServerTime()
        PreferenceStore.putString(CommunicationManager.mContext, PreferenceStore.serverUrlKey(), CommunicationManager.hmsSupport.serverUrl)
        // Reinitialisation runs only if vipDataMap already holds this package, and it passes
        // false.
        CommunicationManager.vipDataMap[vipPkg]?.let { CommunicationManager.initVipDataStatic(vipPkg, it, false) }

    }
}

/*
 * Hands supportHmsAndVip() and the shared hmsSupport state to postSupportHmsAndVipValueExt,
 * together with a setup action for this package.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.postSupportHmsAndVipValueExt

class NotCheckSignRequest(
    private val vipPkg: String
) {
    suspend fun run() {
        postSupportHmsAndVipValueExt(CommunicationManager.supportHmsAndVip(),
            CommunicationManager.hmsSupport, NotCheckSignSetupAction(vipPkg))
    }
}

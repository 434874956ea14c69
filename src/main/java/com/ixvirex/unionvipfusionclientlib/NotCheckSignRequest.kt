package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.postHmsValue

class NotCheckSignRequest(
    private val vipPkg: String
) {
    suspend fun run() {
        // The setup action runs as part of posting the HMS value, not straight from run.
        CommunicationManager.vipLiveData(CommunicationManager.instance, 0,1, null)
            .postHmsValue(CommunicationManager.hmsSupport, NotCheckSignSetupAction(vipPkg))
    }
}

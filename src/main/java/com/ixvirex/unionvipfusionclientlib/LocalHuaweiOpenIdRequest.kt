/*
 * Routes a request for the package through CommunicationManager, with the cancel callback as
 * listener.
 */
package com.ixvirex.unionvipfusionclientlib

class LocalHuaweiOpenIdRequest(
    private val vipPkg: String
) {
    suspend fun run() {
        CommunicationManager.requestWithCallback(vipPkg, listener = LocalHuaweiOpenIdCallback(vipPkg))
    }
}

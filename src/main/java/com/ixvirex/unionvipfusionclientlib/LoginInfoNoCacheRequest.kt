/*
 * Routes a request for the package through CommunicationManager, with the removal callback as
 * listener.
 */
package com.ixvirex.unionvipfusionclientlib

class LoginInfoNoCacheRequest(
    private val vipPkg: String
) {
    suspend fun run() {
        CommunicationManager.requestWithCallback(vipPkg, listener = LoginInfoNoCacheCallback(vipPkg))
    }
}

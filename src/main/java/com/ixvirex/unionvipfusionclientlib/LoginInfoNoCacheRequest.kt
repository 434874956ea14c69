package com.ixvirex.unionvipfusionclientlib

class LoginInfoNoCacheRequest(
    private val vipPkg: String
) {
    /**
     * Same request shape as the other lookups; only LoginInfoNoCacheCallback differs.
     */
    suspend fun run() {
        CommunicationManager.requestWithCallback(
            CommunicationManager.instance,
            vipPkg,
            null,
            LoginInfoNoCacheCallback(vipPkg),
            2,
            null
        )
    }
}

/*
 * Routes a request for the package through CommunicationManager, with the expiry callback as
 * listener.
 */
package com.ixvirex.unionvipfusionclientlib

class MealExpireInfoRequest(
    private val vipPkg: String
) {
    suspend fun run() {
        CommunicationManager.requestWithCallback(vipPkg, listener = MealExpireInfoCallback(vipPkg))
    }
}

/*
 * Runs the logout request in CommunicationManager's scope, handing requestNotCheckSign a callback
 * that carries the logout data.
 */
package com.ixvirex.unionvipfusionclientlib

internal fun logoutNotCheckSign(data: String) {
    CommunicationManager.launchInScope {
        logoutNotCheckSignInner(data)
    }
}

internal fun logoutNotCheckSignInner(data: String) {
    CommunicationManager.requestNotCheckSign(function1 = LogoutNotCheckSignCallback(data))
}

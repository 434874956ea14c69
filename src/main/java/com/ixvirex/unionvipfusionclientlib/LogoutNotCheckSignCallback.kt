/*
 * Callback that passes its stored data to update on the received server, ignoring msg, rom and a
 * null server.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer

internal class LogoutNotCheckSignCallback(private val data: String) : (CommunicationServer?, String, String?) -> Unit {
    override fun invoke(server: CommunicationServer?, msg: String, rom: String?) {
        server?.update(data)
    }
}

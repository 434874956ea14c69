/*
 * Requests the VIP data server and passes data to its prepare, skipping a null server.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient

/**
 * 注册服务
 */
internal inline fun login(data: String) {
    CommunicationManager.requestVipData { server, _, _ ->
        UnionVipClient.logDebug("login =  $server, $data")
        server?.prepare(data)
    }
}

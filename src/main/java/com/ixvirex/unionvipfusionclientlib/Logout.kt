/*
 * Requests the VIP data server; nothing happens when it arrives null.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient

/**
 * 注销
 */
internal inline fun logout(data: String) {
    CommunicationManager.requestVipData { server, _, _ ->
        if (server != null) {
            // Without support for 4, this opens the Hwid settings instead of calling update.
            if (server.isSupported(4)) {
                server.update(data)
            } else {
                UnionVipClient.openHwidSettings(CommunicationManager.mContext)
            }
        }
    }
}

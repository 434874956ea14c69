/*
 * Re-reads the support flag and posts it with a refresh callback only when it differs from the
 * cached value. It then marks VIP ready and initializes every package key in vipDataMap.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.data.postSupportHmsAndVipValueExt

internal class SupportChangedTask {
    fun run() {
        val instance = CommunicationManager
        val newSupport = instance.supportHmsAndVip()
        UnionVipClient.logVerbose("action newSupport=$newSupport, supportHmsAndVip=${instance.isHmsAndVipSupported()}")

        if (newSupport != instance.isHmsAndVipSupported()) {
            postSupportHmsAndVipValueExt(
                newSupport, CommunicationManager.hmsSupport,
                SupportChangedRefreshAction
            )
        }

        when {
            // Once isVipReady is set, later runs skip the init loop even if support changes again.
            instance.isVipReady -> {/*nothing todo*/
            }

            newSupport -> {
                instance.setVipReady(vipReady = true)
                for (pkg in CommunicationManager.vipDataMap.keys) instance.initVipAndRegister(vipNamePkg = pkg)
            }

            else -> {/*nothing*/
            }
        }
    }
}

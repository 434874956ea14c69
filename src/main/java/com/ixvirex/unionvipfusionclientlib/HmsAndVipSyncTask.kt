/*
 * Queries CommunicationManager for the current support flag, posts it together with hmsSupport,
 * and returns that same flag.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.postSupportHmsAndVipValueExt

internal class HmsAndVipSyncTask {
    fun run(): Boolean {
        val instance = CommunicationManager
        val newSupport = instance.supportHmsAndVip(0)
        postSupportHmsAndVipValueExt(newSupport, CommunicationManager.hmsSupport)
        return newSupport
    }
}

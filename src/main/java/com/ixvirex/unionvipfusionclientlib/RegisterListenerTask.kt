/*
 * Registers a listener by initializing VIP data for its package with the given entry and the flag
 * set to true.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.LoginInfoListener
import com.fenvezo.ads.union.VipDataEntry

internal fun registerListenerTask(listener: LoginInfoListener, thisApply: VipDataEntry) {
    CommunicationManager.initVipData(listener.vipPkg, thisApply, true)
}

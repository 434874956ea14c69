/*
 * Requests the VIP dialog, passing a VipStatusCallback built from the package and action.
 */
package com.ixvirex.unionvipfusionclientlib

internal class ShowVipDialogTask(private val vipPkg: String, private val action: (Boolean) -> Unit) {
    fun run() {
        CommunicationManager.requestVipDialog(
            callback = VipStatusCallback(vipPkg, action)
        )
    }
}

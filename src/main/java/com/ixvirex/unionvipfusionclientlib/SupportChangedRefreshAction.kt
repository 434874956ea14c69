/*
 * Stateless callback that asks CommunicationManager to refresh its VIP data.
 */
package com.ixvirex.unionvipfusionclientlib

internal object SupportChangedRefreshAction : () -> Unit {
    override fun invoke() {
        CommunicationManager.refreshVipData()
    }
}

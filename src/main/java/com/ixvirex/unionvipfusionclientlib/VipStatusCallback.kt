/*
 * Callback for requestVipDialog. If the server supports the checked capability and is enabled for
 * the package, it launches PrivacyActionTask on the main dispatcher. Otherwise it hands the action
 * to checkVipDialog.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VipStatusCallback(
    private val vipPkg: String,
    private val action: (Boolean) -> Unit,
) : Function3<CommunicationServer?, @kotlin.ParameterName(name = "action") String, @kotlin.ParameterName(
    name = "message"
) String?, Unit> {
    override fun invoke(
        server: CommunicationServer?, action: String, message: String?,
    ): Unit = run {
        UnionVipClient.logVerbose("showVipDialog =  $server, ")

        when {
            server != null && server.isSupported(3) -> {
                // A disabled package ends here silently, without falling back to checkVipDialog.
                if (!server.isEnabled(vipPkg)) return@run

                val isAgreePrivacy = ProviderUtil.isPrivacyAgreed(CommunicationManager.mContext)
                CommunicationManager.scope.launch(Dispatchers.Main) {
                    PrivacyActionTask(this@VipStatusCallback.action, isAgreePrivacy).run()
                }
            }
            else -> {
                CommunicationManager.checkVipDialog(this@VipStatusCallback.action)
            }
        }
    }
}

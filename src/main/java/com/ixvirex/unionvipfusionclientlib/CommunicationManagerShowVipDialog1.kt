package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.ClientUtils
import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun CommunicationManager.communicationManagerShowVipDialog1(
    vipPkg: String,
    action: (Boolean) -> Unit
) {
    instance.requestNotCheckSign(
        function1 = { service, _, _ ->
            ClientUtils.logVerbose("showVipDialog =  $service, ")
            if (service != null && service.isSupported(3)
            ) {
                val shouldShow = service.isEnabled(vipPkg)
                ClientUtils.logVerbose("showVipDialog shouldShow=  $shouldShow, ")
                if (shouldShow) {
                    val isPrivacyAgreed = ProviderUtil.isPrivacyAgreed(mContext)
                    // The action runs on the main thread, as dialog code requires.
                    scope.launch(Dispatchers.Main) {
                        runCatching {
                            action.invoke(isPrivacyAgreed)
                        }.onSuccess {
                            // The close time is saved only when the action did not throw, and off
                            // the main thread because it writes through a provider.
                            withContext(Dispatchers.IO) {
                                ProviderUtil.saveCloseAdDialogTime(
                                    mContext, System.currentTimeMillis()
                                )
                            }
                        }.onFailure { error ->
                            ClientUtils.logError("showVipDialog: onFailure", error)
                        }
                    }
                }
            } else {
                instance.checkVipDialogStatic(action)
            }
        }
    )
}

/*
 * Decides through the bound service whether to run a dialog action for vipPkg. If the service
 * exists, isSupported(3) holds and isEnabled(vipPkg) is true, the action runs on Main with the
 * privacy-agreed flag. A successful run saves the current time on IO, and a throwing action is
 * only logged. With no service or no support, checkVipDialog handles the action.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun CommunicationManager.communicationManagerShowVipDialog1(
    vipPkg: String,
    action: (Boolean) -> Unit
) {
    instance.requestNotCheckSign(
        function1 = { service, _, _ ->
            UnionVipClient.logVerbose("showVipDialog =  $service, ")
            if (service != null && service.isSupported(3)
            ) {
                val shouldShow = service.isEnabled(vipPkg)
                UnionVipClient.logVerbose("showVipDialog shouldShow=  $shouldShow, ")
                // When isEnabled returns false, nothing runs and no time is saved.
                if (shouldShow) {
                    // Read before switching to Main, so the action gets the value seen inside the
                    // callback.
                    val isPrivacyAgreed = ProviderUtil.isPrivacyAgreed(mContext)
                    scope.launch(Dispatchers.Main) {
                        // runCatching keeps a throwing action out of the scope and skips the save.
                        runCatching {
                            action.invoke(isPrivacyAgreed)
                        }.onSuccess {
                            withContext(Dispatchers.IO) {
                                ProviderUtil.saveCloseAdDialogTime(
                                    mContext, System.currentTimeMillis()
                                )
                            }
                        }.onFailure { error ->
                            UnionVipClient.logError("showVipDialog: onFailure", error)
                        }
                    }
                }
            } else {
                instance.checkVipDialog(action)
            }
        }
    )
}

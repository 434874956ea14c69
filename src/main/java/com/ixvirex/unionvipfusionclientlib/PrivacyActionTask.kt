/*
 * Runs a dialog action with the stored privacy flag and catches any throwable it raises; on
 * success it saves the close time on the IO dispatcher, and on failure it only logs.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrivacyActionTask(
    val action: (Boolean) -> Unit,
    val isAgreePrivacy: Boolean,
) {
    suspend fun run() {
        // Because failures are caught here, the close time is saved only when the action returned
        // normally.
        val result = runCatching {
            action(isAgreePrivacy)
        }
        when {
            result.isSuccess -> {
                withContext(Dispatchers.IO) {
                    SaveCloseAdDialogTimeTask().run()
                }
            }

            result.isFailure -> {
                result.exceptionOrNull()?.let {
                    UnionVipClient.logError("showVipDialog: onFailure", it)
                }
            }
        }

    }
}

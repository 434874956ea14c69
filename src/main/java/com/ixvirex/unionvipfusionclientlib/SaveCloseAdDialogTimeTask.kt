/*
 * Stores the current wall-clock time in milliseconds through ProviderUtil, using
 * CommunicationManager's context.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil

internal class SaveCloseAdDialogTimeTask {
    suspend fun run() {
        ProviderUtil.saveCloseAdDialogTime(
            context = CommunicationManager.mContext, time = System.currentTimeMillis()
        )
    }
}

package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil

internal suspend fun saveVipDialogTime(now: Long) {
    // Stores the time the ad dialog was closed, so later checks can compare against it.
    ProviderUtil.saveCloseAdDialogTime(CommunicationManager.context, now)
}

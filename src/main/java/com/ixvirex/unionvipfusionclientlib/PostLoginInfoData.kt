package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.LoginInfo

@Suppress("InvalidPackageDeclaration")
internal fun postLoginInfoData(vipPkg: String, loginInfo: LoginInfo) {
    // The callback runs once the task for vipPkg supplies a service.
    CommunicationManager.launchTask(
        vipPkg,
        callback = PostLoginInfoDataCallback(vipPkg, loginInfo)
    )
}

/*
 * Starts the login-info post by giving requestNotCheckSign vipPkg and a callback that later runs
 * postLoginInfoTask.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.LoginInfo

@Suppress("InvalidPackageDeclaration")
internal fun postLoginInfoData(vipPkg: String, loginInfo: LoginInfo) {
    CommunicationManager.requestNotCheckSign(
        vipPkg,
        function1 = PostLoginInfoDataCallback(vipPkg, loginInfo)
    )
}

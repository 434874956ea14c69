/*
 * A callback object that, when invoked, launches postLoginInfoTask on the IO dispatcher in
 * CommunicationManager's scope, passing the stored package and login info.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("InvalidPackageDeclaration")
internal class PostLoginInfoDataCallback(
    private val vipPkg: String,
    private val loginInfo: LoginInfo
) : (CommunicationServer?, String, String?) -> Unit {

    /**
     * Only the server p1 is used, and p2 and p3 are ignored.
     */
    override fun invoke(p1: CommunicationServer?, p2: String, p3: String?) {
        CommunicationManager.scope.launch(Dispatchers.IO) {
            postLoginInfoTask(vipPkg, loginInfo, p1)
        }
    }
}

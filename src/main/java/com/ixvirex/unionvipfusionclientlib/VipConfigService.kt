/*
 * Started service that triggers an automatic login for this app's own package when the intent
 * carries the vip center flag. onBind returns null, so clients cannot bind to it.
 */
package com.ixvirex.unionvipfusionclientlib

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest

class VipConfigService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent, which the system can pass on a restart, skips the login.
        intent?.let {
            val isGotoVipCenterPage = it.getBooleanExtra("goto.vip.center.page", false)
            UnionVipClient.logVerbose("showFreeVipDialog onStartCommand $isGotoVipCenterPage")
            if (isGotoVipCenterPage) {

                // A missing extra becomes an empty name rather than null.
                val mealExpireName = it.getStringExtra("mealExpireName") ?: ""

                CommunicationManager.login(
                    LoginRequest(
                        autoLogin = true,
                        vipPkg = packageName,
                        mealExpireName = mealExpireName,
                    )
                )
            }
        }
        // The base result is returned, so restart behaviour is the framework default.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

/*
 * Callback that records the request time, then makes one service call chosen from the cached login
 * info and the package's cached expiry value. Without an openID on a service reporting
 * isSupported(2), it may pause. In every other case it starts the task.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.PreferenceStore
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.data.MealExpire

class MealExpireInfoCallback(
    private val vipPkg: String
) : (CommunicationServer?, String, String?) -> Unit {
    override fun invoke(service: CommunicationServer?, vip: String, extra: String?) {
        UnionVipClient.logDebug("requestMealExpireInfo=  $service, $vipPkg")
        PreferenceStore.putLong(CommunicationManager.mContext, "vip_request_mealExpire_time", System.currentTimeMillis())
        val info = CommunicationManager.instance.getLoginInfo(vip)
        UnionVipClient.logVerbose("requestMealExpireInfo loginInfo=  $info")
        // Login info that is null or has an empty openID, plus isSupported(2) being true, takes
        // the pause path. A present openID, a null service or a false support check all fall to
        // startTask. With a null service, startTask does nothing.
        if (info?.openID.isNullOrEmpty() && service?.isSupported(2) == true) {
            val vipData = CommunicationManager.vipDataMap[vipPkg]
            val lv = vipData?.liveData()
            val expire = lv?.value
            UnionVipClient.logVerbose("requestMealExpireInfo vip=  $expire")
            // Pause happens only when no expiry is held or it equals a newly constructed
            // MealExpire(). A real cached expiry leads to no call at all.
            if (expire == null || expire == MealExpire()) {
                service?.pause(vip)
            }
        } else {
            service?.startTask(vip)
        }
    }
}

/*
 * Helpers that publish membership state. The first records the support flag on ServerData, marks
 * VIP as not ready when support is false, and then runs the matching callback. The second posts a
 * value, then forwards it to the CommunicationManager listeners whose vipPkg matches. The third
 * runs a block only when support is known.
 */
package com.ixvirex.unionvipfusionclientlib.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenvezo.ads.union.LoginInfoListener
import com.fenvezo.ads.union.ServerData
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.CommunicationManager

/**
 * 如果支持HMS SDK和Vip功能，则执行[supportAction]，否则[unSupportAction]
 */
fun postSupportHmsAndVipValueExt(isSupportVip: Boolean,
                                 serverData: ServerData,
                                 supportAction: ()-> Unit = { },
                                 unSupportAction: ()-> Unit = { }
) {
    serverData.isSupportVipLiveData.postValue(isSupportVip)
    serverData.enabled = isSupportVip
    if (isSupportVip) {
        supportAction.invoke()
    } else {
        CommunicationManager.setVipReady(false)
        unSupportAction.invoke()
    }
}

fun <T> MutableLiveData<T>.postValueAndNotifyListeners(value: T, vipPkg: String) {
    // postValue delivers to observers later on the main thread, so the listeners below may be
    // notified first.
    postValue(value)
    UnionVipClient.logVerbose("postValue mListeners=${CommunicationManager.mListeners} size=${CommunicationManager.mListeners.size}")
    CommunicationManager.mListeners.forEach {
        if (it.vipPkg == vipPkg) {
            // Values of any other type are still posted to the LiveData but reach no listener.
            if (value is MealExpire) {
                it.notifyMealExpireBean(value)
            } else if (value is LoginInfo) {
                it.notifyLoginInfoBean(value)
            }
        }
    }
}

/**
 * 支持会员功能时执行 [block]（当前标志或 [liveData] 的值为 true）
 */
fun observeRemoteData(liveData: LiveData<Boolean>, supportFlag: Boolean, block: () -> Unit) {
    // A null or false LiveData value counts as unsupported unless supportFlag is true.
    if (supportFlag || liveData.value == true) {
        block()
    }
}

/*
 * Holds server settings as plain mutable fields, alongside LiveData channels for loading, error, a
 * Long value and VIP support.
 */
package com.fenvezo.ads.union

import androidx.lifecycle.MutableLiveData

class ServerData {
    val loadingLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    var enabled: Boolean =false
    var message: String =""
    var code: Int? =1
    var timestamp: Long =-1
    var appId: String = ""
    var serverUrl: String = ""
    val liveData = MutableLiveData<Long>()
    val isSupportVipLiveData = MutableLiveData<Boolean>()
}

package com.fenvezo.ads.union

import androidx.lifecycle.MutableLiveData

class ServerData {
    val loadingLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    var enabled: Boolean =false
    var message: String =""
    var code: Int? =1
    var timestamp: Long =-1
}

/*
 * loginInfo is a volatile field for direct reads across threads, kept beside two LiveData streams;
 * the meal-expire stream is reached only through liveData().
 */
package com.fenvezo.ads.union

import androidx.lifecycle.MutableLiveData
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.MealExpire

/**
 * 一个会员包名的登录信息与会员到期数据
 */
class VipDataEntry {
    @Volatile
    var loginInfo: LoginInfo? = null
    val loginInfoLiveData = MutableLiveData<LoginInfo?>()
    private val mealExpireLiveData = MutableLiveData<MealExpire>()

    fun liveData(): MutableLiveData<MealExpire> = mealExpireLiveData
}

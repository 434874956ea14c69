/*
 * Signs the given openId out through the phone-login repository and hands its response unchanged
 * to the optional listener.
 */
package com.ixvirex.unionvipfusionclientlib.util

import com.fenvezo.ads.union.LoginResultListener
import com.fenvezo.ads.union.PhoneLoginRepository

// 退出登录
 internal suspend fun loginOut(openId: String, resultCallback: LoginResultListener?) {

    val loginOut = PhoneLoginRepository.getInstance().loginOut(openId)
    resultCallback?.onPhoneLoginResult(loginOut)
}

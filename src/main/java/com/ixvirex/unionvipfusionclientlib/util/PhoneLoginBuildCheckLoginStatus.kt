/*
 * Asks the phone-login repository whether this openId and deviceId session is still valid.
 */
package com.ixvirex.unionvipfusionclientlib.util

import com.fenvezo.ads.union.LoginResultListener
import com.fenvezo.ads.union.PhoneLoginRepository
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse

// 校验登录状态
 internal suspend fun checkLoginStatus(openId: String, deviceId: String, resultCallback: LoginResultListener?) {

    val check = PhoneLoginRepository.getInstance().checkLoginStatus(openId, deviceId)
    // Only the code and message are forwarded; data is null, and a null callback drops the result.
    resultCallback?.onPhoneLoginResult(ApiResponse(check.code, null, check.msg))
}

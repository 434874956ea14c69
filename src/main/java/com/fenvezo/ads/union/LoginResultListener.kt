/*
 * Receives the full ApiResponse wrapper of a phone login, not just its payload.
 */
package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse

/**
 * 手机号登录结果回调
 */
interface LoginResultListener {
    fun onPhoneLoginResult(result: ApiResponse<PhoneLoginResponse>)
}

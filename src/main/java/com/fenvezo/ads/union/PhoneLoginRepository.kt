/*
 * A lazily made singleton that forwards the login-status check and the logout call to ApiClient's
 * singleton and keeps no state of its own.
 */
package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.CheckLoginResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse

/**
 * 手机号登录：校验登录状态、退出登录
 */
class PhoneLoginRepository {

    suspend fun checkLoginStatus(openId: String, deviceId: String): ApiResponse<CheckLoginResponse> =
        ApiClient.getInstance().checkLoginStatus(openId, deviceId)

    suspend fun loginOut(openId: String): ApiResponse<PhoneLoginResponse> = ApiClient.getInstance().loginOut(openId)

    companion object {
        @Volatile
        private var instance: PhoneLoginRepository? = null

        fun getInstance(): PhoneLoginRepository {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside synchronized stops two threads from each making one.
            return instance
                    ?: synchronized(this) {
                        instance ?: PhoneLoginRepository().also { instance = it }
                    }
        }
    }
}

/*
 * Runs the phone-login flow: a captcha check comes before the SMS code is sent. A successful send
 * records its time and posts the phone number to observers. The login call itself keeps no state.
 */
package com.fenvezo.ads.union

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvirex.unionvipfusionclientlib.captcha.TallalixCaptcha
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginRequest
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse

/**
 * 手机号登录：图形验证、发送短信验证码、手机号+验证码登录
 */
object VipRepository {
    // 最近一次发送成功的手机号，空串表示没有倒计时
    private val sendTime = MutableLiveData<String>()
    @Volatile
    private var lastSendTime = 0L

    fun sendTimeLiveData(): LiveData<String> = sendTime

    /**
     * Milliseconds since the epoch of the last successful send, or 0 if none has succeeded yet.
     */
    fun lastSendTime(): Long = lastSendTime

    // 先过图形验证，验证结果回到 sendPhoneCode
    fun requestVerityCode(phoneNum: String, captcha: TallalixCaptcha) = captcha.startValidate(phoneNum, this)

    suspend fun sendPhoneCode(phoneNum: String, validate: String): ApiResponse<Any?> {
        val response = ApiClient.getInstance().requestPhoneCode(phoneNum, validate)
        // Only code 200 counts as sent; any other code leaves the time and the LiveData unchanged.
        if (response.code == 200) {
            lastSendTime = System.currentTimeMillis()
            // postValue works from any thread, which matters because a suspend caller may not be
            // on the main one.
            sendTime.postValue(phoneNum)
        }
        return response
    }

    /**
     * The request is built with named arguments, so the field order of PhoneLoginRequest does not
     * matter here.
     */
    suspend fun phoneLogin(phoneNum: String, code: String, packageName: String): ApiResponse<PhoneLoginResponse> =
        ApiClient.getInstance().loginByPhone(PhoneLoginRequest(phone = phoneNum, code = code, packageName = packageName))
}

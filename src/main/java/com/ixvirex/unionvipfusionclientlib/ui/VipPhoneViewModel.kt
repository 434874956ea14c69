/*
 * A ViewModel for phone login. It checks a number before asking the repository to send a
 * verification code, derives a countdown state from the repository's send-time data, and runs the
 * login call on the IO dispatcher. The UI observes three LiveData streams: toast messages, the
 * countdown state and the login response.
 */
package com.ixvirex.unionvipfusionclientlib.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fenvezo.ads.union.UnionVipClient
import com.fenvezo.ads.union.VipRepository
import com.ixvirex.unionvipfusionclientlib.captcha.TallalixCaptcha
import com.ixvirex.unionvipfusionclientlib.captcha.result
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

internal class VipPhoneViewModel(val repository: VipRepository) : ViewModel() {
    /**
     * Values are posted from the IO dispatcher, so this stream and loginResultLiveData use
     * postValue rather than setValue.
     */
    private val toastLiveData = MutableLiveData<TOAST>()
    fun getToastData(): LiveData<TOAST> = toastLiveData
    /**
     * An empty value gives CANCEL. Otherwise, START holds only while lastSendTime is within 60000
     * ms of now in either direction: for example, a code sent 45 s ago gives START and one sent 61
     * s ago gives CANCEL.
     */
    val countDownState: LiveData<CountDownTimerState> = repository.sendTimeLiveData().map { phoneNum ->
        if (phoneNum.isEmpty()) {
            CountDownTimerState.CANCEL
        } else {
            if (abs(repository.lastSendTime() - System.currentTimeMillis()) > 60000) {
                CountDownTimerState.CANCEL
            } else {
                CountDownTimerState.START
            }
        }
    }

    private val loginResultLiveData = MutableLiveData<ApiResponse<PhoneLoginResponse>>()

    fun getResultData(): LiveData<ApiResponse<PhoneLoginResponse>> = loginResultLiveData
    /**
     * A null or empty number toasts EMPTY_PHONE_NUMBER, and one failing isPhoneNumber toasts
     * INVALIDATE_PHONE_NUMBER. Only a passing number reaches the repository, together with the
     * captcha.
     */
    fun requestVerityCode(phoneNum: String?, captcha: TallalixCaptcha) {
        if (phoneNum != null && phoneNum.isNotEmpty()) {
            if (UnionVipClient.isPhoneNumber(phoneNum)) {
                repository.requestVerityCode(phoneNum, captcha)
            } else {
                toastLiveData.postValue(TOAST.INVALIDATE_PHONE_NUMBER)
            }

        } else toastLiveData.postValue(TOAST.EMPTY_PHONE_NUMBER)
    }

    fun performLogin(phoneNum: String, verityCode: String, packageName: String) {
        // viewModelScope cancels the work when the ViewModel is cleared, and the network call runs
        // off the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The checks below read the wrapped outcome through isOk, value() and exception(),
                // and sort a successful ApiResponse by its code.
                val dm = result {
                    repository.phoneLogin(phoneNum, verityCode, packageName)
                }
                // Only code 200 toasts LOGIN_SUCCESS.
                if (dm.isOk && dm.value() is ApiResponse<*> && (dm.value() as ApiResponse<*>).code == 200) {
                    var vals = (dm.value() as ApiResponse<*>).data as PhoneLoginResponse?
                    //恭喜你，登录成功！
                    toastLiveData.postValue(TOAST.LOGIN_SUCCESS)
                    UnionVipClient.logDebug("performLogin onSuccess " + vals)
                }
                // Codes 413 and 411 map to the phone-number and verification-code error toasts
                // below.
                if (dm.isOk && dm.value() is ApiResponse<*> &&   ((dm.value() as ApiResponse<*>).code == 413)) {
                    var vals = (dm.value() as ApiResponse<*>).code
                    var msg = (dm.value() as ApiResponse<*>).msg
                    //手机号码有误！
                    toastLiveData.postValue(TOAST.LOGIN_PHONE_ERR)
                    UnionVipClient.logError("performLogin onLoginPhoneErr " + vals + "," + msg)
                }
                if (dm.isOk && dm.value() is ApiResponse<*> &&   ((dm.value() as ApiResponse<*>).code == 411)) {
                    var vals = (dm.value() as ApiResponse<*>).code
                    var msg = (dm.value() as ApiResponse<*>).msg
                    //验证码有误!
                    toastLiveData.postValue(TOAST.VERITY_CODE_ERR)
                    UnionVipClient.logError("performLogin onVerityCodeErr " + vals + "," + msg)
                }

                // Any other code except 201 is only logged, with no toast; for example, code 500
                // logs "onOtherCode 500,msg". Code 201 gets neither a toast nor a log here.
                if (dm.isOk && dm.value() is ApiResponse<*> &&
                    (dm.value() as ApiResponse<*>).code != 200 &&
                    (dm.value() as ApiResponse<*>).code != 201 &&
                    (dm.value() as ApiResponse<*>).code != 413 &&
                    (dm.value() as ApiResponse<*>).code != 411
                ) {
                    var vals = (dm.value() as ApiResponse<*>).code
                    var msg = (dm.value() as ApiResponse<*>).msg
                    UnionVipClient.logError("performLogin onOtherCode " + vals + "," + msg)
                }

                // Every ApiResponse, whatever its code, is posted after its toast, so result
                // observers also see error codes.
                if (dm.isOk && dm.value() is ApiResponse<*> ) {
                    var vals = dm.value() as ApiResponse<PhoneLoginResponse>
                    UnionVipClient.logDebug("performLogin  response=" + vals)
                    loginResultLiveData.postValue(vals)
                }

                // On an exception, a LOGIN_ERR toast and a response with code -1 and null data are
                // posted, so result observers still get a value.
                dm.exception()?.let {
                    //登录失败，请稍后重试。
                    toastLiveData.postValue(TOAST.LOGIN_ERR)
                    loginResultLiveData.postValue(ApiResponse(-1, null, ""))
                    UnionVipClient.logDebug("performLogin  onFailure=" + it)
                }
            }
        }
    }
}

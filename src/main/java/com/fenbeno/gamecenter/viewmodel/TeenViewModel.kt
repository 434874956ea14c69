/*
 * Reads the stored account id, asks the network service for the anti-addiction info of that
 * account, and publishes the outcome through LiveData fields that the page observes. In
 * `loadTeenModules`, `teenInfo` carries the data on success, and `teenResponse` is set only for
 * one specific API error code. `reportUserData` sends the same account id and does nothing with
 * the outcome.
 */
package com.fenbeno.gamecenter.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbeno.gamecenter.net.ApiException
import com.fenbeno.gamecenter.net.NetworkResponse
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.AntiAddictionBean
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.SpUtils
import kotlinx.coroutines.launch

class TeenViewModel(application: Application) : AndroidViewModel(application) {

    /** 内部可变的模块信息映射 */
    private val _teenInfo = MutableLiveData<AntiAddictionBean?>()
    /** 对外暴露的模块信息映射 */
    val teenInfo: LiveData<AntiAddictionBean?> = _teenInfo

    /** 内部可变的未成年人响应映射 */
    private val _teenResponse = MutableLiveData<NetworkResponse<AntiAddictionBean>?>()
    /** 对外暴露的未成年人响应映射 */
    val teenResponse: LiveData<NetworkResponse<AntiAddictionBean>?> = _teenResponse

    /** 内部可变的加载状态*/
    private val _loading = MutableLiveData<Boolean?>()
    /** 加载状态的只读视图 */
    private val loading: LiveData<Boolean?> = _loading

    /** 内部可变的错误信息 */
    private val _errorMessage = MutableLiveData<String?>()
    /** 错误信息的只读视图 */
    private val errorMessage: LiveData<String?> = _errorMessage

    /**
     * 获取未成年人模块信息
     */
    fun loadTeenModules() {
        // Each call launches its own coroutine and does not cancel earlier ones, so overlapping
        // loads write their results in the order they finish.
        viewModelScope.launch {
            try {
                // Both outputs are cleared before the account check, so a blank account id still
                // leaves them null rather than showing the previous result.
                _teenInfo.value = null
                _teenResponse.value = null

                val accountId = SpUtils.getString(getApplication(), "account_id")
                // This returns early from inside the try, so the finally block still runs and sets
                // loading to false.
                if (accountId.isBlank()) return@launch

                _loading.value = true
                _errorMessage.value = null

                val paramsForTeen = mapOf("accountId" to accountId)

                // 获取年龄配置信息
                val teenResult = NetworkService.getInstance().getAntiAddictionInfo(paramsForTeen)

                teenResult.fold(
                    onSuccess = { teenData ->
                        _teenInfo.value = teenData
                    },
                    onFailure = { error ->
                        _teenInfo.value = null
                        _errorMessage.value = error.message ?: "加载失败"
                        if (error is ApiException) {
                            // Only code 1017 is passed to the page, as a response with null data.
                            // Other ApiException codes are only logged, and failures that are not
                            // ApiException only set the error message.
                            if (error.code == 1017) {
                                _teenResponse.value = NetworkResponse(error.code, null, error.message)
                            } else {
                                LogUtils.e("TeenViewModel", "loadTeenModules error: ${error.message}", error)
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                // This catches exceptions thrown here rather than returned as a failed Result, for
                // example from reading the stored preference.
                _teenInfo.value = null
                _errorMessage.value = e.message ?: "未知错误"
                LogUtils.e("TeenViewModel", "loadTeenModules exception: ${e.message}", e)
            } finally {
                _loading.value = false
            }
        }
    }
    /**
     * 上报用户数据
     */
    fun reportUserData() {
        viewModelScope.launch {
            try {
                val accountId = SpUtils.getString(getApplication(), "account_id")
                // With no stored account id, nothing is reported and nothing is logged.
                if (accountId.isBlank()) return@launch

                val paramsForTeen = mapOf("accountId" to accountId)

                val reportDataResult = NetworkService.getInstance().reportUserData(paramsForTeen)
                // 上报失败时不做处理
                reportDataResult.onFailure {
                }
            } catch (e: Exception) {
                LogUtils.e("TeenViewModel", "loadTeenModules exception: ${e.message}", e)
            }
        }
    }
}

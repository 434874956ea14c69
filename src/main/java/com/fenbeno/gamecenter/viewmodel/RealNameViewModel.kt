/*
 * Holds real-name verification state as private MutableLiveData, each exposed through a read-only
 * LiveData view and a getter. getIdentityInfo looks up identity data for the account id stored
 * under "account_id" and routes the outcome into identityInfo, identityErrorMessage and
 * authRequired. submitRealNameAuth validates the name and ID number locally first, reporting the
 * first problem through errorMessage, and only then sends the request, keeping submitting true
 * while it runs. Both flows run in viewModelScope, so they are cancelled when the ViewModel is
 * cleared.
 */
package com.fenbeno.gamecenter.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbeno.gamecenter.net.ApiException
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.AuthCertificationBean
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.ToastUtil
import kotlinx.coroutines.launch

/**
 * 实名认证ViewModel
 * 负责实名认证的业务逻辑处理和状态管理
 * 
 * @property authResult 认证结果LiveData
 * @property identityInfo 当前实名信息LiveData
 * @property realNameVerified 实名通过状态LiveData
 * @property submitting 提交状态LiveData
 * @property errorMessage 错误信息LiveData
 * @property identityErrorMessage 校验错误信息LiveData
 */
class RealNameViewModel(application: Application) : AndroidViewModel(application) {

    private val authResult = MutableLiveData<AuthCertificationBean?>()
    /** 认证结果 */
    val authResultLiveData: LiveData<AuthCertificationBean?> = authResult

    private val identityInfo = MutableLiveData<AuthCertificationBean?>()
    /** 身份校验信息 */
    val identityInfoLiveData: LiveData<AuthCertificationBean?> = identityInfo

    private val realNameVerified = MutableLiveData<Boolean>()
    /** 是否通过实名 */
    val realNameVerifiedLiveData: LiveData<Boolean> = realNameVerified

    private val submitting = MutableLiveData<Boolean>()
    /** 是否提交中 */
    val submittingLiveData: LiveData<Boolean> = submitting

    /**
     * Written by validateInput and by submission failures, and cleared at the start of each
     * submission or through clearErrorMessage.
     */
    private val errorMessage = MutableLiveData<String?>()
    /** 表单错误提示 */
    val errorMessageLiveData: LiveData<String?> = errorMessage

    private val identityErrorMessage = MutableLiveData<String?>()
    /** 身份校验错误提示 */
    val identityErrorMessageLiveData: LiveData<String?> = identityErrorMessage

    /**
     * Reset to false at the start of every identity lookup and set to true only for one specific
     * ApiException code.
     */
    private val authRequired = MutableLiveData<Boolean>()
    /** 是否需要实名认证 */
    val authRequiredLiveData: LiveData<Boolean> = authRequired

    /**
     * 清除错误信息
     */
    fun clearErrorMessage() { errorMessage.value = null }

    /** 获取实名认证结果 */
    fun getAuthResult(): LiveData<AuthCertificationBean?> = authResultLiveData
    /** 获取错误信息 */
    fun getErrorMessage(): LiveData<String?> = errorMessageLiveData
    /** 获取当前实名信息 */
    fun getIdentityInfoData(): LiveData<AuthCertificationBean?> = identityInfoLiveData
    /**
     * 加载当前实名信息
     */
    fun getIdentityInfo() {
        viewModelScope.launch {
            try {
                authRequired.value = false
                val ctx = getApplication<Application>()
                val accountId = SpUtils.getString(ctx, "account_id")
                // With no stored account id the lookup stops here, leaving identityInfo and
                // identityErrorMessage unchanged.
                if (accountId.isBlank()) {
                    return@launch
                }
                identityErrorMessage.value = null
                val reqBody = mapOf("accountId" to accountId)
                NetworkService.create().queryIdentityInfo(reqBody)
                    .onSuccess { data ->
                        identityInfo.value = data
                    }
                    .onFailure { e ->
                        identityErrorMessage.value = e.message ?: "网络错误"
                        // Only this ApiException code raises authRequired; every other failure
                        // only shows its message.
                        if (e is ApiException && e.code == 1016) {
                            authRequired.value = true
                        }
                    }
            } catch (e: Exception) {
                // Reached when creating the service or making the call throws instead of returning
                // a failed result.
                LogUtils.e("RealNameViewModel", "提交实名认证异常", e)
                identityErrorMessage.value = e.message.toString()
            }
        }
    }

    /** 获取是否需要实名认证 */
    fun getAuthRequired(): LiveData<Boolean> = authRequiredLiveData
    /** 获取是否提交中 */
    fun getSubmitting(): LiveData<Boolean> = submittingLiveData

    /**
     * 提交实名认证
     * @param realName 真实姓名
     * @param idNumber 身份证号
     */
    fun submitRealNameAuth(realName: String, idNumber: String) {
        // Validation runs on the calling thread before any coroutine starts, so invalid input sets
        // errorMessage immediately and submitting never turns true.
        if (!validateInput(realName, idNumber)) return

        viewModelScope.launch {
            try {
                submitting.value = true
                errorMessage.value = null

                val ctx = getApplication<Application>()
                val accountId = SpUtils.getString(ctx, "account_id")
                // accountId is added only when one is stored; name and ID number are always sent.
                val reqBody = buildMap {
                    put("realName", realName)
                    put("idCard", idNumber)
                    if (accountId.isNotBlank()) {
                        put("accountId", accountId)
                    }
                }

                NetworkService.create().submitRealNameAuth(reqBody)
                    .onSuccess { data ->
                        authResult.value = data
                        LogUtils.d("RealNameViewModel", "实名认证成功: $realName")
                    }
                    .onFailure { e ->
                        LogUtils.e("RealNameViewModel", "实名认证失败", e)
                        errorMessage.value = e.message ?: "网络错误"
                        // This code additionally shows a toast; errorMessage is set for every
                        // failure either way.
                        if (e is ApiException && e.code == 1010) {
                            ToastUtil.showShort("实名认证失败，请检查姓名与身份证号")
                        }
                    }
            } catch (e: Exception) {
                LogUtils.e("RealNameViewModel", "提交实名认证异常", e)
                errorMessage.value = e.message.toString()
            } finally {
                // Runs after success, failure or exception, so submitting cannot stay true after a
                // request ends.
                submitting.value = false
            }
        }
    }

    /**
     * 校验身份证号合法性
     * @param idNumber 身份证号
     * @return true 合法，false 不合法
     */
    fun isValidIdNumber(idNumber: String): Boolean {
        // The length check guards the fixed indexes 0 to 17 used by the checksum.
        if (idNumber.length != 18) return false
        // Requires a leading 1-9, five more digits, a year of 18xx, 19xx or 20xx, month 01-12, a
        // day pattern, three digits and a final digit or X/x.
        val idCardRegex = Regex("^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
        if (!idCardRegex.matches(idNumber)) return false
        // The regex has already proved the first 17 characters are digits, which the checksum
        // arithmetic relies on.
        return hasValidChecksum(idNumber)
    }

    /**
     * 身份证校验位校验
     * @param idNumber 身份证号
     * @return true 合法，false 不合法
     */
    private fun hasValidChecksum(idNumber: String): Boolean {
        // Each of the first 17 digits is multiplied by its weight and the sum modulo 11 picks the
        // expected last character, e.g. a sum of 167 gives 167 % 11 = 2, so the ID must end in X.
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checkCodes = charArrayOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')
        var sum = 0
        for (i in 0 until 17) {
            sum += (idNumber[i] - '0') * weights[i]
        }
        val expected = checkCodes[sum % 11]
        return idNumber[17].uppercaseChar() == expected
    }

    /**
     * 校验表单输入
     * @param realName 真实姓名
     * @param idNumber 身份证号
     * @return true 通过，false 不通过
     */
    private fun validateInput(realName: String, idNumber: String): Boolean {
        // Checks run in order and the first failure wins, so only one message is shown at a time.
        if (realName.isBlank()) {
            errorMessage.value = "请输入真实姓名"
            return false
        }
        if (realName.length !in 2..10) {
            errorMessage.value = "姓名长度应在2-10个字符之间"
            return false
        }
        if (idNumber.isBlank()) {
            errorMessage.value = "请输入身份证号"
            return false
        }
        if (!isValidIdNumber(idNumber)) {
            errorMessage.value = "身份证号格式不正确"
            return false
        }
        return true
    }
}

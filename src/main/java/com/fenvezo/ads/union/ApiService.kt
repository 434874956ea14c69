/*
 * Retrofit endpoints for phone login, each a suspend call returning the server's ApiResponse
 * wrapper; paths resolve against the base URL the client is built with.
 */
package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.CheckLoginResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneCodeRequest
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginRequest
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 手机号登录服务器接口
 */
interface ApiService {
    @GET("api/v1/account/query")
    suspend fun queryAccount(@Query("account") account: String): ApiResponse<UserInfo>

    /**
     * The request object is serialized by the converter the Retrofit instance was built with.
     */
    @POST("api/v1/phone/login")
    suspend fun loginByPhone(@Body request: PhoneLoginRequest): ApiResponse<PhoneLoginResponse>

    @POST("api/v1/phone/code")
    suspend fun requestPhoneCode(@Body request: PhoneCodeRequest): ApiResponse<Any?>

    /**
     * Phone and code travel as URL query parameters, which Retrofit URL-encodes.
     */
    @GET("api/v1/phone/verify")
    suspend fun verifyCode(@Query("phone") phone: String, @Query("code") code: String): ApiResponse<Any?>

    @GET("api/v1/phone/checkLogin")
    suspend fun checkLoginStatus(@Query("openId") openId: String, @Query("deviceId") deviceId: String): ApiResponse<CheckLoginResponse>

    /**
     * Logout is a GET carrying only openId.
     */
    @GET("api/v1/phone/loginOut")
    suspend fun loginOut(@Query("openId") openId: String): ApiResponse<PhoneLoginResponse>
}

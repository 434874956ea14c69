/*
 * Wraps a Retrofit service in one shared client and forwards each suspend call to the matching
 * ApiService method. Retrofit reads its base URL from the system property "ixvirex.vip.baseUrl"
 * and falls back to a built-in default when that property is unset. Its OkHttp client logs full
 * bodies through UnionVipClient.logDebug and never uses a proxy. It gives up on connecting or
 * reading after 20 seconds, and runs EncryptInterceptor before every request goes out.
 */
package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneCodeRequest
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginRequest
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("ixvirex.vip.baseUrl", "https://api.example/"))
        .client(createHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Must stay below retrofit, because property initializers run top to bottom and this one reads
     * retrofit.
     */
    private val apiService = retrofit.create(ApiService::class.java)

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
                .apply {
                    // 添加日志拦截器
                    val loggingInterceptor = HttpLoggingInterceptor { message -> UnionVipClient.logDebug(message) }
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                    // Network interceptors run after application interceptors, so this logs the
                    // request after EncryptInterceptor has changed it.
                    addNetworkInterceptor(loggingInterceptor)
                    // 设置代理 - 明确禁用代理
                    proxy(Proxy.NO_PROXY)
                    // 设置超时时间
                    connectTimeout(20, TimeUnit.SECONDS)
                    readTimeout(20, TimeUnit.SECONDS)
                    // 添加应用拦截器
                    addInterceptor(EncryptInterceptor())
                }
                .build()
    }

    suspend fun queryAccount(account: String) = apiService.queryAccount(account)

    suspend fun loginByPhone(request: PhoneLoginRequest) = apiService.loginByPhone(request)

    /**
     * Only this call packs its arguments into a PhoneCodeRequest body. The other calls pass their
     * arguments to ApiService one by one.
     */
    suspend fun requestPhoneCode(phone: String, validate: String) =
            apiService.requestPhoneCode(PhoneCodeRequest(phone, validate))

    suspend fun verifyCode(phone: String, code: String) = apiService.verifyCode(phone, code)

    suspend fun checkLoginStatus(openId: String, deviceId: String) = apiService.checkLoginStatus(openId, deviceId)

    suspend fun loginOut(openId: String) = apiService.loginOut(openId)

    companion object {
        @Volatile
        private var instance: ApiClient? = null

        // Uses double-checked locking. @Volatile makes a finished instance visible to other
        // threads, and the second null check stops two racing threads from each building a client.
        fun getInstance(): ApiClient {
            return instance
                    ?: synchronized(this) {
                        instance ?: ApiClient().also { instance = it }
                    }
        }
    }
}

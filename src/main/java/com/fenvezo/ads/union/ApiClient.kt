package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneCodeRequest
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginRequest
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class ApiClient {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://api.example")
        .client(createHttpClient())
        .addConverterFactory(JsonConverters.create())
        .build()

    private val apiService = retrofit.create(ApiService::class.java)

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
                .apply {
                    // 添加日志拦截器
                    val loggingInterceptor = HttpLoggingInterceptor { message -> AppLog.logDebug(message) }
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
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

    suspend fun requestPhoneCode(phone: String, countryCode: String) =
            apiService.requestPhoneCode(PhoneCodeRequest(phone, countryCode))

    suspend fun verifyCode(phone: String, code: String) = apiService.verifyCode(phone, code)

    companion object {
        @Volatile
        private var instance: ApiClient? = null

        fun getInstance(): ApiClient {
            return instance
                    ?: synchronized(this) {
                        instance ?: ApiClient().also { instance = it }
                    }
        }
    }
}

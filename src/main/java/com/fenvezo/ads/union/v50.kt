/*
 * A lazily built singleton holding one Retrofit on an OkHttp client that bypasses any proxy and
 * waits up to 20 seconds to connect and to read. a(obj) turns any object into a JSON request body
 * using the shared Gson.
 */
package com.fenvezo.ads.union

import com.google.gson.Gson
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 游戏中心网络客户端：OkHttp + Retrofit + Gson
 * 服务地址取自系统属性 gamecenter.api.baseUrl
 */
class v50 private constructor() {
    /**
     * Trimming trailing slashes and then adding one leaves exactly one, which Retrofit requires of
     * a base URL; a value ending in two slashes ends in one.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("gamecenter.api.baseUrl", "http://localhost").trimEnd('/') + "/")
        .client(
            OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /** 创建 API 实例 */
    fun <T> b(service: Class<T>): T = retrofit.create(service)

    companion object {
        // Declared in the companion, so it exists before any instance builds its converter, and
        // a() can use it without an instance.
        private val gson = Gson()

        @Volatile
        private var instance: v50? = null

        @JvmStatic
        fun g(): v50 = instance ?: synchronized(this) { instance ?: v50().also { instance = it } }

        /** 对象转 JSON 请求体 */
        @JvmStatic
        fun a(obj: Any): RequestBody = gson.toJson(obj).toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}

/*
 * Exposes the app's network endpoints as a single shared object. Each method builds a request body
 * with v50.a, calls one method of the lazily built api, and hands that call to NetworkManager.
 * Suspend variants return the Result from executeSuspend to the caller. Variants taking a
 * LifecycleOwner instead pass the call and a u50 callback to executeInCoroutine and return
 * nothing. The three getHomeRecommendDataSuspend overloads and fetchResourceList all make the same
 * api.k call and differ only in the body they send; fetchRecommend goes through one of those
 * overloads.
 */
package com.fenbeno.gamecenter.net

import androidx.lifecycle.LifecycleOwner
import com.fenvezo.ads.union.t50
import com.fenvezo.ads.union.u50
import com.fenvezo.ads.union.v50
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.model.RecommendResponse
import com.fenbeno.gamecenter.net.model.AntiAddictionBean
import com.fenbeno.gamecenter.net.model.AppConfigBean
import com.fenbeno.gamecenter.net.model.AuthCertificationBean
import com.fenbeno.gamecenter.net.model.CategoryBean
import com.fenbeno.gamecenter.net.model.CategoryTypeConfig
import com.fenbeno.gamecenter.net.model.HotwordItem
import com.fenbeno.gamecenter.net.model.OftenGameCreateRequest
import com.fenbeno.gamecenter.net.model.OftenGameDeleteRequest
import com.fenbeno.gamecenter.net.model.OftenGameListData
import com.fenbeno.gamecenter.net.model.OftenGameListRequest
import com.fenbeno.gamecenter.net.model.RecommendRequestParam
import com.fenbeno.gamecenter.net.model.ResIdWithType
import com.fenbeno.gamecenter.net.model.SearchResponse

/**
 * The constructor is private, so instances can only come from the companion's getInstance or
 * create.
 */
class NetworkService private constructor() {

    /** 懒加载的 [t50] 实例，基于 [v50.g] 构建。 */
    private val api: t50 by lazy {
        // Built on first access rather than at construction, then reused by every call; Kotlin's
        // default lazy mode synchronizes that first build.
        v50.g().b(t50::class.java)
    }

    suspend fun reportUserData(params: Map<String, Any?>): Result<Any> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.j(body) }
    }

    /**
     * Returns at once and hands the result to callback through executeInCoroutine, which also
     * receives lifecycleOwner; the suspend overload below makes the same api.i call but returns a
     * Result instead.
     */
    fun createOftenGame(lifecycleOwner: LifecycleOwner, request: OftenGameCreateRequest, callback: u50<Boolean>) {
        val body = v50.a(request)
        NetworkManager.executeInCoroutine(lifecycleOwner, { api.i(body) }, callback)
    }

    suspend fun createOftenGame(request: OftenGameCreateRequest): Result<Boolean> {
        val body = v50.a(request)
        return NetworkManager.executeSuspend { api.i(body) }
    }

    fun deleteOftenGame(lifecycleOwner: LifecycleOwner, request: OftenGameDeleteRequest, callback: u50<Boolean>) {
        val body = v50.a(request)
        NetworkManager.executeInCoroutine(lifecycleOwner, { api.n(body) }, callback)
    }

    suspend fun deleteOftenGame(request: OftenGameDeleteRequest): Result<Boolean> {
        val body = v50.a(request)
        return NetworkManager.executeSuspend { api.n(body) }
    }

    suspend fun getAntiAddictionInfo(params: Map<String, Any?>): Result<AntiAddictionBean> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.h(body) }
    }

    suspend fun getAppConfigSuspend(params: Map<String, Any?>): Result<AppConfigBean> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.e(body) }
    }

    /**
     * No body is built here, because api.c takes no arguments; api.l in getHotwordsSuspend works
     * the same way.
     */
    suspend fun getCategoryList(): Result<List<CategoryBean>> {
        return NetworkManager.executeSuspend { api.c() }
    }

    suspend fun getCategoryTypeList(params: Map<String, Any?>): Result<CategoryTypeConfig> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.m(body) }
    }

    suspend fun getHomeRecommendDataSuspend(request: RecommendRequestParam): Result<List<ModuleData>> {
        val body = v50.a(request)
        return NetworkManager.executeSuspend { api.k(body) }
    }

    /**
     * Same api.k endpoint as the overload above; only the body source differs, here a list of
     * ResIdWithType such as the one fetchRecommend builds.
     */
    suspend fun getHomeRecommendDataSuspend(resList: List<ResIdWithType>): Result<List<ModuleData>> {
        val body = v50.a(resList)
        return NetworkManager.executeSuspend { api.k(body) }
    }

    suspend fun getHomeRecommendDataSuspend(params: Map<String, Any?>): Result<List<ModuleData>> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.k(body) }
    }

    suspend fun getHotwordsSuspend(): Result<List<HotwordItem>> {
        return NetworkManager.executeSuspend { api.l() }
    }

    suspend fun queryIdentityInfo(params: Map<String, Any?>): Result<AuthCertificationBean> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.f(body) }
    }

    fun getOftenGameList(lifecycleOwner: LifecycleOwner, request: OftenGameListRequest, callback: u50<OftenGameListData>) {
        val body = v50.a(request)
        NetworkManager.executeInCoroutine(lifecycleOwner, { api.a(body) }, callback)
    }

    suspend fun getOftenGameList(request: OftenGameListRequest): Result<OftenGameListData> {
        val body = v50.a(request)
        return NetworkManager.executeSuspend { api.a(body) }
    }

    /**
     * Sends an untyped list through the same api.k call as getHomeRecommendDataSuspend; nothing
     * here checks the element types.
     */
    suspend fun fetchResourceList(list: List<Any>): Result<List<ModuleData>> {
        val body = v50.a(list)
        return NetworkManager.executeSuspend { api.k(body) }
    }

    /**
     * 将传入的 [resIds]（资源 ID 列表）转为 [ResIdWithType]（"H01B01001" 的 resType 为 2，其余为 1），
     * 再请求 [getHomeRecommendDataSuspend]。
     */
    suspend fun fetchRecommend(resIds: List<String>): Result<RecommendResponse> {
        // Example: ["H01B01001", "A02"] becomes types 2 and 1. Only an exact string match gives 2,
        // so an ID differing in case or whitespace gets type 1.
        val resList = resIds.map { resId ->
            ResIdWithType(
                resId = resId,
                type = if (resId == "H01B01001") 2 else 1
            )
        }
        return try {
            // Result.map wraps only a successful module list, producing a RecommendResponse with
            // code 0 and msg "success"; a failed Result passes through unchanged.
            getHomeRecommendDataSuspend(resList).map { modules ->
                RecommendResponse(
                    code = 0,
                    data = modules,
                    msg = "success"
                )
            }
        } catch (e: Exception) {
            // Anything thrown by the request or while building the response is returned as a
            // failed Result rather than propagated to the caller.
            Result.failure(e)
        }
    }

    suspend fun searchGames(params: Map<String, Any?>): Result<SearchResponse> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.b(body) }
    }

    suspend fun submitRealNameAuth(params: Map<String, Any?>): Result<AuthCertificationBean> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.d(body) }
    }

    suspend fun realNameCheck(params: Map<String, Any?>): Result<AuthCertificationBean> {
        val body = v50.a(params)
        return NetworkManager.executeSuspend { api.g(body) }
    }

    companion object {
        /**
         * Volatile so that a thread reading instance outside the lock sees a fully constructed
         * object.
         */
        @Volatile
        private var instance: NetworkService? = null

        /**
         * Alias for getInstance; it returns the shared instance and never builds a second one.
         */
        fun create(): NetworkService = getInstance()

        fun getInstance(): NetworkService {
            // Double-checked locking. The first read skips the lock once instance is set, and the
            // second check inside synchronized stops two threads that both saw null from each
            // creating an instance.
            return instance ?: synchronized(this) {
                instance ?: NetworkService().also { instance = it }
            }
        }
    }
}

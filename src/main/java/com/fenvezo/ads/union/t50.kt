/*
 * Retrofit service for the game center. Each suspend method maps to one endpoint relative to the
 * base URL in v50. POST methods send a JSON RequestBody, and every method gets back a
 * NetworkResponse wrapper decoded by Gson. Build it with v50.g().b(t50::class.java) and make the
 * request bodies with v50.a.
 */
package com.fenvezo.ads.union

import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.net.NetworkResponse
import com.fenbeno.gamecenter.net.model.AntiAddictionBean
import com.fenbeno.gamecenter.net.model.AppConfigBean
import com.fenbeno.gamecenter.net.model.AuthCertificationBean
import com.fenbeno.gamecenter.net.model.CategoryBean
import com.fenbeno.gamecenter.net.model.CategoryTypeConfig
import com.fenbeno.gamecenter.net.model.HotwordItem
import com.fenbeno.gamecenter.net.model.OftenGameListData
import com.fenbeno.gamecenter.net.model.SearchResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 游戏中心 API 接口（Retrofit），由 [v50] 构建
 */
interface t50 {
    /**
     * Paths have no leading slash, so they resolve under the base URL's own path, which v50 always
     * ends with a slash.
     */
    @POST("api/game/often/list")
    suspend fun a(@Body body: RequestBody): NetworkResponse<OftenGameListData>

    @POST("api/game/search")
    suspend fun b(@Body body: RequestBody): NetworkResponse<SearchResponse>

    /**
     * c and l are the only GET endpoints, and neither takes a body.
     */
    @GET("api/category/list")
    suspend fun c(): NetworkResponse<List<CategoryBean>>

    @POST("api/identity/check")
    suspend fun d(@Body body: RequestBody): NetworkResponse<AuthCertificationBean>

    @POST("api/app/config")
    suspend fun e(@Body body: RequestBody): NetworkResponse<AppConfigBean>

    @POST("api/identity/info")
    suspend fun f(@Body body: RequestBody): NetworkResponse<AuthCertificationBean>

    @POST("api/realname/check")
    suspend fun g(@Body body: RequestBody): NetworkResponse<AuthCertificationBean>

    @POST("api/anti-addiction/info")
    suspend fun h(@Body body: RequestBody): NetworkResponse<AntiAddictionBean>

    /**
     * i and n call the create and delete paths of the often list, and each answers with a Boolean.
     */
    @POST("api/game/often/create")
    suspend fun i(@Body body: RequestBody): NetworkResponse<Boolean>

    /**
     * The payload is typed Any, so the caller gets whatever Gson makes of it without a model
     * class.
     */
    @POST("api/user/report")
    suspend fun j(@Body body: RequestBody): NetworkResponse<Any>

    @POST("api/recommend/modules")
    suspend fun k(@Body body: RequestBody): NetworkResponse<List<ModuleData>>

    /**
     * Returns the search hot words as a plain list inside the wrapper.
     */
    @GET("api/search/hotwords")
    suspend fun l(): NetworkResponse<List<HotwordItem>>

    @POST("api/category/games")
    suspend fun m(@Body body: RequestBody): NetworkResponse<CategoryTypeConfig>

    @POST("api/game/often/delete")
    suspend fun n(@Body body: RequestBody): NetworkResponse<Boolean>
}

/*
 * Wraps the network service's often-played game calls (list, create, delete) for one account: each
 * method builds the request object, logs the call and hands the request to the network service.
 * Two parallel styles exist. The suspend methods return a Result, logging its outcome and turning
 * any thrown exception into a failure. The callback methods pass the same request, a
 * LifecycleOwner and a u50 callback straight to the network service and log only the outgoing
 * call. The two convenience methods delegate to the suspend versions, and getInstance hands out
 * one shared instance.
 */
package com.fenbeno.gamecenter.data.repository

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.fenvezo.ads.union.u50
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.OftenGameCreateRequest
import com.fenbeno.gamecenter.net.model.OftenGameDeleteRequest
import com.fenbeno.gamecenter.net.model.OftenGameListData
import com.fenbeno.gamecenter.net.model.OftenGameListRequest
import com.fenbeno.gamecenter.utils.LogUtils

/**
 * 最近常玩游戏Repository
 * 负责最近常玩游戏相关的网络请求
 */
class OftenGameRepository private constructor(private val context: Context) {
    
    /**
     * Fetched once when the instance is built, so every call on this repository goes through the
     * same network service object.
     */
    private val networkService = NetworkService.getInstance()
    
    companion object {
        // Volatile makes a write by one thread visible to the unsynchronized first read in
        // getInstance on other threads.
        @Volatile
        private var INSTANCE: OftenGameRepository? = null
        
        // Double-checked locking. The fast path returns without locking once an instance exists,
        // and the second null check inside synchronized stops two racing threads from each
        // creating one.
        fun getInstance(context: Context): OftenGameRepository {
            return INSTANCE ?: synchronized(this) {
                // Only the application context is kept, so the singleton does not hold on to an
                // Activity. Any context passed to later calls is ignored.
                INSTANCE ?: OftenGameRepository(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
    
    // ========== 协程+Result模式 ==========
    
    /**
     * 查询最近常玩游戏列表（协程版本）
     * @param page 页码
     * @param size 每页数量
     * @param accountId 账号ID
     * @return Result<OftenGameListData>
     */
    suspend fun getOftenGameList(
        page: Int,
        size: Int,
        accountId: String
    ): Result<OftenGameListData> {
        // The try covers request building and the network call, so an exception thrown there
        // becomes a Result.failure instead of reaching the caller.
        return try {
            val request = OftenGameListRequest(
                page = page,
                size = size,
                accountId = accountId
            )
            LogUtils.d("OftenGameRepository", "查询最近常玩: page=$page, size=$size, accountId=$accountId")
            
            val result = networkService.getOftenGameList(request)
            // fold only adds logging: a success is re-wrapped with the same data and a failure
            // with the same throwable, so callers see the network service's outcome unchanged.
            result.fold(
                onSuccess = { data ->
                    LogUtils.d("OftenGameRepository", "查询最近常玩成功: 游戏数量=${data.list?.size ?: 0}, 有下一页=${data.nextPage}")
                    Result.success(data)
                },
                onFailure = { error ->
                    LogUtils.e("OftenGameRepository", "查询最近常玩失败: ${error.message}", error)
                    Result.failure(error)
                }
            )
        } catch (e: Exception) {
            LogUtils.e("OftenGameRepository", "查询最近常玩异常: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 添加最近常玩游戏（协程版本）
     * @param appKey 游戏唯一标识
     * @param accountId 账号ID
     * @param isDelete 是否删除
     * @return Result<Boolean>
     */
    suspend fun createOftenGame(
        appKey: String,
        accountId: String,
        isDelete: Int? = null
    ): Result<Boolean> {
        return try {
            // isDelete defaults to null and is passed through as given, so callers that omit it
            // send the request with a null value.
            val request = OftenGameCreateRequest(
                appKey = appKey,
                accountId = accountId,
                isDelete = isDelete
            )
            LogUtils.d("OftenGameRepository", "添加最近常玩: appKey=$appKey, accountId=$accountId")
            
            val result = networkService.createOftenGame(request)
            result.fold(
                onSuccess = { success ->
                    LogUtils.d("OftenGameRepository", "添加最近常玩成功: $success")
                    Result.success(success)
                },
                onFailure = { error ->
                    LogUtils.e("OftenGameRepository", "添加最近常玩失败: ${error.message}", error)
                    Result.failure(error)
                }
            )
        } catch (e: Exception) {
            LogUtils.e("OftenGameRepository", "添加最近常玩异常: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 删除最近常玩游戏（协程版本）
     * @param appKeys 需要删除的游戏唯一标识列表
     * @param accountId 账号ID
     * @return Result<Boolean>
     */
    suspend fun deleteOftenGame(
        appKeys: List<String>,
        accountId: String
    ): Result<Boolean> {
        return try {
            // The list is placed in the request's appKey field, so one call can remove several
            // games at once.
            val request = OftenGameDeleteRequest(
                accountId = accountId,
                appKey = appKeys
            )
            LogUtils.d("OftenGameRepository", "删除最近常玩: appKeys=$appKeys, accountId=$accountId")
            
            val result = networkService.deleteOftenGame(request)
            result.fold(
                onSuccess = { success ->
                    LogUtils.d("OftenGameRepository", "删除最近常玩成功: $success")
                    Result.success(success)
                },
                onFailure = { error ->
                    LogUtils.e("OftenGameRepository", "删除最近常玩失败: ${error.message}", error)
                    Result.failure(error)
                }
            )
        } catch (e: Exception) {
            LogUtils.e("OftenGameRepository", "删除最近常玩异常: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 查询第一页最近常玩游戏（便捷方法，协程版本）
     * @param accountId 账号ID
     * @param pageSize 每页数量，默认10
     * @return Result<OftenGameListData>
     */
    suspend fun getFirstPageOftenGames(
        accountId: String,
        pageSize: Int = 10
    ): Result<OftenGameListData> {
        // Pages start at 1 here. With the defaults, a call for account "a" becomes
        // getOftenGameList(1, 10, "a").
        return getOftenGameList(
            page = 1,
            size = pageSize,
            accountId = accountId
        )
    }
    
    /**
     * 删除单个游戏（便捷方法，协程版本）
     * @param appKey 游戏唯一标识
     * @param accountId 账号ID
     * @return Result<Boolean>
     */
    suspend fun deleteSingleOftenGame(
        appKey: String,
        accountId: String
    ): Result<Boolean> {
        // Wraps the single key in a one-element list and reuses the batch delete, so logging and
        // error handling match deleteOftenGame.
        return deleteOftenGame(
            appKeys = listOf(appKey),
            accountId = accountId
        )
    }
    
    // ========== 回调模式 ==========
    
    /**
     * 查询最近常玩游戏列表（回调版本）
     */
    fun getOftenGameList(
        lifecycleOwner: LifecycleOwner,
        page: Int,
        size: Int,
        accountId: String,
        callback: u50<OftenGameListData>
    ) {
        // The callback versions have no try/catch and do not log success or failure. Any outcome
        // reporting depends on the network service and the u50 callback.
        val request = OftenGameListRequest(
            page = page,
            size = size,
            accountId = accountId
        )
        LogUtils.d("OftenGameRepository", "查询最近常玩: page=$page, size=$size, accountId=$accountId")
        // The lifecycleOwner is passed through unchanged. This repository does not use it itself.
        networkService.getOftenGameList(lifecycleOwner, request, callback)
    }
    
    /**
     * 添加最近常玩游戏（回调版本）
     */
    fun createOftenGame(
        lifecycleOwner: LifecycleOwner,
        appKey: String,
        accountId: String,
        isDelete: Int? = null,
        callback: u50<Boolean>
    ) {
        val request = OftenGameCreateRequest(
            appKey = appKey,
            accountId = accountId,
            isDelete = isDelete
        )
        LogUtils.d("OftenGameRepository", "添加最近常玩: appKey=$appKey, accountId=$accountId")
        // The callback is handed over as is, so it receives whatever result the network service's
        // create call produces.
        networkService.createOftenGame(lifecycleOwner, request, callback)
    }
    
    /**
     * 删除最近常玩游戏（回调版本）
     */
    fun deleteOftenGame(
        lifecycleOwner: LifecycleOwner,
        appKeys: List<String>,
        accountId: String,
        callback: u50<Boolean>
    ) {
        val request = OftenGameDeleteRequest(
            accountId = accountId,
            appKey = appKeys
        )
        LogUtils.d("OftenGameRepository", "删除最近常玩: appKeys=$appKeys, accountId=$accountId")
        // As with create, the request reuses the appKey list field for the batch delete. The
        // result reaches the caller only through the callback.
        networkService.deleteOftenGame(lifecycleOwner, request, callback)
    }
}

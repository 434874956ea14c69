/*
 * Loads the home screen's recommendation modules from the network, adds or removes the personal
 * recently-played module depending on login state, and keeps the result in a memory cache and the
 * local database. getHomeRecommendData is the main path. It checks the memory cache, otherwise
 * fetches the fixed module order, merges in the module from OftenGameRepository, writes both
 * caches, and falls back to them when the server gives an error code or no data.
 * getHomeRecommendData2 fetches a second fixed module group and only writes it to the database.
 * getHomeRecommendDataFlow streams the database contents. The memory cache, its timestamp and the
 * login snapshot are mutable fields shared through one process-wide instance.
 */
package com.fenbeno.gamecenter.data.repository

import android.content.Context
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.google.gson.Gson
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.gamecenter.data.database.HomeModuleConfigEntity
import com.fenbeno.gamecenter.data.database.RecommendModuleEntity
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.OftenGameDetail
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit

/**
 * Only created through getInstance, so every caller shares the same memory cache, timestamp and
 * login snapshot.
 */
class HomeRepository private constructor(private val context: Context) {
    
    /**
     * Database and DAO handles are taken once at construction and reused by every method below.
     */
    private val database = GameCenterDatabase.getDatabase(context)
    private val recommendDao = database.recommendDao()
    private val configDao = database.homeModuleConfigDao()
    private val networkService = NetworkService.getInstance()
    private val oftenGameRepository = OftenGameRepository.getInstance(context)
    private val gson = Gson()
    
    // 懒加载获取LoginViewModel
    private val loginViewModel by lazy { GlobalViewModelProvider.provider.get(LoginViewModel::class.java) }
    
    // 是否使用模拟数据进行开发（在真实环境中设置为false）
    private var useMockDataForDev = false
    
    // 内存缓存机制
    private var memoryCache: List<ModuleData> = emptyList()
    /**
     * Milliseconds of the last cache fill. It starts at 0, so the first isMemoryCacheExpired check
     * always reports an expired cache.
     */
    private var cacheTime: Long = 0L
    /**
     * Login data captured when memoryCache was filled from the network. A cache hit needs the
     * current login data to be equal to it, so logging in, logging out or switching accounts
     * forces a refetch.
     */
    private var cacheLoginData: Any? = null

    
    companion object {
        private const val CACHE_EXPIRE_TIME = 30 * 60 * 1000L // 30分钟内存缓存

        /**
         * Volatile lets a thread that skips the synchronized block still see the fully published
         * instance.
         */
        @Volatile
        private var INSTANCE: HomeRepository? = null
        
        fun getInstance(context: Context): HomeRepository {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two repositories. Only the application context is kept, so the
                // singleton does not hold on to a short-lived caller context such as an Activity.
                INSTANCE ?: HomeRepository(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
    
    /**
     * 首页推荐数据（带强制刷新参数）
     */
    suspend fun getHomeRecommendData(forceRefresh: Boolean = false): Result<List<ModuleData>> {
        // getHomeModuleOrder runs before the cache check, so even a cache hit rewrites the module
        // order config in the database.
        return try {
            // 读取首页模块配置
            val moduleOrder = getHomeModuleOrder()
            
            // A cache hit needs all four conditions: not forced, non-empty, not older than 30
            // minutes, and equal login data. Example: filled at time t for the same user, a call
            // at t+10 min is served from memory, while a call at t+31 min is refetched.
            if (!forceRefresh && memoryCache.isNotEmpty() && !isMemoryCacheExpired() &&
                cacheLoginData == loginViewModel.loginData.value) {
                LogUtils.d("HomeRepository", "返回内存缓存数据，模块数量: ${memoryCache.size}")
                return Result.success(memoryCache)
            }
            LogUtils.d("HomeRepository", "开始从网络获取数据...")
            LogUtils.d("HomeRepository", "请求的模块列表: $moduleOrder")
            LogUtils.d("HomeRepository", "模块数量: ${moduleOrder.size}")
            LogUtils.d("HomeRepository", "自动为H01B01001分配type=2，其他模块分配type=1")
            
            // 从网络获取数据
            val networkResult = networkService.fetchRecommend(moduleOrder)
            
            // Only a successful call with code 0 and a non-empty data list replaces the caches. An
            // error code or empty data falls back to cached data, while a transport failure
            // returns its exception directly without consulting any cache.
            networkResult.fold(
                onSuccess = { response ->
                    LogUtils.d("HomeRepository", "网络响应: code=${response.code}, msg=${response.msg}")
                    
                    if (response.code == 0 && response.data != null && response.data.isNotEmpty()) {
                        LogUtils.d("HomeRepository", "成功获取${response.data.size}个模块数据:")
                        response.data.forEach { module ->
                            val gameCount = module.gameList?.size ?: 0
                            LogUtils.d("HomeRepository", "  模块 ${module.resId}: ${module.resName}, 游戏数量: $gameCount")
                        }
                        // 网络成功且有数据，处理最近常玩模块
                        val processedModules = processModulesWithOftenGame(response.data)
                        
                        // 缓存到数据库和内存
                        cacheModulesToDatabase(processedModules)
                        memoryCache = processedModules
                        // The login snapshot and timestamp are set together with memoryCache so
                        // that all three describe the same fill at the next cache check.
                        cacheLoginData = loginViewModel.loginData.value
                        cacheTime = System.currentTimeMillis()
                        
                        LogUtils.d("HomeRepository", "数据缓存完成，可用于界面渲染")
                        Result.success(processedModules)
                    } else {
                        // 网络返回错误或无数据，使用缓存降级
                        LogUtils.w("HomeRepository", "网络返回错误: ${response.msg}")
                        getCachedDataAsFallback()
                    }
                },
                onFailure = { exception ->
                    LogUtils.e("HomeRepository", "网络请求失败: ${exception.message}", exception)
                    Result.failure(exception)
                }
            )
        } catch (e: Exception) {
            // Exceptions raised before or outside the fold, including while reading
            // loginViewModel, become a failed Result here instead of propagating to the caller.
            LogUtils.e("HomeRepository", "获取首页数据异常: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 首页推荐数据（第二组模块），成功后写入数据库和内存缓存
     */
    suspend fun getHomeRecommendData2(): Result<List<ModuleData>> {
        return try {
            // 读取首页模块配置
            val moduleOrder = getHomeModuleOrder2()
            
            // 从网络获取数据
            val networkResult = networkService.fetchRecommend(moduleOrder)
            
            // No recently-played processing and no cached fallback happen for this group. Both an
            // error response and a network failure become a failure holding a message-less
            // Exception, so the cause is only visible in the log.
            networkResult.fold(
                onSuccess = { response ->
                    LogUtils.d("HomeRepository", "网络响应: code=${response.code}, msg=${response.msg}")
                    
                    if (response.code == 0 && response.data != null && response.data.isNotEmpty()) {
                        // The response list is used as is, so any H01H01001 module it contains is
                        // neither filtered by login state nor replaced.
                        val processedModules = response.data
                        LogUtils.d("HomeRepository", "成功获取${response.data.size}个模块数据:")
                        response.data.forEach { module ->
                            val gameCount = module.gameList?.size ?: 0
                            LogUtils.d("HomeRepository", "  模块 ${module.resId}: ${module.resName}, 游戏数量: $gameCount")
                        }
                        
                        // 缓存到数据库
                        cacheModulesToDatabase(processedModules)
                        // The second module group is not kept in memory, so it never takes the
                        // place of the first group's memoryCache.
                        
                        LogUtils.d("HomeRepository", "数据缓存完成，可用于界面渲染")
                        Result.success(processedModules)
                    } else {
                        // 网络返回错误或无数据
                        LogUtils.w("HomeRepository", "网络返回错误: ${response.msg}")
                        Result.failure(Exception())
                    }
                },
                onFailure = { exception ->
                    // 网络请求失败
                    LogUtils.e("HomeRepository", "网络请求失败: ${exception.message}", exception)
                    Result.failure(Exception())
                }
            )
        } catch (e: Exception) {
            LogUtils.e("HomeRepository", "获取首页数据异常: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 获取首页推荐数据流（来自数据库缓存）
     */
    fun getHomeRecommendDataFlow(): Flow<List<ModuleData>> {
        // Each database emission is mapped entity by entity to ModuleData. It reflects whatever
        // cacheModulesToDatabase has written from either module group, and no login-based
        // filtering is applied on read.
        return recommendDao.getAllModulesFlow().map { entities ->
            entities.map { it.toModuleData() }
        }
    }

    /**
     * 强制刷新首页数据
     */
    suspend fun refreshData(): Result<List<ModuleData>> {
        // Skips only the memory-cache check. An error response still goes through the cached
        // fallback.
        return getHomeRecommendData(true)
    }

    /**
     * 清理7天前的过期缓存
     */
    suspend fun cleanExpiredCache() {
        try {
            // The cutoff is now minus 7 days, which is 604,800,000 ms. Rows the DAO judges older
            // than this are deleted, and failures are only logged.
            val expireTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
            recommendDao.deleteExpiredModules(expireTime)
            LogUtils.d("HomeRepository", "清理过期缓存完成")
        } catch (e: Exception) {
            LogUtils.e("HomeRepository", "清理缓存失败: ${e.message}", e)
        }
    }
    
    /**
     * 更新首页模块顺序配置
     */
    suspend fun updateHomeModuleOrder(moduleOrder: List<String>) {
        try {
            // Stored as a JSON array string, for example ["H01A01001","H01B01001"]. Failures are
            // logged and swallowed, so callers cannot tell whether the config was saved.
            val moduleOrderJson = gson.toJson(moduleOrder)
            val config = HomeModuleConfigEntity(
                moduleOrder = moduleOrderJson
            )
            configDao.insertConfig(config)
            LogUtils.d("HomeRepository", "更新模块顺序配置: $moduleOrder")
        } catch (e: Exception) {
            LogUtils.e("HomeRepository", "更新模块配置失败: ${e.message}", e)
        }
    }
    
    /**
     * 缓存模块数据到数据库
     */
    private suspend fun cacheModulesToDatabase(modules: List<ModuleData>) {
        try {
            // Errors are swallowed so that a failed database write does not turn a successful
            // network response into a failure.
            val entities = modules.map { RecommendModuleEntity.fromModuleData(it) }
            recommendDao.insertModules(entities)
            LogUtils.d("HomeRepository", "缓存${modules.size}个模块到数据库")
        } catch (e: Exception) {
            LogUtils.e("HomeRepository", "缓存数据到数据库失败: ${e.message}", e)
        }
    }
    
    /**
     * 获取降级数据（优先返回内存缓存，然后返回数据库缓存）
     */
    private suspend fun getCachedDataAsFallback(): Result<List<ModuleData>> {
        return try {
            // 优先返回内存缓存
            if (memoryCache.isNotEmpty()) {
                LogUtils.d("HomeRepository", "使用内存缓存数据作为降级方案")
                return Result.success(memoryCache)
            }
            
            // 内存缓存为空，返回数据库缓存
            val cachedModules = recommendDao.getAllModules()
            if (cachedModules.isNotEmpty()) {
                val moduleDataList = cachedModules.map { it.toModuleData() }
                // Loading from the database refills memoryCache and resets cacheTime but leaves
                // cacheLoginData unchanged. A later call whose login data equals the old snapshot
                // can therefore be served this database copy from memory for up to 30 minutes.
                memoryCache = moduleDataList
                cacheTime = System.currentTimeMillis()
                LogUtils.d("HomeRepository", "使用数据库缓存数据作为降级方案，模块数量: ${moduleDataList.size}")
                Result.success(moduleDataList)
            } else {
                LogUtils.w("HomeRepository", "没有可用的缓存数据")
                Result.failure(Exception("网络请求失败且无缓存数据"))
            }
        } catch (e: Exception) {
            LogUtils.e("HomeRepository", "获取缓存数据失败: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 获取首页模块配置
     */
    private suspend fun getHomeModuleOrder(): List<String> {
        // The default list is returned and written to the config table on every call. The stored
        // config is never read back here.
        try {
            // 强制使用默认配置，用于功能界面开发先
            LogUtils.d("HomeRepository", "强制使用默认配置用于功能界面开发先: ${getDefaultModuleOrder()}")
            
            // 保存默认配置到数据库
            val defaultOrder = getDefaultModuleOrder()
            updateHomeModuleOrder(defaultOrder)
            
            return defaultOrder
        } catch (e: Exception) {
            LogUtils.w("HomeRepository", "获取模块配置失败，使用默认配置: ${e.message}")
            return getDefaultModuleOrder()
        }
    }

    /**
     * 获取第二组首页模块配置
     */
    private suspend fun getHomeModuleOrder2(): List<String> {
        return try {
            // 强制使用默认配置，用于功能界面开发先
            LogUtils.d("HomeRepository", "强制使用默认配置用于功能界面开发先: ${getDefaultModuleOrder()}")
            
            getDefaultModuleOrder2()
            
        } catch (e: Exception) {
            LogUtils.w("HomeRepository", "获取模块配置失败，使用默认配置: ${e.message}")
            getDefaultModuleOrder2()
        }
    }
    
    /**
     * 获取默认模块顺序
     */
    private fun getDefaultModuleOrder(): List<String> {
        // The order of this list is the order passed to fetchRecommend.
        return listOf(
            "H01A01001",
            "H01B01001",
            "H01D01001",
            "H01C01001",
            "H01A01002",
            "H01A01003",
            "H01I01001",
            "H01G01001",
            "H01D01002",
            "H01D01020",
            "H01D01019",
            "H01D01017"
        )
    }

    private fun getDefaultModuleOrder2(): List<String> {
        return listOf(
            "H01E01001",
            "H01E01002",
            "H01E01003",
            "H01E01004",
            "H01E01005",
            "H01E01006"
        )
    }
    
    /**
     * 检查内存缓存是否过期
     */
    private fun isMemoryCacheExpired(): Boolean {
        // The cache is expired once more than 1,800,000 ms (30 minutes) have passed since
        // cacheTime. Because the comparison is strict, exactly 30 minutes is not yet expired. With
        // cacheTime still 0, any real clock value counts as expired.
        return System.currentTimeMillis() - cacheTime > CACHE_EXPIRE_TIME
    }
    
    /**
     * 处理最近常玩模块 - 统一管理个人化模块数据
     * 已登录用户显示个人化内容（替换现有模块或插入到第一个位置），未登录用户不显示
     */
    private suspend fun processModulesWithOftenGame(originalModules: List<ModuleData>): List<ModuleData> {
        return try {
            // 检查用户是否已登录（LoginInfo 或 UserInfo）
            val isUserLoggedIn = (loginViewModel.loginData.value as? LoginInfo
                ?: loginViewModel.loginData.value as? UserInfo) != null
            if (!isUserLoggedIn) {
                LogUtils.d("HomeRepository", "用户未登录，过滤掉H01H01001模块，不显示任何最近常玩内容")
                return originalModules.filter { it.resId != "H01H01001" }
            }
            // 已登录用户，获取个人化的最近常玩游戏数据
            val oftenGameModuleResult = getOftenGameModuleData()
            // getOftenGameModuleData returns success on every path. A failed or empty fetch
            // therefore yields the empty placeholder module, which is still placed in the list
            // below for a logged-in user.
            val oftenGameModule = oftenGameModuleResult.getOrNull()
            if (oftenGameModule != null) {
                // Only the first H01H01001 module is replaced. Example: [A, H01H01001, B] becomes
                // [A, often, B], keeping the server's position, while [A, B] becomes [often, A,
                // B].
                val existingIndex = originalModules.indexOfFirst { it.resId == "H01H01001" }
                
                // 如果已存在，则替换；如果不存在，则插入到第一个位置
                val updatedModules = if (existingIndex != -1) {
                    LogUtils.d("HomeRepository", "替换现有的H01H01001模块为个人化最近常玩数据")
                    originalModules.mapIndexed { index, module ->
                        if (index == existingIndex) oftenGameModule else module
                    }
                } else {
                    LogUtils.d("HomeRepository", "在模块列表开头插入个人化最近常玩数据")
                    listOf(oftenGameModule) + originalModules
                }
                
                val gameCount = oftenGameModule.gameList?.size ?: 0
                LogUtils.d("HomeRepository", "个人化最近常玩数据处理完成，游戏数量: $gameCount")
                updatedModules
            } else {
                // 如果获取最近常玩数据失败，过滤掉H01H01001模块，确保用户看不到
                LogUtils.w("HomeRepository", "获取个人化最近常玩数据失败，过滤掉H01H01001模块")
                originalModules.filter { it.resId != "H01H01001" }
            }
        } catch (e: Exception) {
            LogUtils.e("HomeRepository", "处理最近常玩模块异常: ${e.message}", e)
            // 异常情况下也要过滤掉H01H01001模块，确保用户看不到
            originalModules.filter { it.resId != "H01H01001" }
        }
    }
    
    /**
     * 获取最近常玩游戏模块数据 - 作为H01H01001模块返回
     */
    suspend fun getOftenGameModuleData(): Result<ModuleData> {
        try {
            // 获取当前用户的openID
            val openID = when {
                loginViewModel.loginData.value is UserInfo -> {
                    val userInfo = loginViewModel.loginData.value as? UserInfo
                    if (userInfo == null) {
                        LogUtils.d("HomeRepository", "用户未登录，返回空的最近常玩模块")
                        return Result.success(createEmptyOftenGameModule())
                    }
                    userInfo.openID ?: ""
                }
                loginViewModel.loginData.value is LoginInfo -> {
                    val loginInfo = loginViewModel.loginData.value as? LoginInfo
                    if (loginInfo == null) {
                        LogUtils.d("HomeRepository", "用户未登录，返回空的最近常玩模块")
                        return Result.success(createEmptyOftenGameModule())
                    }
                    loginInfo.openID ?: ""
                }
                else -> return Result.success(createEmptyOftenGameModule())
            }
            
            // 调用最近常玩游戏接口
            val oftenGameResult = oftenGameRepository.getOftenGameList(
                1,
                size = 8,
                accountId = openID
            )
            
            // An empty list and a request failure are both turned into the empty placeholder
            // module rather than an error, so callers learn of a failure only from the log.
            return oftenGameResult.fold(
                onSuccess = { oftenGameData ->
                    val gameList = oftenGameData.list ?: emptyList()
                    if (gameList.isEmpty()) {
                        LogUtils.d("HomeRepository", "最近常玩游戏列表为空")
                        Result.success(createEmptyOftenGameModule())
                    } else {
                        LogUtils.d("HomeRepository", "获取最近常玩成功，游戏数量: ${gameList.size}")
                        Result.success(convertOftenGamesToModuleData(gameList, oftenGameData.nextPage))
                    }
                },
                onFailure = { exception ->
                    LogUtils.e("HomeRepository", "获取最近常玩失败: ${exception.message}", exception)
                    // 请求失败时也返回空模块
                    Result.success(createEmptyOftenGameModule())
                }
            )
        } catch (e: Exception) {
            LogUtils.e("HomeRepository", "获取最近常玩异常: ${e.message}", e)
            // 异常情况下也返回空模块
            return Result.success(createEmptyOftenGameModule())
        }
    }
    
    /**
     * 将OftenGameDetail列表转换为ModuleData
     * @param gameList 游戏列表
     * @param hasMore 是否有更多（page中的nextPage）
     */
    private fun convertOftenGamesToModuleData(
        gameList: List<OftenGameDetail>,
        hasMore: Boolean
    ): ModuleData {
        // 转换游戏项
        val gameItems = gameList.mapIndexed { index, game ->
            GameItem(
                index,
                game.title,
                game.appKey,
                game.gameIcon,
                game.h5Url,
                0,
                "",
                game.sourceType,
                game.originalId,
                game.wechatAppid,
                "",
                "",
                "",
                "",
                "",
                "",
                null
            )
        }
        
        // 计算 is_more: 有更多时为1，否则为2
        val isMore = if (hasMore) 1 else 2
        
        LogUtils.d("HomeRepository", "创建最近常玩模块数据: gameCount=${gameList.size}, hasMore=$hasMore, isMore=$isMore")
        
        // The fixed id H01H01001 lets processModulesWithOftenGame match and replace a server
        // module. isMore is 1 when nextPage is true and 2 otherwise. The per-row value is the game
        // count capped at 4, so 8 games give 4 and 3 games give 3. Each game item's first field is
        // its zero-based position in the list.
        return ModuleData(
            "H01H01001",
            "",
            "最近常玩",
            "您最近玩过的游戏",
            null,
            isMore,
            "",
            "",
            gameList.size,
            1,
            minOf(gameList.size, 4), // 每行最多4个
            0,
            gameItems
        )
    }
    
    /**
     * 创建空的最近常玩模块（用于无数据或获取失败时的显示）
     */
    private fun createEmptyOftenGameModule(): ModuleData {
        // Uses the same id and the same isMore value of 2 as the no-more case above, with zero
        // counts and no games. It therefore replaces or is inserted in place of a server H01H01001
        // module exactly like a filled one.
        return ModuleData(
            "H01H01001",
            "",
            "最近常玩",
            "暂无最近常玩的游戏",
            null,
            2, // 无更多数据
            "",
            "",
            0,
            1,
            0,
            0,
            emptyList()
        )
    }
}

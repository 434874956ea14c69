/*
 * Loads ranking lists for three ranking kinds, caches each kind's list in memory, and publishes
 * the current kind, the list, the busy and loading flags, and the error through LiveData.
 * Construction selects HOT and loads it. loadRanking serves a cached kind synchronously unless the
 * load is forced. Otherwise it fetches on the view model scope, and a generation counter lets only
 * the newest call publish its results or reset the flags. refresh reloads the current kind past
 * the cache, and switchRankingType loads only when the kind changes.
 */
package com.fenbeno.gamecenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.ResIdWithType
import com.fenbeno.gamecenter.utils.LogUtils
import kotlinx.coroutines.launch

/**
 * 排行榜ViewModel
 */
class RankingViewModel : ViewModel() {
    private val _rankingList = MutableLiveData<List<ModuleData>?>()
    val rankingList: LiveData<List<ModuleData>?> = _rankingList

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _busy = MutableLiveData<Boolean>()
    val busy: LiveData<Boolean> = _busy

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _rankingType = MutableLiveData<RankingType?>()
    val rankingType: LiveData<RankingType?> = _rankingType

    /**
     * Maps a kind to its last successful response. A kind stored with a null value still counts as
     * cached, because the hit check uses containsKey.
     */
    private val rankingCache: MutableMap<RankingType, List<ModuleData>?> = mutableMapOf()

    /**
     * Bumped on every loadRanking call; only the latest request may publish its outcome.
     */
    private var loadGeneration = 0

    init {
        _rankingType.value = RankingType.HOT
        loadRanking(RankingType.HOT)
    }

    fun clearError() { _error.value = null }

    enum class RankingType(val resId: String, val displayName: String) {
        HOT("P01A01001", "热玩榜"),
        NEW("P01A01002", "新品榜"),
        PLAYABLE("P01A01003", "耐玩榜")
    }

    fun loadRanking(rankingType: RankingType, forceRefresh: Boolean = false) {
        // Example: loading HOT as generation 1, then switching to NEW as generation 2 before HOT
        // answers. HOT's response is still cached, but its type, list, error and flags are not
        // published.
        val generation = ++loadGeneration
        // A cache hit updates type and list synchronously, clears busy and loading left by an
        // abandoned load, and never touches error.
        if (!forceRefresh && rankingCache.containsKey(rankingType)) {
            _rankingType.value = rankingType
            _rankingList.value = rankingCache[rankingType]
            _busy.value = false
            _loading.value = false
            return
        }

        viewModelScope.launch {
            try {
                // This sets busy, not loading. Loading is raised only by refresh with showLoading,
                // and the finally block of the newest load clears it.
                _busy.value = true
                _error.value = null
                val body = listOf(ResIdWithType(rankingType.resId, 1))
                val service = NetworkService.getInstance()
                // The service already wraps its outcome in a Result
                val res = service.fetchResourceList(body)
                res.fold(
                    onSuccess = { resp ->
                        rankingCache[rankingType] = resp
                        if (generation != loadGeneration) return@fold
                        _rankingType.value = rankingType
                        _rankingList.value = resp
                        LogUtils.d("RankingViewModel", "排行榜数据加载成功: ${rankingType.displayName}")
                    },
                    onFailure = { t ->
                        if (generation == loadGeneration) _error.value = "加载失败: ${t.message}"
                        LogUtils.e("RankingViewModel", "排行榜数据加载失败: ${rankingType.displayName}", t)
                    }
                )
            } catch (e: Exception) {
                if (generation == loadGeneration) _error.value = "网络错误: ${e.message}"
                LogUtils.e("RankingViewModel", "排行榜数据加载异常: ${rankingType.displayName}", e)
            } finally {
                if (generation == loadGeneration) {
                    _busy.value = false
                    _loading.value = false
                }
            }
        }
    }

    fun refresh(showLoading: Boolean = false) {
        // Nothing happens when no type is set. init always sets HOT, so this is normally non-null.
        _rankingType.value?.let { currentType ->
            if (showLoading) {
                // Loading is set before the forced load. The finally block of that load, or of a
                // newer one, clears it.
                _loading.value = true
            }
            loadRanking(currentType, forceRefresh = true)
        }
    }

    fun switchRankingType(rankingType: RankingType) {
        LogUtils.d("RankingViewModel", "switchRankingType called: ${rankingType.displayName}")
        // The comparison uses the published type, which a cache miss updates only on success.
        // Choosing a kind whose load is still pending therefore starts another load.
        if (_rankingType.value != rankingType) {
            LogUtils.d("RankingViewModel", "Loading data for: ${rankingType.displayName}")
            loadRanking(rankingType)
        } else {
            LogUtils.d("RankingViewModel", "Same type, skipping load")
        }
    }
}

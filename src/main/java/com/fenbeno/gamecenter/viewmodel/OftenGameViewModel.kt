/*
 * Keeps the recently played games for the logged-in account, plus the selection state used to
 * delete some of them, and exposes each value as read-only LiveData backed by a private
 * MutableLiveData. The account id is the openID from the shared LoginViewModel's login data, which
 * may be a LoginInfo or a UserInfo; when there is no id, loads and deletes stop early. Loads and
 * deletes run in viewModelScope, call the repository, unpack its Result with fold, and reset the
 * loading flag in a finally block. A successful delete clears the selection, leaves manage mode,
 * sets deleteDone, marks the home screen for refresh and reloads the list. Creating the view model
 * starts the first load.
 */
package com.fenbeno.gamecenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.data.repository.OftenGameRepository
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.net.model.OftenGameDetail
import com.fenbeno.gamecenter.utils.LogUtils

import kotlinx.coroutines.launch

/**
 * 最近常玩 ViewModel
 *
 * 描述：管理最近常玩业务逻辑与状态，使用仓库获取数据并通过 LiveData 提供给界面层。
 */
class OftenGameViewModel : ViewModel() {

    private val repository = OftenGameRepository.getInstance(MyApp.Companion.getInstance())
    /**
     * Lazy, so the shared LoginViewModel is first fetched when the init block's load calls
     * getAccountId.
     */
    val loginViewModel: LoginViewModel by lazy { createLoginViewModel() }

    private val _gameList = MutableLiveData<List<OftenGameDetail>>()
    val gameList: LiveData<List<OftenGameDetail>> = _gameList

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _deleteDone = MutableLiveData<Boolean>()
    val deleteDone: LiveData<Boolean> = _deleteDone

    private val _isRefreshing = MutableLiveData<Boolean>()
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    private val _isManageMode = MutableLiveData<Boolean>(false)
    val isManageMode: LiveData<Boolean> = _isManageMode

    /**
     * The set is changed in place, so code writes the same instance back to value to notify
     * observers.
     */
    private val _selectedAppKeys = MutableLiveData<MutableSet<String>>(mutableSetOf())
    val selectedAppKeys: LiveData<MutableSet<String>> = _selectedAppKeys

    /**
     * This block must stay below the LiveData fields, because loadOftenGames writes to them and
     * they are set up in declaration order.
     */
    init {
        loadOftenGames()
    }

    private fun createLoginViewModel(): LoginViewModel {
        return GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    }

    /**
     * Any other login data type, and null, gives null, which every caller treats as not logged in.
     */
    fun getAccountId(): String? {
        return when (val loginData = loginViewModel.loginData.value) {
            is LoginInfo -> loginData.openID
            is UserInfo -> loginData.openID
            else -> null
        }
    }

    /**
     * Defaults load page 1 with 10 items; forceRefresh only decides whether isRefreshing is
     * cleared at the end.
     */
    fun loadOftenGames(
        page: Int = 1,
        size: Int = 10,
        forceRefresh: Boolean = false
    ) {
        val accountId = getAccountId()
        // With no account the list becomes empty, dropping games loaded earlier, and the loading
        // flag is left unchanged.
        if (accountId.isNullOrEmpty()) {
            LogUtils.d(TAG, "用户未登录，不加载最近常玩数据")
            _gameList.value = emptyList()
            if (forceRefresh) _isRefreshing.value = false
            return
        }

        viewModelScope.launch {
            try {
                _loading.value = true
                _errorMessage.value = null

                // A null page list counts as no games; a failed Result goes to errorMessage and
                // leaves the previous list in place.
                val result = repository.getOftenGameList(page, size, accountId)

                result.fold(
                    onSuccess = { pagination ->
                        val games = pagination.list ?: emptyList()
                        _gameList.value = games
                        LogUtils.d(TAG, "加载最近常玩成功，游戏数量: ${games.size}")
                    },
                    onFailure = { exception ->
                        _errorMessage.value = exception.message
                        LogUtils.e(TAG, "加载最近常玩失败: ${exception.message}", exception)
                    }
                )
            } catch (e: Exception) {
                // Handles exceptions thrown outside the Result, such as those thrown by the
                // repository call itself.
                _errorMessage.value = e.message
                LogUtils.e(TAG, "加载最近常玩异常: ${e.message}", e)
            } finally {
                // Runs on success, failure and exception, so the spinner and refresh indicator
                // always stop.
                _loading.value = false
                if (forceRefresh) _isRefreshing.value = false
            }
        }
    }

    fun clearError() { _errorMessage.value = null }

    fun switchManageMode() {
        // A null value counts as off, so the first toggle turns manage mode on.
        val newMode = _isManageMode.value != true
        _isManageMode.value = newMode
        // Leaving manage mode drops the selection, so re-entering starts with nothing selected.
        if (!newMode) {
            _selectedAppKeys.value?.clear()
            _selectedAppKeys.value = _selectedAppKeys.value
        }
        LogUtils.d(TAG, "管理模式切换为: $newMode")
    }

    fun selectGame(appKey: String) {
        // Toggles membership: selecting the key "a" twice leaves it unselected, and the count goes
        // from 1 back to 0.
        val set = _selectedAppKeys.value ?: mutableSetOf()
        if (set.contains(appKey)) {
            set.remove(appKey)
        } else {
            set.add(appKey)
        }
        _selectedAppKeys.value = set
        LogUtils.d(TAG, "游戏选择状态切换: $appKey, 当前选中数量: ${set.size}")
    }

    fun getSelectedCount(): Int {
        return _selectedAppKeys.value?.size ?: 0
    }

    fun deleteSelectedGames() {
        val accountId = getAccountId()
        if (accountId.isNullOrEmpty()) {
            LogUtils.w(TAG, "用户未登录，无法删除游戏")
            return
        }

        // The keys are copied to a list, so the request keeps them even if the set changes while
        // the delete is running.
        val selectedAppKeys = _selectedAppKeys.value?.toList() ?: return
        if (selectedAppKeys.isNullOrEmpty()) {
            LogUtils.w(TAG, "没有选中的游戏")
            return
        }

        viewModelScope.launch {
            try {
                _loading.value = true
                val result = repository.deleteOftenGame(selectedAppKeys, accountId)
                // On success, loadOftenGames() reloads page 1 with 10 items; on failure the
                // selection and manage mode stay as they were.
                result.fold(
                    onSuccess = { success ->
                        LogUtils.d(TAG, "删除游戏成功: $success")
                        _selectedAppKeys.value?.clear()
                        _isManageMode.value = false
                        _deleteDone.value = true
                        GameJumpManager.markHomeRefresh()
                        loadOftenGames()
                    },
                    onFailure = { exception ->
                        _errorMessage.value = exception.message
                        LogUtils.e(TAG, "删除游戏失败: ${exception.message}", exception)
                    }
                )
            } catch (e: Exception) {
                _errorMessage.value = e.message
                LogUtils.e(TAG, "删除游戏异常: ${e.message}", e)
            } finally {
                _loading.value = false
            }
        }
    }

    fun refreshData() {
        // If no one is logged in, loadOftenGames sets isRefreshing back to false right away.
        viewModelScope.launch {
            _isRefreshing.value = true
            loadOftenGames(forceRefresh = true)
        }
    }

    /**
     * deleteDone stays true until this is called.
     */
    fun resetDeleteDone() { _deleteDone.value = false }

    /**
     * Loads a fixed page 1 of 8 items into the same gameList, replacing any list loaded by
     * loadOftenGames. Unlike that method, it leaves the list unchanged when no one is logged in.
     */
    fun loadHomeOftenGames() {
        val accountId = getAccountId()
        if (accountId.isNullOrEmpty()) {
            LogUtils.d(TAG, "用户未登录，不加载首页最近常玩数据")
            return
        }

        viewModelScope.launch {
            try {
                _loading.value = true
                _errorMessage.value = null
                val result = repository.getOftenGameList(1, 8, accountId)
                result.fold(
                    onSuccess = { pagination ->
                        val games = pagination.list ?: emptyList()
                        _gameList.value = games
                        LogUtils.d(TAG, "加载首页最近常玩成功，游戏数量: ${games.size}")
                    },
                    onFailure = { exception ->
                        _errorMessage.value = exception.message
                        LogUtils.e(TAG, "加载首页最近常玩失败: ${exception.message}", exception)
                    }
                )
            } catch (e: Exception) {
                _errorMessage.value = e.message
                LogUtils.e(TAG, "加载首页最近常玩异常: ${e.message}", e)
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * TAG labels every log line from this view model.
     */
    companion object {
        private const val TAG = "OftenGameViewModel"
    }
}

/*
 * Runs the game search screen, where a query typed into the search box drives a ViewModel search
 * and a saved history of recent queries is shown as tags. Typing runs a preview search, while the
 * keyboard search key, the search button, a history-tag tap and a retry of a confirmed search run
 * a confirmed search. Both kinds are tracked by `currentIsRealTimeSearch`, which later decides the
 * results adapter and whether the query is saved. One collector merges the ViewModel's result,
 * loading and error flows and picks exactly one visible panel on each emission. History is kept
 * newest first, capped at eight entries, stored as a single separator-joined preference string,
 * and laid out either expanded or collapsed to two measured rows.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvezo.ads.union.EventTracker
import com.google.android.flexbox.FlexboxLayoutManager
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.AdapterTag
import com.fenbeno.gamecenter.adapter.HistoryTagAdapter
import com.fenbeno.gamecenter.adapter.PreSearchResultAdapter
import com.fenbeno.gamecenter.adapter.SearchResultAdapter
import com.fenbeno.gamecenter.databinding.ActivitySearchBinding
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.net.model.SearchGame
import com.fenbeno.gamecenter.utils.DeviceUtils
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.StatusBarUtils
import com.fenbeno.gamecenter.utils.ToastUtil
import com.fenbeno.gamecenter.viewmodel.SearchViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * 搜索页面
 * 支持搜索历史记录、实时搜索和搜索结果展示
 */
class SearchActivity : BaseActivity() {
    companion object {
        private const val TAG = "SearchActivity" // 日志标签
        private const val MAX_HISTORY_COUNT = 50 // 最大历史记录数量
        private const val DISPLAY_HISTORY_COUNT = 8 // 显示的历史记录数量
        /**
         * Joins the history entries into one stored string and splits them back when loading.
         */
        private const val HISTORY_SEPARATOR = "\u001E" // 历史记录分隔符

        /**
         * Opens the screen as a new activity from any context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    private lateinit var binding: ActivitySearchBinding  // 视图绑定
    private val viewModel by viewModels<SearchViewModel>() // ViewModel实例

    /**
     * In-memory history, newest first, saved through `saveSearchHistory` after every change.
     */
    private val searchHistory = mutableListOf<String>() // 搜索历史记录
    private lateinit var searchAdapter: SearchResultAdapter // 搜索结果适配器
    private lateinit var preSearchAdapter: PreSearchResultAdapter // 预搜索结果适配器
    private var isHistoryExpanded = false // 历史记录是否展开
    /**
     * Set by a history-tag tap just before the search box text is changed. The text listener then
     * passes it as `isSaveHistory`, and `performSearch` sets it back to false.
     */
    private var isHistoryTagClick = false//是否是历史记录点击，热词点击
    private lateinit var historyAdapter: HistoryTagAdapter // 历史标签适配器
    private lateinit var historyLayoutManager: FlexboxLayoutManager // 标签布局管理器

    /**
     * Lets the back key return to the history panel instead of closing the screen. It is cleared
     * whenever the history panel is shown.
     */
    private var hasConfirmedSearch = false // 标记是否确认搜索（true:已确认搜索 false:预搜索）
    /**
     * Chooses the results adapter in the collector and decides whether a finished search is saved
     * to history. Every call to `performSearch` sets it to the opposite of `isSaveHistory`.
     */
    var currentIsRealTimeSearch = false // 标记当前搜索状态（true:预搜索 false:确认搜索）


    /**
     * Holds the trimmed text from the last text change or keyboard search. When
     * `addToSearchHistory` gets no argument it saves this value, and the retry button searches for
     * it again.
     */
    var queryStr: String? = null // 当前搜索查询词

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Views and adapters must exist before the collector starts, because its first emission
        // already calls `binding` and the adapters.
        setViews()
        observeViewModel()
        showSoftKeyboard()
    }

    /**
     * 初始化所有视图和事件监听
     */
    private fun setViews() {
        // 设置沉浸式状态栏
        StatusBarUtils.setupImmersiveStatusBar(window)
        // 设置状态栏为深色文字
        StatusBarUtils.setStatusBarTextDark(this, true)

        // 初始化搜索结果适配器
        searchAdapter = SearchResultAdapter { game ->
            // 处理游戏点击事件
            LogUtils.d(
                TAG,
                "点击搜索结果游戏: ${game.gameName}, currentIsRealTimeSearch=${currentIsRealTimeSearch}"
            )

            // 如果是实时搜索状态（预搜索），将游戏名称添加到搜索记录
            if (currentIsRealTimeSearch) {
                LogUtils.d(TAG, "预搜索状态点击游戏，添加游戏名称到历史记录")
                // In confirmed mode the query itself is saved by `showSearchResults`. During a
                // preview search only the tapped game's name is saved.
                addToSearchHistory(game.gameName)
            }

            // 跳转到游戏页面
            jumpToGame(game)
        }

        // 初始化预搜索结果适配器
        preSearchAdapter = PreSearchResultAdapter { game ->
            // 处理预搜索游戏点击事件
            LogUtils.d(TAG, "点击预搜索结果游戏: ${game.gameName}，添加游戏名称到历史记录")
            // Preview results are only shown in preview mode, so the tapped game's name is always
            // saved before jumping.
            addToSearchHistory(game.gameName)
            jumpToGame(game)
        }

        // 初始化搜索结果列表
        binding.rvSearchResults.setupWith(searchAdapter)

        // 初始化FlexboxLayoutManager
        historyLayoutManager = FlexboxLayoutManager(this).apply {
            // setFlexWrap, setFlexDirection, setJustifyContent and setMaxLine configure the flexbox manager. setMaxLine is the row limit, which
            // submitHistoryToAdapter switches between unlimited and 2.
            setFlexWrap(1)
            setFlexDirection(0)
            setJustifyContent(0)
            setMaxLine(Int.MAX_VALUE)
        }

        // 初始化标签适配器并设置点击监听
        binding.historyRecyclerView.layoutManager = historyLayoutManager

        historyAdapter = HistoryTagAdapter(
            onTagClick = { text ->
                // 灵感热词点击埋点
                EventTracker.SearchTracker.reportSearchHotwordClick(this, text)
                // 处理标签点击，填充到搜索框
                isHistoryTagClick = true
                binding.etSearch.apply {
                    // `setText` fires the text listener right away, so the flag set above must
                    // come first. The listener then runs a confirmed, saved search instead of a
                    // preview.
                    setText(text)
                    setSelection(text.length)
                }
            },
            onToggleClick = {
                // 处理更多按钮点击，切换展开/收起状态
                isHistoryExpanded = !isHistoryExpanded
                submitHistoryToAdapter()
            }
        )
        binding.historyRecyclerView.adapter = historyAdapter

        // 设置错误页面点击重试
        binding.errorContainer.setOnClickListener {
            LogUtils.d(TAG, "用户点击错误页面重试")
            // Retry either fakes a one-second load when offline or searches for `queryStr` again.
            // See `handleRetryClick`.
            handleRetryClick()
        }

        // 设置搜索文本监听
        binding.etSearch.afterTextChanged { text ->
            queryStr = text.trim()
            // Every non-blank edit runs a preview search (for example, typing "ab" runs two
            // previews). It becomes a confirmed search only when the edit came from a history tag.
            if (queryStr!!.isNotEmpty()) {
                performSearch(queryStr!!, isHistoryTagClick)
            } else {
                // An empty box returns to the history panel, which also resets the search mode and
                // the ViewModel.
                showSearchHistory()
                viewModel.resetSearch()
                LogUtils.d(TAG, "搜索框已清空，清除搜索状态")
            }
        }

        // The keyboard search action always runs a confirmed search. A blank box shows a toast
        // instead of clearing the screen.
        binding.etSearch.onSearch { text ->
            queryStr = text.trim()
            if (queryStr!!.isNotEmpty()) {
                performSearch(queryStr!!, true)
            } else {
                ToastUtil.showShort(getString(R.string.no_search_content_tips))
            }
        }
        // 设置搜索按钮点击
        binding.searchButton.setOnClickListener {
            EventTracker.SearchTracker.reportSearchButtonClick(this)
            hideSoftKeyboard()
            // Reads the box directly rather than `queryStr`, so this path works even when no text
            // change happened.
            val query = binding.etSearch.text.toString().trim()
            if (query.isNotEmpty()) {
                performSearch(query, true)
            } else {
                ToastUtil.showShort(getString(R.string.no_search_content_tips))
            }
        }

        // 设置返回按钮点击
        binding.backButton.setOnClickListener {
            // Goes through the override below, so a confirmed result returns to history before the
            // screen closes.
            onBackPressed()
        }

        // 设置清除历史按钮点击
        binding.clearHistoryButton.setOnClickListener {
            clearSearchHistory()
        }

        // 设置清除搜索框文本按钮
        binding.clearButton.setOnClickListener {
            // Clearing the box also fires the text listener with an empty string, which shows the
            // history panel as well.
            binding.etSearch.setText("")
            showSearchHistory()
        }

        // Loads the stored history and fills the tag list before the first search.
        loadSearchHistory()
    }

    /**
     * 文本变化后回调去除首尾空白的内容
     */
    private inline fun TextView.afterTextChanged(crossinline block: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null `Editable` becomes an empty string, so callers always get a trimmed,
                // non-null value.
                block(s?.toString()?.trim() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * 键盘搜索键或回车键按下时回调去除首尾空白的内容
     */
    private inline fun TextView.onSearch(crossinline block: (String) -> Unit) {
        setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Some keyboards send the search action while others send only an Enter key event.
                // The event is null for pure keyboard actions, so it is checked first.
                val isSearchAction = actionId == EditorInfo.IME_ACTION_SEARCH
                val isEnterDown = event != null &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER
                if (isSearchAction || isEnterDown) {
                    block(this@onSearch.text.toString().trim())
                    // Returning true consumes the action. Any other action returns false and keeps
                    // its default handling.
                    return true
                }
                return false
            }
        })
    }

    /**
     * 为列表设置线性布局管理器和适配器
     */
    fun RecyclerView.setupWith(adapter: RecyclerView.Adapter<*>) {
        // A fresh `LinearLayoutManager` is created on every call, because the collector swaps
        // adapters on the same list.
        layoutManager = LinearLayoutManager(this@SearchActivity)
        this.adapter = adapter
    }

    /**
     * 执行搜索操作
     * @param query 搜索关键词
     * @param isSaveHistory 是否保存到历史记录（true:确认搜索 false:预搜索）
     */
    fun performSearch(query: String, isSaveHistory: Boolean = false) {
        // The mode is derived here: `isSaveHistory` true gives a confirmed search
        // (`currentIsRealTimeSearch` false), and false gives a preview. The mode must be set
        // before the ViewModel emits, because the collector reads it.
        LogUtils.d(TAG, "执行搜索: query='$query', isSaveHistory=$isSaveHistory, isHistoryTagClick=$isHistoryTagClick")
        // 显示清除重置按钮
        binding.clearButton.visibility = View.VISIBLE

        // 更新当前搜索状态
        currentIsRealTimeSearch = !isSaveHistory

        // 执行搜索请求
        viewModel.search(
            params = mapOf("gameName" to query),
            isRealTimeSearch = currentIsRealTimeSearch
        )

        // 如果是确认搜索，标记状态
        if (isSaveHistory) {
            // Only confirmed searches set this. A later preview search does not clear it, so back
            // still returns to history.
            hasConfirmedSearch = true
            LogUtils.d(TAG, "确认搜索，设置hasConfirmedSearch=true")
        }

        // 搜索行为埋点
        if (isSaveHistory) {
            // 确认搜索
            EventTracker.SearchTracker.reportSearchExecute(this, query)
        } else {
            // 预搜索（用户在输入框输入内容）
            EventTracker.SearchTracker.reportPresearchClick(this, query)
        }

        // Cleared after every search, so only the single text change caused by a tag tap counts as
        // confirmed.
        isHistoryTagClick = false
    }

    /**
     * 显示加载状态
     */
    fun showLoadingState() {
        // This and the three panel methods below each show exactly one of history, results,
        // loading, empty and error, and hide the other four.
        binding.apply {
            historyContainer.visibility = View.GONE
            rvSearchResults.visibility = View.GONE
            emptyContainer.visibility = View.GONE
            errorContainer.visibility = View.GONE
            loadingContainer.visibility = View.VISIBLE
            //显示清除重置按钮
            clearButton.visibility = View.VISIBLE

        }
    }

    /**
     * 显示空结果状态
     */
    fun showEmptyState() {
        binding.apply {
            historyContainer.visibility = View.GONE
            rvSearchResults.visibility = View.GONE
            loadingContainer.visibility = View.GONE
            emptyContainer.visibility = View.VISIBLE
            errorContainer.visibility = View.GONE
            //显示清除重置按钮
            clearButton.visibility = View.VISIBLE
        }

        // 搜索完成时也需要添加到历史记录（无结果但确认搜索）
        LogUtils.d(TAG, "显示空结果: currentIsRealTimeSearch=$currentIsRealTimeSearch")
        // An empty confirmed search is still saved, so a query with no matches shows up in
        // history.
        if (!currentIsRealTimeSearch) {
            // 确认搜索但无结果，仍然添加到历史记录
            LogUtils.d(TAG, "确认搜索但无结果，仍添加到历史记录")
            addToSearchHistory()
        } else {
            // 预搜索无结果，不添加历史记录
            LogUtils.d(TAG, "预搜索无结果，不添加到历史记录")
        }
    }

    /**
     * 显示错误状态
     */
    fun showErrorState() {
        binding.apply {
            historyContainer.visibility = View.GONE
            rvSearchResults.visibility = View.GONE
            loadingContainer.visibility = View.GONE
            emptyContainer.visibility = View.GONE
            errorContainer.visibility = View.VISIBLE
            //显示清除重置按钮
            clearButton.visibility = View.VISIBLE
        }
    }

    /**
     * 显示搜索结果
     */
    fun showSearchResults() {
        // Shows the list; the adapter was already chosen and filled by the collector.
        binding.apply {
            historyContainer.visibility = View.GONE
            loadingContainer.visibility = View.GONE
            emptyContainer.visibility = View.GONE
            errorContainer.visibility = View.GONE
            rvSearchResults.visibility = View.VISIBLE
            //显示清除重置按钮
            clearButton.visibility = View.VISIBLE
        }

        // 搜索完成时添加到历史记录
        LogUtils.d(TAG, "显示搜索结果: currentIsRealTimeSearch=$currentIsRealTimeSearch")
        // `addToSearchHistory` removes duplicates, so repeated emissions for the same query only
        // move it to the front instead of adding copies.
        if (!currentIsRealTimeSearch) {
            // 确认搜索，添加到历史记录
            LogUtils.d(TAG, "确认搜索，添加到历史记录")
            addToSearchHistory()
        } else {
            // 预搜索，不添加历史记录
            LogUtils.d(TAG, "预搜索，不添加到历史记录")
        }
    }

    /**
     * 显示搜索历史记录
     */
    fun showSearchHistory() {
        // Besides switching panels, this resets collapse state, search mode, the confirmed flag
        // and the ViewModel. That makes it the single return point for a clear box, the back key
        // and an idle collector.
        binding.apply {
            rvSearchResults.visibility = View.GONE
            loadingContainer.visibility = View.GONE
            emptyContainer.visibility = View.GONE
            errorContainer.visibility = View.GONE
            historyContainer.visibility = View.VISIBLE
            //隐藏清除重置按钮
            clearButton.visibility = View.GONE
            // 重置展开状态
            isHistoryExpanded = false
            // 重置搜索状态
            currentIsRealTimeSearch = false
            hasConfirmedSearch = false
            LogUtils.d(TAG, "显示历史记录，重置hasConfirmedSearch=false")
            // 重置预搜索状态
            viewModel.resetSearch()
            // Re-renders the tags collapsed, because `isHistoryExpanded` was just reset.
            submitHistoryToAdapter()
        }
    }

    /**
     * 观察ViewModel中的搜索结果、加载状态和错误状态
     */
    private fun observeViewModel() {
        // `repeatOnLifecycle` stops collecting below STARTED and restarts when the screen starts
        // again. The restart re-renders from the current flow values.
        lifecycleScope.launch {
            // The branch order is the priority: loading beats error, error beats a non-empty list,
            // and a non-null result with a null or empty list shows the empty panel. When the
            // result is null and nothing is loading or failed, history is shown.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 合并三个StateFlow并订阅状态
                combine(
                    viewModel.searchResult,
                    viewModel.loading,
                    viewModel.error
                ) { result, loading, error ->
                    Triple(result, loading, error)
                }.collect { (result, loading, error) ->
                    when {
                        // 加载中状态：显示加载指示器
                        loading -> showLoadingState()

                        // 错误状态：显示错误信息
                        error != null -> showErrorState()

                        // 成功状态且有结果：显示搜索结果
                        !result?.gameList.isNullOrEmpty() == true -> {
                            // The mode is read from the activity, not from the emission. The
                            // results go into whichever adapter matches the last `performSearch`.
                            if (currentIsRealTimeSearch) {
                                // 预搜索模式：显示预搜索结果
                                binding.rvSearchResults.setupWith(
                                    adapter = preSearchAdapter
                                )
                                // The current query is passed along with the games; an unset query
                                // is sent as an empty string.
                                preSearchAdapter.updateGames(
                                    result?.gameList ?: emptyList(),
                                    queryStr ?: ""
                                )
                            } else {
                                // 确认搜索模式：显示搜索结果
                                binding.rvSearchResults.setupWith(
                                    adapter = searchAdapter
                                )
                                // Here `currentIsRealTimeSearch` is always false, since this is
                                // the confirmed branch.
                                searchAdapter.setSearchResults(
                                    queryStr ?: "",
                                    result?.gameList ?: emptyList(),
                                    currentIsRealTimeSearch
                                )
                            }
                            // Called after the adapter is filled, so that a confirmed search is
                            // also saved to history.
                            showSearchResults()
                        }

                        // 成功状态但无结果：显示空状态
                        result != null -> showEmptyState()

                        // 默认状态：显示搜索历史
                        else -> showSearchHistory()
                    }
                }
            }
        }
    }

    /**
     * 显示软键盘并聚焦到搜索框
     */
    private fun showSoftKeyboard() {
        // Posted so focus and the keyboard request run after the view is attached and laid out in
        // `onCreate`.
        binding.etSearch.post {
            // 获取焦点
            binding.etSearch.requestFocus()
            // 显示软键盘
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // `SHOW_IMPLICIT` asks for the keyboard without forcing it.
            imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
        // Dropping focus keeps the keyboard from coming back for the box right away.
        binding.etSearch.clearFocus()
    }

    /**
     * 跳转到游戏页面
     */
    private fun jumpToGame(game: SearchGame) {
        // Every failure path ends in a toast instead of a crash: a missing ID, a missing URL, an
        // error callback or any thrown exception.
        try {
            // 添加调试日志
            LogUtils.d(TAG, "=== 游戏跳转调试信息 ===")
            LogUtils.d(TAG, "游戏名称: ${game.gameName}")
            LogUtils.d(TAG, "sourceType: ${game.sourceType}")
            LogUtils.d(TAG, "originalId: ${game.originalId}")
            LogUtils.d(TAG, "h5Url: ${game.h5Url}")
            LogUtils.d(TAG, "wechatAppid: ${game.wechatAppid}")
            LogUtils.d(TAG, "description: ${game.description}")
            LogUtils.d(TAG, "========================")

            // 根据游戏来源类型（sourceType）判断平台
            // sourceType=2：微信小程序游戏
            // 其他sourceType：H5游戏

            if (game.sourceType == 2) {
                // 微信小程序游戏：使用originalId启动小程序

                // originalId 是必须字段
                if (game.originalId.isNullOrBlank()) {
                    LogUtils.e(TAG, "微信小程序游戏缺少originalId字段！")
                    ToastUtil.showShort("微信小程序ID异常，无法启动")
                    return
                }

                // `sourceType` 2 launches by `originalId`. Any other value falls through to the
                // `h5Url` branch below.
                val appId = game.originalId
                val safeGameName = game.gameName ?: "未知游戏"
                val appKey = game.appKey ?: ""


                // Null name and key become a fixed title and an empty key. This branch passes no
                // description or icon.
                GameJumpManager.start(
                    idOrUrl = appId,
                    title = safeGameName,
                    appKey = appKey,
                    context = this,
                    onSuccess = {
                        LogUtils.d(TAG, "微信小程序启动成功: ${game.gameName}")
                    },
                    onError = { errorMsg ->
                        LogUtils.e(TAG, "微信小程序启动失败: $errorMsg")
                        ToastUtil.showShort("启动游戏失败: $errorMsg")
                    },
                    activity = this
                )
            } else {
                // H5游戏：使用h5Url加载
                if (game.h5Url.isNullOrBlank()) {
                    // Stops before calling the jump manager when there is no URL to load.
                    ToastUtil.showShort("游戏链接异常，无法启动")
                    return
                }
                GameJumpManager.start(
                    idOrUrl = game.h5Url,
                    title = game.gameName ?: "未知游戏",
                    gameDesc = game.description ?: "",
                    gameIcon = game.icon ?: "",
                    appKey = game.appKey ?: "",
                    context = this,
                    onSuccess = {
                        LogUtils.d(TAG, "H5游戏启动成功: ${game.gameName}")
                    },
                    onError = { errorMsg ->
                        LogUtils.e(TAG, "H5游戏启动失败: $errorMsg")
                        ToastUtil.showShort("启动游戏失败: $errorMsg")
                    },
                    activity = this
                )
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while starting the launch. Failures reported later come
            // through `onError`.
            LogUtils.e(TAG, "游戏跳转异常: ${e.message}", e)
            ToastUtil.showShort("启动游戏失败")
        }
    }

    /**
     * 重写返回键事件处理
     * 功能：
     * 1. 当有确认搜索结果时：从搜索结果页返回历史记录页
     * 2. 其他情况：正常退出页面
     */
    override fun onBackPressed() {
        // 如果有确认搜索结果，且不在历史记录页面
        if (hasConfirmedSearch && binding.historyContainer.visibility != View.VISIBLE) {
            // This case applies only when a confirmed search ran and history is not visible.
            // Preview results, or history already showing, close the screen.
            LogUtils.d(TAG, "返回键：从确认搜索结果返回到历史记录")
            hideSoftKeyboard()
            // 返回历史记录页面
            showSearchHistory()
        } else {
            // 退出页面
            LogUtils.d(TAG, "返回键：退出搜索界面")
            super.onBackPressed()
        }
    }


    /**
     * 加载搜索历史记录
     */
    private fun loadSearchHistory() {
        // Cleared first so a reload never duplicates entries.
        searchHistory.clear()
        // 读取历史记录
        val historyStr = SpUtils.getString(this, "search_history", "")
        // The default empty string means no history, so the split is skipped.
        if (historyStr.isNotEmpty()) {
            try {
                // Empty pieces from leading, trailing or doubled separators are dropped.
                searchHistory.addAll(
                    historyStr.split(HISTORY_SEPARATOR).filter { it.isNotEmpty() }
                )
                // 确保只显示前N条记录
                if (searchHistory.size > DISPLAY_HISTORY_COUNT) {
                    // Keeps the newest eight, because entries are stored newest first. For
                    // example, 10 stored entries load as the first 8.
                    val displayRecords = searchHistory.take(DISPLAY_HISTORY_COUNT)
                    searchHistory.clear()
                    searchHistory.addAll(displayRecords)
                    // Writes back right away so the stored string matches the trimmed list.
                    saveSearchHistory() // 保存截断后的记录
                }
                LogUtils.d(TAG, "加载搜索历史(${searchHistory.size}条): $searchHistory")
            } catch (e: Exception) {
                LogUtils.e(TAG, "加载搜索历史失败: ${e.message}")
            }
        }
        // Runs even when nothing was stored, which submits an empty tag list.
        submitHistoryToAdapter()
    }

    private fun saveSearchHistory() {
        // Joins in list order, which keeps the newest-first order for the next load.
        val historyStr = searchHistory.joinToString(HISTORY_SEPARATOR)
        SpUtils.putString(this, "search_history", historyStr)
        LogUtils.d(TAG, "保存搜索历史: ${searchHistory.size}条")
    }

    private fun addToSearchHistory(text: String? = null) {
        // With no argument the current `queryStr` is saved. Null or empty saves nothing.
        val queryToAdd = text ?: this.queryStr
        if (queryToAdd.isNullOrEmpty()) return

        LogUtils.d(TAG, "添加搜索记录: $queryToAdd")

        // 1. 去重
        searchHistory.remove(queryToAdd)

        // 2. 添加到开头
        searchHistory.add(0, queryToAdd)

        // 3. 控制大小
        if (searchHistory.size > DISPLAY_HISTORY_COUNT) {
            // 只保留最新的DISPLAY_HISTORY_COUNT条记录
            while (searchHistory.size > DISPLAY_HISTORY_COUNT) {
                // Removing from the end drops the oldest. For example, a full list `[1..8]` plus
                // "9" becomes `[9,1..7]`, and adding "b" to `[a,b,c]` gives `[b,a,c]`.
                searchHistory.removeAt(searchHistory.size - 1)
            }
        }

        LogUtils.d(TAG, "当前搜索历史(${searchHistory.size}条): $searchHistory")

        // 4. 保存
        saveSearchHistory()
        // Saved first and then re-rendered, so the tags always match the stored order.
        submitHistoryToAdapter()
    }


    /**
     * 更新搜索历史数据到适配器
     */
    private fun submitHistoryToAdapter() {
        // A width of zero means the list has not been measured yet. Collapsed layout needs the
        // width, so the whole call is retried on the next frame.
        if (binding.historyRecyclerView.width == 0) {
            // 如果 RecyclerView 尚未测量，延后执行
            binding.historyRecyclerView.post { submitHistoryToAdapter() }
            return
        }

        // An empty history shows no tags and no toggle.
        if (searchHistory.isEmpty()) {
            historyAdapter.submitList(emptyList())
            return
        }

        // Caps display at eight, even if the list somehow holds more.
        val displayHistory = searchHistory.take(DISPLAY_HISTORY_COUNT)

        // Expanded mode shows every tag plus `ErrorTag` with no row limit. Collapsed mode uses the
        // measured two-row subset and sets a row limit of 2.
        val items = if (isHistoryExpanded) {
            // 取消行数限制
            historyLayoutManager.setMaxLine(Int.MAX_VALUE)
            (displayHistory.map { AdapterTag.Tag(it) } + AdapterTag.ErrorTag)
        } else {
            // 最多显示两行
            historyLayoutManager.setMaxLine(2)
            buildCollapsedItems(displayHistory)
        }

        // 灵感热词显示埋点
        items.forEach { item ->
            if (item is AdapterTag.Tag) {
                // A show event is reported for each visible tag on every submit, including
                // re-renders of the same list.
                EventTracker.SearchTracker.reportSearchHotwordShow(this, item.text)
            }
        }

        // The toggle item's click goes to `onToggleClick`, which flips `isHistoryExpanded` and
        // calls this method again.
        historyAdapter.submitList(items)
    }

    /**
     * 构建收起状态下的标签列表（最多两行，放不下时末尾追加 EmptyTag）
     */
    private fun buildCollapsedItems(displayHistory: List<String>): List<AdapterTag> {
        // Lays the tags out ahead of time by measuring each one, so the list can be cut exactly
        // where a third row would start.
        val items = mutableListOf<AdapterTag>()

        val rv = binding.historyRecyclerView
        val containerWidth = rv.width // RecyclerView宽度
        // Without a width nothing is laid out, and an empty list is returned.
        if (containerWidth <= 0) return items

        // In the second-row check this amount is added once on top of the running width. It works
        // as room held back at the end of the second row. For example, at density 2 it is 48 + 16
        // = 64 px.
        val spacing = dp(24) + dp(8)     // 第二行每个标签额外预留的宽度

        // 为了准确量测，复用一个临时标签
        val dummy =  LayoutInflater.from(this).inflate(R.layout.item_history_tag, rv, false)
        // One inflated tag is reused for every measurement, so no extra views are added to the
        // list.
        val dummyTv = dummy.findViewById<TextView>(R.id.tv_history_tag)

        /** 量测标签宽度（复用 dummyTv 与 dummy） */
        fun measureTagWidth(text: String): Int {
            dummyTv.text = text
            // Both specs are UNSPECIFIED, so the width is the tag's natural width for its text,
            // with no cap.
            dummy.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(
                    0,
                    android.view.View.MeasureSpec.UNSPECIFIED
                ),
                android.view.View.MeasureSpec.makeMeasureSpec(
                    0,
                    android.view.View.MeasureSpec.UNSPECIFIED
                )
            )
            // Adds the gap between items to each tag. For example, at density 2 a 184 px tag
            // counts as 200.
            return dummy.measuredWidth + dp(8) // 加上 item间隔
        }

        var lineWidth = 0   // 当前行累计宽度
        var lineCount = 1   // 当前行号（从 1 开始）
        // Set when a tag could not fit, which makes the method append `EmptyTag`.
        var hasHidden = false

        // 逐项排版
        for (text in displayHistory) {

            // 量测当前标签的真实宽度
            val tagWidth = measureTagWidth(text)

            // 第 2 行的每个标签都要额外加上 spacing
            val needWrap =
                lineWidth + (if (lineCount == 2) tagWidth + spacing else tagWidth) > containerWidth

            // 需要换到下一行
            if (needWrap) {
                // For example, in a 600 px container with spacing 64 and tags of 200, 250, 180,
                // 300 and 100: the first row takes 200+250. The 180 wraps (180+64 fits), and then
                // 300 fits since 180+300+64 = 544. The 100 fails at 480+100+64 = 644, wraps to a
                // third row and stops. A first tag wider than the container also ends up here,
                // which leaves only `EmptyTag`.
                lineCount++
                // 超过两行，或者第二行放不下这个标签：停止输出
                if (lineCount > 2 || tagWidth + spacing > containerWidth) {
                    // 标记有隐藏的历史标签
                    hasHidden = true
                    break // 停止输出所有历史标签
                }

                // 新的一行开始，重置累计宽度
                lineWidth = 0
            }

            // 正常追加当前标签
            items.add(AdapterTag.Tag(text))
            // Only the tag widths add up; the spacing is never stored in `lineWidth`.
            lineWidth += tagWidth
        }

        // 有标签被隐藏时追加 EmptyTag
        val shouldShowError = hasHidden || items.size < displayHistory.size

        // A tag is missing only after a break, so `EmptyTag` is appended exactly when the
        // collapsed list is shorter than the history.
        if (shouldShowError) {
            items.add(AdapterTag.EmptyTag)
        }

        return items
    }

    /** dp 转换 */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    /**
     * 清除搜索历史记录
     */
    private fun clearSearchHistory() {
        LogUtils.d(TAG, "清除搜索历史")
        // Writes an empty string, which `loadSearchHistory` reads as no history.
        searchHistory.clear()
        saveSearchHistory()
        submitHistoryToAdapter()
    }

    /**
     * 处理错误页面重试点击
     * 如果没网显示1秒loading效果，有网则用之前的query字段重新搜索一遍
     */
    private fun handleRetryClick() {
        // Offline, a retry only clears the error and fakes a one-second load before showing the
        // error again, and no request is sent.
        if (!DeviceUtils.isNetworkConnected(this)) {
            // 没网：显示1秒loading效果
            LogUtils.w(TAG, "网络未连接，显示延时loading效果")
            // 重置错误状态
            viewModel.clearError()

            // 显示加载状态
            showLoadingState()

            // The delay runs in `lifecycleScope`, so it is cancelled if the activity is destroyed
            // before the second passes.
            lifecycleScope.launch {
                delay(1000)
                showErrorState() // 1秒后恢复显示错误页面
                ToastUtil.showShort("网络未连接，请检查网络设置后重试")
            }
        } else {
            // 有网：用之前的query字段重新搜索一遍
            LogUtils.d(TAG, "网络正常，执行重新搜索")

            // Does nothing when no query was typed yet, so the error panel stays.
            val wordToSearch = queryStr
            if (!wordToSearch.isNullOrEmpty() && wordToSearch.isNotEmpty()) {
                viewModel.clearError()
                // Keeps the previous mode. A failed preview retries as a preview and a failed
                // confirmed search as a confirmed one, so the history rules stay the same.
                performSearch(wordToSearch, !currentIsRealTimeSearch)
            }
        }
    }


}

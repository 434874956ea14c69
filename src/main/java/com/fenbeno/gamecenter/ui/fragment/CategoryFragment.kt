/*
 * Shows a list of game categories beside a three-column grid of games for the selected category,
 * both fed by CategoryViewModel. Category clicks, tab switches, pull-to-refresh and load-more each
 * rewrite the shared companion state (page, search type, category) and then call getGameContent,
 * which turns that state into a request map for the view model. observeViewModel collects the view
 * model's streams while the view is at least STARTED, fills the adapters and switches between the
 * loading, error, empty and content views. Most user actions, and each emitted category, are also
 * reported through EventTracker. The binding exists only between onCreateView and onDestroyView,
 * so code that touches it must run inside that window.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.CommonParams
import com.google.android.material.tabs.TabLayout
import com.fenbeno.gamecenter.adapter.CategoryAdapter
import com.fenbeno.gamecenter.adapter.CategoryGameAdapter
import com.fenbeno.gamecenter.databinding.FragmentCategoryBinding
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.net.model.CategoryBean
import com.fenbeno.gamecenter.ui.activity.SearchActivity
import com.fenbeno.gamecenter.utils.DeviceUtils
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.StatusBarUtils
import com.fenbeno.gamecenter.utils.ToastUtil
import com.fenbeno.gamecenter.viewmodel.CategoryViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CategoryFragment : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; nulling it there keeps the fragment
     * from holding the destroyed view hierarchy.
     */
    private var _binding: FragmentCategoryBinding? = null
    /**
     * Throws if read outside that window, which is why the posted animation callback reads
     * _binding instead.
     */
    private val binding get() = _binding!!

    private val viewModel: CategoryViewModel by viewModels()
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Copy of the latest categories emission, used only to map CATEGORY_TYPE back to a display
     * name for analytics.
     */
    private val categoryList = mutableListOf<CategoryBean>()
    private lateinit var gameAdapter: CategoryGameAdapter
    /**
     * Games accumulated across pages: the collector clears it when a page-1 result arrives,
     * appends for later pages, and hands the whole list to the adapter.
     */
    private val gameList = mutableListOf<CategoryBean>()

    //状态参数
    companion object {
        // Companion fields belong to the class, not the instance, so a recreated fragment sees the
        // previous values; setupCategoryList resets PAGE_INDEX and SEARCH_TYPE but keeps
        // CATEGORY_TYPE. HAS_MORE is copied from the last response and decides whether load-more
        // requests another page.
        var HAS_MORE: Boolean = false
        var SEARCH_TYPE: Int = 0        //内容搜索类型，0:推荐搜索 1:最新搜索 2:最热搜索
        const val SEARCH_TYPE_RECOMMEND: Int = 0
        const val SEARCH_TYPE_LATEST: Int = 1
        const val SEARCH_TYPE_HOT: Int = 2

        // Also read by the games collector when a result arrives to decide between replacing and
        // extending gameList, so it must be set before the request whose result it describes.
        var PAGE_INDEX: Int = 1         //内容分页页标，从1页始
        const val SIZE_INDEX: Int = 20  //内容分页数量
        // Compared with each response's categoryType to drop results for any other category.
        var CATEGORY_TYPE: Int = 1      //内容分类类型
    }

    //加载重试
    private var retryDelayJob: Job? = null

    //加载图标旋转动画
    private var rotationAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled explicitly so the delayed retry callback, which touches binding, cannot run
        // after the binding is cleared below.
        retryDelayJob?.cancel()
        // The animator holds the loading icon; stopping it here releases that reference along with
        // the view.
        stopLoadingAnimation()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the setup calls below, so the events they report are raised after the page
        // name is in place.
        CommonParams.setPageName("category")
        // Order matters: the collectors started in observeViewModel use both lateinit adapters, so
        // setupCategoryList and setupGameList must create them first.
        setupCategoryList()
        setupGameList()
        setupViews()
        observeViewModel()
    }

    private fun setupCategoryList() {
        // On a click, resets to page 1 and the recommend search, stores the category, selects tab
        // 0 and requests. If another tab was selected, select() also fires onTabSelected, which
        // issues a second request with the same parameters; if tab 0 was already selected it only
        // reaches onTabReselected, which does nothing.
        categoryAdapter = CategoryAdapter { category ->
            //上报分类类型点击事件
            EventTracker.ComponentTracker.reportCategoryTypeClick(requireContext(), category.name ?: "")
            //重置内容搜索和分页参数
            PAGE_INDEX = 1
            SEARCH_TYPE = SEARCH_TYPE_RECOMMEND
            // Stored before requesting so the collector accepts the new category's response and
            // discards any late one for the previous category.
            CATEGORY_TYPE = category.id
            // 切换到第一个 Tab
            binding.categoryTabLayout.getTabAt(0)?.select()
            // 加载游戏列表
            getGameContent()
            // 重置刷新状态，允许再次上拉加载更多
            binding.refreshLayout.setNoMoreData(false)
        }
        // Vertical list by default from LinearLayoutManager.
        binding.categoryRecyclerView.adapter = categoryAdapter
        binding.categoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // 选中当前分类（可能由 MainActivity.switchToCategoryTab 在页面创建前指定）
        updateCategorySelection(CATEGORY_TYPE)
        
        // 立即加载数据
        viewModel.loadCategoryList()
        //加载分类游戏列表，首次强制请求：页面重建后从第一页、第一个 Tab 开始
        PAGE_INDEX = 1
        SEARCH_TYPE = SEARCH_TYPE_RECOMMEND
        // The only calls that pass forceRefresh=true are this first load and the online retry; all
        // other paths use the default false.
        getGameContent(true);
    }

    /**
     * 添加Category类型Tab
     */
    private fun setupCategoryTabs() {
        // Adds exactly two tabs, at positions 0 and 1; onTabSelected maps position 1 to
        // SEARCH_TYPE_LATEST and any other to SEARCH_TYPE_RECOMMEND, so no code here ever selects
        // SEARCH_TYPE_HOT.
        addCategoryTab(binding.categoryTabLayout, "")
        addCategoryTab(binding.categoryTabLayout, "")
    }

    /**
     * 绑定Category Tab项的点击事件
     */
    private fun addCategoryTab(tabLayout: TabLayout, resText: String) {
        // 创建新的Tab
        val tab = tabLayout.newTab()
        // Tabs are added before setupViews attaches the selection listener, so TabLayout's
        // automatic selection of the first added tab triggers no request.
        tab.text = resText

        // 禁用长按事件
        tab.view.isLongClickable = false
        // tooltipText is only available from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.tooltipText = ""
        }

        // 将Tab添加到TabLayout
        tabLayout.addTab(tab)

        // 上报曝光事件（Tab创建时上报一次）
        // 获取当前分类名称（可能为空）
        val currentCategoryName = getCurrentCategoryName()
        //上报曝光事件
        EventTracker.ComponentTracker.reportCategoryTabShow(requireContext(), currentCategoryName, resText)
    }

    /**
     * 获取当前分类名称
     */
    private fun getCurrentCategoryName(): String {
        // Returns the name of the first category whose id matches; falls back when categories are
        // not yet loaded, the id is absent or the name is null.
        return categoryList.firstOrNull { it.id == CATEGORY_TYPE }?.name ?: ""
    }

    /**
     * 获取当前选中的Tab名称
     */
    private fun getCurrentTabName(): String {
        // Depends only on SEARCH_TYPE, so it reflects the last tab selection or reset.
        return when (SEARCH_TYPE) {
            SEARCH_TYPE_RECOMMEND -> ""
            SEARCH_TYPE_LATEST -> ""
            SEARCH_TYPE_HOT -> ""
            else -> ""
        }
    }

    /**
     * 请求Category分类下的游戏列表
     *
     * @param forceRefresh 是否强制执行请求，默认false
     */
    private fun getGameContent(forceRefresh: Boolean = false) {
        // Reads the companion values at call time, so every caller updates PAGE_INDEX, SEARCH_TYPE
        // or CATEGORY_TYPE before calling.
        val params = mapOf(
            "page" to PAGE_INDEX,
            "size" to SIZE_INDEX,
            "categoryType" to CATEGORY_TYPE,
            "searchType" to SEARCH_TYPE
        )
        viewModel.loadCategoryTypeList(params, forceRefresh)
    }

    private fun setupGameList() {
        // The click reports analytics with the current category and tab names, stores a source
        // module built from those names on CommonParams, and only then starts the game jump.
        gameAdapter = CategoryGameAdapter { game ->
            // 获取当前分类名称
            val currentCategoryName = getCurrentCategoryName()
            // 获取当前选中的Tab名称
            val currentTabName = getCurrentTabName()

            // 上报游戏卡片点击事件
            EventTracker.ComponentTracker.reportCategoryGameClick(
                requireContext(),
                currentCategoryName,
                currentTabName,
                game.originalId ?: "unknown",
                game.title ?: "",
                gameAdapter.indexOf(game)
            )

            // 设置公共参数
            val commonParams = CommonParams
            val extJson = commonParams.buildSourceModule(currentCategoryName, currentTabName)
            commonParams.setSourceModule(extJson)

            //调用跳转逻辑
            GameJumpManager.start(
                game.originalId ?: game.h5Url ?: "",
                game.title ?: "",
                game.description ?: "",
                game.gameIcon ?: "",
                game.appKey ?: "",
                activity = requireActivity()
            )
        }
        binding.categoryGameRecyclerView.adapter = gameAdapter
        // Three columns per row.
        binding.categoryGameRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        // 初始化时创建空列表
        gameAdapter.setData(emptyList())
    }

    private fun setupViews() {
        // 设置TAB类型
        setupCategoryTabs()
        // 设置导航栏容器的 paddingTop
        StatusBarUtils.setNavPaddingStatusBar(requireContext(), binding.navContainer)

        //点击游戏内容的TAB标签
        binding.categoryTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab is nullable in this callback, so the body runs only for a non-null tab.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // 获取当前选中的 Tab 名称
                    val selectedTabName = it.text?.toString() ?: ""
                    // 获取当前分类名称
                    val currentCategoryName = getCurrentCategoryName()
                    // 上报TAB点击事件
                    EventTracker.ComponentTracker.reportCategoryTabClick(requireContext(), currentCategoryName, selectedTabName)

                    //切换分类TAB后，初始化页码，触发内容搜索
                    SEARCH_TYPE = if (it.position == 1) SEARCH_TYPE_LATEST else SEARCH_TYPE_RECOMMEND
                    // A tab switch keeps the category but restarts paging at page 1, so the
                    // collector replaces the list instead of appending.
                    PAGE_INDEX = 1
                    // 加载游戏列表
                    getGameContent()
                    // 重置刷新状态，允许再次刷新
                    binding.refreshLayout.setNoMoreData(false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        //搜索框点击
        binding.searchIcon.setOnClickListener {
            // 搜索框点击事件
            SearchActivity.start(requireContext())
        }

        // Restarts at page 1 with the same category and search type; clearError runs first so the
        // error collector can hide the error view.
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            PAGE_INDEX = 1  //刷新首页
            // 清除错误状态
            viewModel.clearError()
            getGameContent()
        }
        // HAS_MORE comes from the last response. Example: after page 2 arrives with count false,
        // the next pull marks the footer as ended and sends no request, and PAGE_INDEX stays at 2.
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            if (HAS_MORE) {
                PAGE_INDEX++
                getGameContent()
            } else {
                refreshLayout.setNoMoreData(true)
            }
        }

        binding.errorContainer.retryButton.setOnClickListener {
            handleRetryClick()
        }
    }

    /**
     * 处理重新刷新点击事件
     */
    private fun handleRetryClick() {
        // Offline, no request is sent: the loading view shows for 1 second, then the error view
        // and a toast return. Cancelling the previous job first means repeated taps restart the
        // 1-second timer instead of stacking callbacks.
        val context = requireContext()
        if (!DeviceUtils.isNetworkConnected(context)) {
            // 断网：显示加载动画，1秒后显示错误状态
            LogUtils.w("CategoryFragment", "")

            // 取消之前的延迟任务
            retryDelayJob?.cancel()

            // 清除错误状态
            viewModel.clearError()

            // 显示加载动画
            updateLoadingState(true)

            // 1秒后显示错误状态
            retryDelayJob = viewLifecycleOwner.lifecycleScope.launch {
                // The job lives in the view lifecycle scope, so it is cancelled with the view.
                delay(1000)
                updateLoadingState(false)
                updateErrorState(true)
                ToastUtil.showShort("")
            }
        } else {
            // 有网：再次请求接口
            LogUtils.d("CategoryFragment", "")

            // 取消之前的延迟任务
            retryDelayJob?.cancel()

            // 清除错误状态
            viewModel.clearError()
            // 隐藏错误状态界面
            updateErrorState(false)
            // 重新加载分类列表
            viewModel.loadCategoryList()
            // 重新加载游戏列表，强制执行
            getGameContent(true)
        }
    }

    /**
     * 刷新状态管理
     * 根据状态更新 UI
     */
    private fun observeViewModel() {
        // repeatOnLifecycle cancels the four collectors when the view drops below STARTED and
        // relaunches them on the next start, so the handlers run again on whatever the streams
        // emit after resubscribing.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                //双区数据合并响应
                //1.监听分类列表数据变化
                launch {
                    viewModel.categories.collect { list ->
                        categoryList.clear()
                        categoryList.addAll(list)
                        // The adapter gets the emitted list directly, while categoryList keeps a
                        // separate copy for name lookups.
                        categoryAdapter.setData(list)
                        // 上报分类类型曝光事件（每个分类卡片曝光都要上报）
                        list.forEach { category ->
                            EventTracker.ComponentTracker.reportCategoryTypeShow(requireContext(), category.name ?: "")
                        }
                    }
                }

                //2.监听游戏列表数据变化
                launch {
                    viewModel.categoryTypeConfig.collect { config ->
                        if (config != null) {
                            LogUtils.d("CategoryFragment", "收到游戏数据: ${config.list?.size}个游戏, categoryType=${config.categoryType}")
                            //记录是否存在下页内容
                            HAS_MORE = config.count

                            // 只处理当前分类的数据，忽略其他分类的数据
                            val gamesToShow = if (config.categoryType == CATEGORY_TYPE) {
                                // 当前分类的数据，正常处理
                                config.list ?: emptyList()
                            } else {
                                // 不是当前分类的数据，忽略（可能是旧的请求返回）
                                emptyList()
                            }

                            //第一次或下拉刷新被触发，清空已有数据源内容
                            if (PAGE_INDEX == 1) {
                                this@CategoryFragment.gameList.clear()
                                this@CategoryFragment.gameList.addAll(gamesToShow)
                            } else {
                                this@CategoryFragment.gameList.addAll(gamesToShow)
                            }
                            // The adapter receives the same accumulated list after every page.
                            this@CategoryFragment.gameAdapter.setData(this@CategoryFragment.gameList)
                            LogUtils.d("CategoryFragment", "游戏列表已更新: ${this@CategoryFragment.gameList.size}")
                            // 第1页数据为空时显示空界面
                            updateEmptyState(this@CategoryFragment.gameList.isEmpty() && PAGE_INDEX == 1)
                        }
                    }
                }

                //3.监听加载状态变化（下拉刷新、上拉加载更多）
                launch {
                    // While loading, an active refresh header or load-more footer is finished with
                    // a 2000 ms delay; when loading ends it is finished at once, or the footer is
                    // marked as ended if HAS_MORE is false.
                    viewModel.loading.collect { isLoading ->
                        if (isLoading) {
                            val refreshLayout = binding.refreshLayout
                            when {
                                refreshLayout.isRefreshing -> refreshLayout.finishRefresh(2000)
                                refreshLayout.isLoading -> refreshLayout.finishLoadMore(2000)
                            }
                        } else {
                            val refreshLayout = binding.refreshLayout
                            when {
                                refreshLayout.isRefreshing -> refreshLayout.finishRefresh()
                                refreshLayout.isLoading -> {
                                    // 判断是否还有下一页数据
                                    if (HAS_MORE) {
                                        refreshLayout.finishLoadMore() // 完成加载更多
                                    } else {
                                        refreshLayout.setNoMoreData(true) // 标记没有更多数据
                                    }
                                }
                            }
                        }
                    }
                }

                //双区数据请求报错
                launch {
                    // A non-null error shows the error view; null hides it, which is how
                    // clearError removes it.
                    viewModel.error.collect { error ->
                        if (error != null) {
                            // 错误状态
                            LogUtils.w("CategoryFragment", "${error.message}")
                            updateErrorState(true)
                        } else {
                            // 清除错误状态
                            LogUtils.d("CategoryFragment", "")
                            updateErrorState(false)
                        }
                    }
                }

            }
        }

        // 4. 监听刷新状态
        viewModel.refreshing.observe(viewLifecycleOwner) { isRefreshing ->
            LogUtils.d("CategoryFragment", "isRefreshing变化: $isRefreshing")
            updateLoadingState(isRefreshing)
        }

    }

    // ==================== 辅助函数 ====================

    fun selectCategoryById(categoryId: Int) {
        //重置内容搜索和分页参数
        PAGE_INDEX = 1
        // Public, and it touches binding, so it must only be called while the view exists. Unlike
        // the adapter click it also updates the list highlight; the same double request applies
        // when tab 0 was not selected.
        SEARCH_TYPE = SEARCH_TYPE_RECOMMEND
        CATEGORY_TYPE = categoryId
        // 切换到第一个 Tab
        binding.categoryTabLayout.getTabAt(0)?.select()
        // 加载游戏列表
        getGameContent()
        // 重置刷新状态，允许再次上拉加载更多
        binding.refreshLayout.setNoMoreData(false)
        // 更新选中状态
        updateCategorySelection(categoryId)
    }

    private fun updateCategorySelection(categoryId: Int) {
        // Needs categoryAdapter, so it must run after setupCategoryList has created it.
        categoryAdapter.setSelected(categoryId, binding.categoryRecyclerView)
    }

    /**
     * 更新空界面状态显示
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        LogUtils.d("CategoryFragment", "updateEmptyState: $isEmpty, gameList.size=${gameList.size}")
        // The empty view hides the list, error, loading and skeleton views; the false branch only
        // restores the list and the empty view.
        if (isEmpty) {
            // 显示空界面
            binding.emptyContainer.emptyView.visibility = View.VISIBLE
            // 隐藏其他所有界面
            binding.refreshLayout.visibility = View.GONE
            binding.errorContainer.retryButton.visibility = View.GONE
            binding.loadingContainer.loadingView.visibility = View.GONE
            binding.skeletonContainer.skeletonView.visibility = View.GONE
            LogUtils.d("CategoryFragment", "已设置: empty=VISIBLE, 其他=GONE")
        } else {
            // 显示正常内容界面
            binding.emptyContainer.emptyView.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            LogUtils.d("CategoryFragment", "已设置: empty=GONE, refresh=VISIBLE")
        }
    }

    /**
     * 更新错误状态显示
     * 独立的错误状态管理，只关注错误状态
     */
    private fun updateErrorState(hasError: Boolean) {
        LogUtils.d("CategoryFragment", "updateErrorState: $hasError, loadingView.visibility=${binding.loadingContainer.loadingView.visibility}")
        // The error view hides all other views; clearing it restores the list only when the
        // loading view is not visible, so a running load keeps its skeleton.
        if (hasError) {
            // 显示错误界面
            binding.errorContainer.retryButton.visibility = View.VISIBLE
            // 隐藏其他可能冲突的界面
            binding.refreshLayout.visibility = View.GONE
            binding.loadingContainer.loadingView.visibility = View.GONE
            binding.skeletonContainer.skeletonView.visibility = View.GONE
            binding.emptyContainer.emptyView.visibility = View.GONE
            LogUtils.d("CategoryFragment", "已设置: error=VISIBLE, skeleton=GONE, loading=GONE, empty=GONE")
        } else {
            // 清除错误状态界面
            binding.errorContainer.retryButton.visibility = View.GONE
            // 如果 loading 为 true，不应该显示 refreshLayout，需要显示 loading 界面
            // 如果 loading 为 false，根据数据状态显示相应界面
            if (binding.loadingContainer.loadingView.visibility != View.VISIBLE) {
                // loading 为 false，恢复正常界面显示
                // 具体显示哪个界面由 updateEmptyState 控制
                binding.refreshLayout.visibility = View.VISIBLE
            }
            // 如果 loading 为 true，保持当前状态（骨架屏已显示）
            LogUtils.d("CategoryFragment", "已设置: error=GONE, 保持当前loading/skeleton状态")
        }
    }

    /**
     * 更新加载状态显示
     * 独立的加载状态管理，只关注 loading 状态
     */
    private fun updateLoadingState(isLoading: Boolean) {
        LogUtils.d("CategoryFragment", "updateLoadingState: $isLoading")
        // Loading hides the error, empty and list views and shows the skeleton with a spinner.
        if (isLoading) {
            // 优先显示骨架屏
            binding.errorContainer.retryButton.visibility = View.GONE
            binding.emptyContainer.emptyView.visibility = View.GONE
            binding.skeletonContainer.skeletonView.visibility = View.VISIBLE
            binding.loadingContainer.loadingView.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            LogUtils.d("CategoryFragment", "已设置: skeleton=VISIBLE, loading=VISIBLE, error=GONE, empty=GONE, refresh=GONE")

            // 使用 ObjectAnimator 实现旋转动画
            // post() 确保在 View 准备好后再启动动画
            binding.loadingContainer.loadingIcon.post {
                if (_binding?.loadingContainer?.loadingView?.visibility == View.VISIBLE) {
                    startLoadingAnimation()
                }
            }
        } else {
            // 停止动画，隐藏骨架屏和加载界面，显示正常界面
            binding.skeletonContainer.skeletonView.visibility = View.GONE
            binding.loadingContainer.loadingView.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            // Showing the list here also reverses the loading branch's hiding of it.
            stopLoadingAnimation()
            LogUtils.d("CategoryFragment", "已设置: skeleton=GONE, loading=GONE, refresh=VISIBLE")
        }
    }

    /**
     * 开始旋转动画
     */
    private fun startLoadingAnimation() {
        // 停止之前的动画
        stopLoadingAnimation()

        // 重置旋转角度
        binding.loadingContainer.loadingIcon.rotation = 0f

        // 创建新的旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(
            binding.loadingContainer.loadingIcon,
            "rotation",
            0f,
            36000f // 36000度 = 100圈
        ).apply {
            // 36000 degrees over 100000 ms is 360 degrees per second, one turn per second; after
            // 100 seconds the animation ends and the icon stops unless it is restarted.
            duration = 100000 // 100秒
            interpolator = LinearInterpolator() // 匀速旋转
            start()
        }
    }

    /**
     * 停止旋转动画
     * 显式停止并清理动画对象，确保动画完全停止
     */
    private fun stopLoadingAnimation() {
        // Cancels only a running animator, then drops the reference in every case.
        rotationAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        rotationAnimator = null
    }
}

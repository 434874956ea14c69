/*
 * Shows a three-tab ranking screen: a custom tab strip, a ViewPager2 of ranking pages inside a
 * vertical scroll view, and a separate indicator view that slides under the tabs. Tab selection
 * and page changes feed each other. The tab listener moves the pager, and the pager callback
 * updates currentRankTab, the tab styling, the indicator, the home background and the scroll
 * position. Vertical scroll and horizontal swipe positions go to a parent HomeFragment so it can
 * move its background, and the top-of-scroll state drives the navigation bar colour. The
 * ViewModel's busy, loading and error LiveData switch between the skeleton, the spinner, the
 * content and the retry button, all through the binding that lives only between onCreateView and
 * onDestroyView.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.RankingTabAdapter
import com.fenvezo.ads.union.CommonParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.FragmentRankingBinding
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.NavigationBarUtils
import com.fenbeno.gamecenter.utils.StatusBarUtils
import com.fenbeno.gamecenter.viewmodel.RankingViewModel
import kotlinx.coroutines.launch

/**
 * 排行榜页面
 * 包含：
 * - 顶部Tab切换（热玩榜/新品榜/耐玩榜）
 * - 可滚动的内容区域（ViewPager）
 */
class RankingFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment drops its view references
     * while the view is gone.
     */
    private var _binding: FragmentRankingBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, which is why some posted
     * callbacks test _binding first.
     */
    private val binding get() = _binding!!

    private val viewModel: RankingViewModel by viewModels()
    private var customTabAdapter: RankingTabAdapter? = null
    private lateinit var pagerAdapter: RankingPagerAdapter

    /**
     * Tab index 0..2, written by both the tab listener and the page callback. It is read for
     * analytics, initial selection, indicator placement and the navigation background. The field
     * outlives the view, so a recreated view restores the last tab.
     */
    private var currentRankTab = 0  // 当前tab位置
    /**
     * Kept so stopLoadingAnimation can cancel the running spinner before a new one starts, on
     * error, and when the view is destroyed.
     */
    private var rotationAnimator: ObjectAnimator? = null

    // 更新状态栏与导航栏背景（基于顶部位置）
    private var isAtTop: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentRankingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置页面标识
        CommonParams.setPageName("home_ranking")

        // 埋点：首页->排行榜 页面曝光
        val rankingId = getRankingIdByPosition(currentRankTab)
        // Runs before any setup, so it reports whatever currentRankTab holds: 0 on first creation,
        // giving the first ranking's ID and type.
        val rankingType = getRankingTypeByPosition(currentRankTab)
        EventTracker.ComponentTracker.reportRankingPageShow(
            requireContext(), rankingId, rankingType
        )

        // Switches the status bar text to light; onDestroyView switches it back to dark.
        setupStatusBar()
        setupViews()
        setupViewPager()
        setupScrollListener()
        observeViewModel()
        preloadBackgroundImages()

        // 确保初始背景正确设置
        view.post {
            // Posted so it runs after the first layout, reporting the pager's current item with
            // horizontal offset 0 and the scroll view's real scrollY.
            notifyBackgroundScroll()
        }
    }

    /**
     * 供外层页面在可见时调用：刷新背景位置与导航栏颜色
     */
    fun onPageVisible() {
        // The ?. skips posting when no view exists; the posted work runs after pending layout so
        // the background reads settled positions.
        view?.post {
            NavigationBarUtils.refreshFragmentView(this)
            notifyBackgroundScroll()
        }
        // 恢复当前Tab对应的导航栏背景，避免沿用其他页面颜色
        updateHomeBackground(currentRankTab)

    // 页面重新可见时按可滚动状态刷新导航栏背景
    val atTop = !binding.rankingScrollView.canScrollVertically(-1)
    // Stored so the scroll listener's change check compares against the state at this visit, not a
    // value from before the page was hidden.
    isAtTop = atTop
    // Unlike the scroll listener, this pushes the state every time, even if it did not change.
    NavigationBarUtils.updateNavigationBackground(this, atTop)
    }

    /**
     * 预加载背景图片到Glide缓存
     */
    private fun preloadBackgroundImages() {
        // 预加载所有tab的顶部背景图片
        val topBgRes = listOf(
            R.mipmap.ic_rank_hotplay_top_bg,
            R.mipmap.ic_rank_new_top_bg,
            R.mipmap.ic_rank_playable_top_bg
        )

        // preload() fetches each drawable into Glide's caches without a target, so later loads of
        // these resources can be served from cache; AUTOMATIC lets Glide pick what to store on
        // disk.
        topBgRes.forEach { resId ->
            Glide.with(this)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .preload()
        }
    }

    private fun setupStatusBar() {
        // 状态栏文字使用浅色
        activity?.let { StatusBarUtils.setStatusBarTextDark(it, false) }
    }

    private fun setupViews() {
        // 设置排行Tab - 使用自定义Tab适配器设置TabLayout样式
        customTabAdapter = RankingTabAdapter(requireContext()).apply {
            addTab(RankingTabAdapter.TabItem("热玩榜"))
            addTab(RankingTabAdapter.TabItem("新品榜"))
            addTab(RankingTabAdapter.TabItem("耐玩榜"))
            attach(binding.rankTabLayout)
        }

        // 移除TabLayout的默认背景指示器，让TabIndicator独立显示
        binding.rankTabLayout.post {
            removeAllTabBackgrounds()
            // 初始化独立的TabIndicator位置
            setupTabIndicator()
        }

        // Tab切换监听 - 同步ViewPager和独立的TabIndicator
        binding.rankTabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                // A null tab is ignored; every non-null selection delivered here is reported, then
                // mirrored to the adapter styling, the indicator and the pager.
                tab?.let {
                    // 埋点：排行榜Tab点击
                    val rankingId = getRankingIdByPosition(it.position)
                    val rankingType = getRankingTypeByPosition(it.position)
                    EventTracker.ComponentTracker.reportRankingTabClick(
                        requireContext(), rankingId, rankingType
                    )

                    // Updated before the pager moves, so the page callback and later reads already
                    // see the new tab.
                    currentRankTab = it.position

                    // 切换tab时重新设置背景
                    customTabAdapter?.updateSelected(binding.rankTabLayout, it.position)

                    // 更新独立TabIndicator位置
                    updateTabIndicatorToPosition(it.position)

                    // 同步ViewPager（避免重复滚动）
                    if (binding.rankingViewPager.currentItem != it.position) {
                        binding.rankingViewPager.setCurrentItem(it.position, true)
                    }
                }
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
        })

        // 设置初始Tab
        binding.rankTabLayout.getTabAt(currentRankTab)?.select()

        // 初始化ViewPager位置
        binding.rankingViewPager.setCurrentItem(currentRankTab, false)

        // 初始化Tab背景
        customTabAdapter?.updateSelected(binding.rankTabLayout, currentRankTab)

        // 刷新监听：清除错误并重新加载
        binding.refreshLayout.setOnRefreshListener {
            // Clearing the error first makes the error observer hide the retry button before the
            // refresh starts.
            viewModel.clearError()
            viewModel.refresh()
        }

        // 错误重试按钮
        binding.errorContainer.retryButton.setOnClickListener {
            handleRetryClick()
        }
    }

    /**
     * 处理重试按钮点击
     * 检查网络状态，决定是否执行真正的加载
     */
    private fun handleRetryClick() {
        // Only connectivity is checked here; the result picks between a timed retry display and a
        // real reload.
        val isNetworkAvailable = com.fenbeno.gamecenter.utils.DeviceUtils.isNetworkConnected(requireContext())
        
        if (!isNetworkAvailable) {
            // 网络未连接：显示loading动画，然后再次显示错误
            com.fenbeno.gamecenter.utils.LogUtils.w("RankingFragment", "网络未连接，显示延时loading效果")
            
            // Triggers the error observer with null, which hides the retry button via
            // updateErrorState(false).
            viewModel.clearError()
            
            // 隐藏重试按钮，显示loading
            binding.tabSkeletonOverlay.visibility = View.VISIBLE
            binding.contentSkeleton.skeletonList.visibility = View.VISIBLE
            binding.loadingContainer.loadingView.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            binding.errorContainer.retryButton.visibility = View.GONE
            
            // 启动loading动画
            binding.loadingContainer.loadingIcon.post {
                // Rechecked inside the post because the view may have been destroyed (_binding
                // null) or the loading view hidden again before this runs.
                if (_binding?.loadingContainer?.loadingView?.visibility == View.VISIBLE) {
                    startLoadingAnimation()
                }
            }
            
            // 模拟网络请求过程
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits a fixed second without any request, then restores the error display and
                // shows a toast.
                kotlinx.coroutines.delay(1000L) // 延时1秒，模拟请求
                
                // 隐藏loading
                binding.tabSkeletonOverlay.visibility = View.GONE
                binding.contentSkeleton.skeletonList.visibility = View.GONE
                binding.loadingContainer.loadingView.visibility = View.GONE
                stopLoadingAnimation()
                
                // 更新错误状态为可见（由于网络未连接）
                updateErrorState(true)
                
                // 显示Toast提示
                com.fenbeno.gamecenter.utils.ToastUtil.showShort("网络未连接，请检查网络设置后重试")
            }
        } else {
            // 网络正常：执行真正的刷新
            com.fenbeno.gamecenter.utils.LogUtils.d("RankingFragment", "网络正常，执行重新加载")
            
            viewModel.clearError()
            // showLoading = true lets the ViewModel drive the loading and busy observers, which
            // swap in the skeleton and spinner.
            viewModel.refresh(showLoading = true)
        }
    }

    private fun setupViewPager() {
        // 初始化 Adapter
        pagerAdapter = RankingPagerAdapter(this)
        
        binding.rankingViewPager.adapter = pagerAdapter
        
        // 允许用户左右滑动切换页面
        binding.rankingViewPager.isUserInputEnabled = true

        // Keeps one page on each side of the current one alive. With three pages, sitting on the
        // middle page keeps all three built.
        binding.rankingViewPager.offscreenPageLimit = 1

        // ViewPager滚动监听 - 动态插值更新独立TabIndicator + 通知背景动态定位
        binding.rankingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Called repeatedly during a swipe: position is the page on the left and
            // positionOffset runs from 0 to 1 toward position + 1.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // 动态更新TabIndicator位置（平滑过渡）
                updateTabIndicator(position, positionOffset)
                // 更新背景位置（跟随滑动）
                notifyBackgroundScroll(position, positionOffset)
            }

            // Fires when the pager commits to a new page, whether from a swipe or from
            // setCurrentItem in the tab listener.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Set right away so code running before the posted block already sees the new tab.
                currentRankTab = position
                
                // 延迟更新tab样式和指示器位置，確保佈局完全測量完成
                binding.root.post {
                    // The posted block restyles the tabs, recolours the home background, snaps the
                    // indicator exactly to the tab, and scrolls the list back to the top.
                    customTabAdapter?.updateSelected(binding.rankTabLayout, position)
                    // 更新背景
                    updateHomeBackground(position)
                    // 更新独立TabIndicator位置 (传入retryCount=0)
                    updateTabIndicatorToPosition(position, retryCount = 0)
                    // 页面切换时把排行榜滚动回到顶部
                    scrollToTopIfNeeded()
                }
            }
        })
    }

    /**
     * 根据 Tab 位置返回对应的排行榜ID
     */
    private fun getRankingIdByPosition(position: Int): String {
        // Maps tab positions 0..2 to analytics IDs; any other position falls back to the first
        // tab's ID.
        return when (position) {
            0 -> "P01A01001" // 热玩榜
            1 -> "P01A01002" // 新品榜
            2 -> "P01A01003" // 耐玩榜
            else -> "P01A01001"
        }
    }

    /**
     * 根据 Tab 位置返回对应的排行榜类型
     */
    private fun getRankingTypeByPosition(position: Int): String {
        // Maps the same positions to the tab titles used in analytics; any other position falls
        // back to the first title.
        return when (position) {
            0 -> "热玩榜"
            1 -> "新品榜"
            2 -> "耐玩榜"
            else -> "热玩榜"
        }
    }

    private fun setupScrollListener() {
        // 监听ScrollView滚动，通知背景同步滚动
        binding.rankingScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            notifyBackgroundScroll()
            // 检测内部滚动容器是否吸顶（无法向上滚动即视为顶部）
            val atTop = !binding.rankingScrollView.canScrollVertically(-1)
            // Pushes to the navigation bar only when the top state flips, not on every pixel.
            // Because isAtTop starts null, the first scroll event always pushes.
            if (isAtTop != atTop) {
                isAtTop = atTop
                NavigationBarUtils.updateNavigationBackground(this, atTop)
            }
        }
    }

    /**
     * Places the indicator under currentRankTab once the tab layout has a width. When the tab
     * layout has no tabs yet it does nothing at all.
     */
    private fun setupTabIndicator() {
        // 确保TabLayout已经初始化成功
        if (binding.rankTabLayout.tabCount == 0) return

        // 72 dp is the same tab width that updateTabIndicator and updateTabIndicatorToPosition
        // assume when checking tab positions.
        val INDICATOR_WIDTH_DP = 72    // 指示器宽度等同Tab宽度
        val INDICATOR_HEIGHT_DP = 28   // 指示器高度（dp）
        val INDICATOR_VERTICAL_MARGIN_DP = 2 // 上下边距（dp）

        // For example, at density 2.75 the width is 72 × 2.75 = 198 px, the height is 28 × 2.75 =
        // 77 px, and the margin is 2 × 2.75 = 5.5, truncated to 5 px.
        val indicatorWidth = dpToPx(INDICATOR_WIDTH_DP)
        val indicatorHeight = dpToPx(INDICATOR_HEIGHT_DP)
        val verticalMargin = dpToPx(INDICATOR_VERTICAL_MARGIN_DP)

        // 確保TabLayout已經測量完成
        if (binding.rankTabLayout.width <= 0) {
            // The listener removes itself before recursing, so each attempt fires once. The
            // recursive call registers a new listener if the width is still zero.
            binding.rankTabLayout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.rankTabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        setupTabIndicator() // 遞迴調用直到獲取到正確的寬度
                    }
                }
            )
            return
        }

        // If the tab view is null, nothing changes and the indicator keeps its previous layout and
        // visibility.
        val tabView = binding.rankTabLayout.getTabAt(currentRankTab)?.view
        if (tabView != null) {
            // The cast assumes the indicator's parent is a FrameLayout; any other parent makes it
            // throw.
            val params = binding.rankTabIndicator.layoutParams as FrameLayout.LayoutParams
            params.width = indicatorWidth
            params.height = indicatorHeight
            params.topMargin = verticalMargin
            params.bottomMargin = verticalMargin
            // NO_GRAVITY makes the FrameLayout place the indicator purely by its left and top
            // margins.
            params.gravity = Gravity.NO_GRAVITY

            // 指示器左边界对齐当前Tab
            params.leftMargin = tabView.left

            // Assigning layoutParams again requests a layout, which applies the changed margins.
            binding.rankTabIndicator.layoutParams = params
            binding.rankTabIndicator.visibility = View.VISIBLE  // 確保指示器可見

            LogUtils.d("RankingFragment", "Setup indicator: position=$currentRankTab, left=${tabView.left}")
        }
    }

    /**
     * 更新TabIndicator位置（平滑过渡）
     * 核心逻辑：动态更新leftMargin，位置 = 当前Tab位置 + 加权偏移
     * 这样可以实现Indicator随ViewPager滑动而平滑移动
     * 
     * @param position ViewPager当前页码（对应Tab位置）
     * @param positionOffset 滑动偏移比例 (0-1)
     */
    private fun updateTabIndicator(position: Int, positionOffset: Float) {
        // Stops when there is no tab after position. With 3 tabs, position 2 is skipped, and while
        // settled on the last page the indicator is left where updateTabIndicatorToPosition put
        // it.
        if (binding.rankTabLayout.tabCount <= position + 1) return
        
        try {
            val currentTab = binding.rankTabLayout.getTabAt(position)?.view
            val nextTab = binding.rankTabLayout.getTabAt(position + 1)?.view
            
            if (currentTab != null && nextTab != null) {
                val TAB_WIDTH_DP = 72          // 每个Tab子项的固定宽度（dp）
                val INDICATOR_WIDTH_DP = 72    // 指示器宽度等同Tab宽度
                val INDICATOR_HEIGHT_DP = 28   // 指示器高度（dp）
                val INDICATOR_VERTICAL_MARGIN_DP = 2 // 上下边距（dp）
                
                val tabWidth = dpToPx(TAB_WIDTH_DP)
                val indicatorWidth = dpToPx(INDICATOR_WIDTH_DP)
                val indicatorHeight = dpToPx(INDICATOR_HEIGHT_DP)
                val verticalMargin = dpToPx(INDICATOR_VERTICAL_MARGIN_DP)
                
                // 检查tab位置是否已就绪（left应接近position * tabWidth）
                val expectedCurrentLeft = position * tabWidth
                val expectedNextLeft = (position + 1) * tabWidth
                
                // 如果tab位置还没有正确初始化，跳过这次更新
                if (Math.abs(currentTab.left - expectedCurrentLeft) > 5 || 
                    Math.abs(nextTab.left - expectedNextLeft) > 5) {
                    return
                }
                
                // 根据滑动偏移在当前Tab与下一个Tab的左边界之间插值
                val currentTabLeft = currentTab.left.toFloat()
                // Linear interpolation between the two lefts: 216 + (432 − 216) × 0.25 = 270 px at
                // offset 0.25.
                val indicatorLeft = currentTabLeft + (nextTab.left - currentTabLeft) * positionOffset
                
                // 更新指示器尺寸
                val params = binding.rankTabIndicator.layoutParams as FrameLayout.LayoutParams
                params.width = indicatorWidth
                params.height = indicatorHeight
                params.topMargin = verticalMargin
                params.bottomMargin = verticalMargin
                params.gravity = Gravity.NO_GRAVITY
                
                // Truncated to whole pixels, so 270.9 becomes 270.
                params.leftMargin = indicatorLeft.toInt()
                
                binding.rankTabIndicator.layoutParams = params
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so one bad swipe frame does not crash the screen.
            LogUtils.e("RankingFragment", "Error in updateTabIndicator", e)
        }
    }

    /**
     * 快速切换Tab时更新TabIndicator到目标位置
     * @param position 目标Tab位置
     * @param retryCount 重試次數（內部使用）
     */
    private fun updateTabIndicatorToPosition(position: Int, retryCount: Int = 0) {
        // Re-entered from delayed retries, so it returns quietly once the view is gone or the tabs
        // are not yet added.
        if (_binding == null || binding.rankTabLayout.tabCount == 0) return
        // retryCount values 0 through 5 are allowed: one first try plus five retries 150 ms apart,
        // after which it gives up with a warning.
        if (retryCount > 5) {
            LogUtils.w("RankingFragment", "Failed to update indicator after 5 retries, position=$position")
            return
        }
        
        // 使用双重post確保tab佈局完全測量和佈置完成
        binding.rankTabLayout.post {
            binding.rankTabLayout.post {
                try {
                    val tabView = binding.rankTabLayout.getTabAt(position)?.view
                    if (tabView != null) {
                        val TAB_WIDTH_DP = 72          // 每个Tab子项的固定宽度（dp）
                        val INDICATOR_WIDTH_DP = 72    // 指示器宽度等同Tab宽度
                        val INDICATOR_HEIGHT_DP = 28   // 指示器高度（dp）
                        val INDICATOR_VERTICAL_MARGIN_DP = 2 // 上下边距（dp）
                        
                        val tabWidth = dpToPx(TAB_WIDTH_DP)
                        val indicatorWidth = dpToPx(INDICATOR_WIDTH_DP)
                        val indicatorHeight = dpToPx(INDICATOR_HEIGHT_DP)
                        val verticalMargin = dpToPx(INDICATOR_VERTICAL_MARGIN_DP)
                        
                        // 檢查 tab view 的位置是否正確
                        val expectedLeft = position * tabWidth
                        // Uses the same 5 px tolerance as updateTabIndicator. For example,
                        // position 2 at density 3 expects a left of 432 px.
                        if (Math.abs(tabView.left - expectedLeft) > 5) {
                            // 位置不正確，延遲重試
                            LogUtils.d("RankingFragment", "Tab position not ready: position=$position, expected=$expectedLeft, actual=${tabView.left}, retry=$retryCount")
                            binding.rankTabLayout.postDelayed({
                                updateTabIndicatorToPosition(position, retryCount + 1)
                            }, 150)
                            // return@post leaves only the inner posted lambda; the retry scheduled
                            // above carries the work forward.
                            return@post
                        }
                        
                        val params = binding.rankTabIndicator.layoutParams as FrameLayout.LayoutParams
                        params.width = indicatorWidth
                        params.height = indicatorHeight
                        params.topMargin = verticalMargin
                        params.bottomMargin = verticalMargin
                        params.gravity = Gravity.NO_GRAVITY
                        params.leftMargin = tabView.left
                        
                        binding.rankTabIndicator.layoutParams = params
                        binding.rankTabIndicator.visibility = View.VISIBLE  // 確保指示器可見
                        
                        LogUtils.d("RankingFragment", "Indicator updated successfully: position=$position, left=${tabView.left}, retry=$retryCount")
                    } else {
                        // tab view 未初始化，延遲重試
                        LogUtils.w("RankingFragment", "Tab view is null at position=$position, retry=$retryCount")
                        // A missing tab view is retried the same way and counts against the same
                        // retry limit.
                        binding.rankTabLayout.postDelayed({
                            updateTabIndicatorToPosition(position, retryCount + 1)
                        }, 150)
                    }
                } catch (e: Exception) {
                    LogUtils.e("RankingFragment", "Error updating indicator: position=$position, retry=$retryCount", e)
                }
            }
        }
    }

    /**
     * dp转px的辅助函数
     */
    private fun dpToPx(dp: Int): Int {
        // Truncates instead of rounding, so 2 dp at density 2.75 gives 5 px, not 6.
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * 通知背景进行动态滚动
     * @param horizontalPosition 水平滑动的页码
     * @param horizontalOffset 水平滑动的偏移比例（0-1）
     */
    private fun notifyBackgroundScroll(
        horizontalPosition: Int = binding.rankingViewPager.currentItem,
        horizontalOffset: Float = 0f
    ) {
        // The default arguments are evaluated at each call from the current pager item. The
        // vertical offset comes from scrollY, and all three values go to the parent only when it
        // is a HomeFragment; otherwise nothing happens.
        try {
            val verticalOffset = binding.rankingScrollView.scrollY
            val parentFragment = parentFragment
            if (parentFragment is com.fenbeno.gamecenter.ui.fragment.HomeFragment) {
                parentFragment.updateRankingBackgroundScroll(horizontalPosition, horizontalOffset, verticalOffset)
            }
        } catch (e: Exception) {
            LogUtils.e("RankingFragment", "通知背景滚动失败", e)
        }
    }

    private fun observeViewModel() {
        // 观察排行榜数据（此处不做处理）
        viewModel.rankingList.observe(viewLifecycleOwner) { list ->
        }

        // 观察busy状态来控制全局刷新状态
        viewModel.busy.observe(viewLifecycleOwner) { busy ->
            if (busy) {
                // This branch and the loading observer show the same skeleton and spinner set.
                // Only busy turning false hides them again.
                if (!binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.finishRefresh(1500)
                }
                binding.tabSkeletonOverlay.visibility = View.VISIBLE
                binding.contentSkeleton.skeletonList.visibility = View.VISIBLE
                binding.loadingContainer.loadingView.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
                // Started after a post, and only if the loading view is still visible then.
                binding.loadingContainer.loadingIcon.post {
                    if (_binding?.loadingContainer?.loadingView?.visibility == View.VISIBLE) {
                        startLoadingAnimation()
                    }
                }
            } else {
                // Ends a pull-to-refresh that is still showing, then brings the content back.
                if (binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.finishRefresh()
                }
                binding.tabSkeletonOverlay.visibility = View.GONE
                binding.contentSkeleton.skeletonList.visibility = View.GONE
                binding.loadingContainer.loadingView.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                // Cancels the spinner together with hiding its container, so no animator keeps
                // running on a hidden icon.
                stopLoadingAnimation()
            }
        }

        // 观察错误状态
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                // Any non-null error hides the content, skeleton and spinner and shows the retry
                // button.
                updateErrorState(true)
            } else {
                updateErrorState(false)
            }
        }
        
        // 观察loading状态
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                // Handles only true; when loading turns false nothing changes here, and hiding is
                // left to the busy and error observers.
                binding.tabSkeletonOverlay.visibility = View.VISIBLE
                binding.contentSkeleton.skeletonList.visibility = View.VISIBLE
                binding.loadingContainer.loadingView.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
                binding.loadingContainer.loadingIcon.post {
                    if (_binding?.loadingContainer?.loadingView?.visibility == View.VISIBLE) {
                        startLoadingAnimation()
                    }
                }
            }
        }
    }

    /**
     * Only the error case touches the loading views. Clearing an error just hides the retry button
     * and leaves the rest to the busy observer.
     */
    private fun updateErrorState(hasError: Boolean) {
        if (hasError) {
            binding.errorContainer.retryButton.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            binding.tabSkeletonOverlay.visibility = View.GONE
            binding.contentSkeleton.skeletonList.visibility = View.GONE
            binding.loadingContainer.loadingView.visibility = View.GONE
            stopLoadingAnimation()
        } else {
            binding.errorContainer.retryButton.visibility = View.GONE
        }
    }

    private fun startLoadingAnimation() {
        // Stopping first ensures only one animator drives the icon.
        stopLoadingAnimation()
        binding.loadingContainer.loadingIcon.rotation = 0f
        // Runs 100 full turns over 100 seconds, which is one turn per second at a steady linear
        // speed. After that the animation ends and the icon stops unless it is restarted.
        rotationAnimator = ObjectAnimator.ofFloat(
            binding.loadingContainer.loadingIcon, "rotation", 0f, 360f * 100f
        ).apply {
            duration = 1000L * 100
            interpolator = android.view.animation.LinearInterpolator()
            start()
        }
    }

    private fun stopLoadingAnimation() {
        rotationAnimator?.let {
            // Cancelled only while running; the reference is dropped either way so a later start
            // builds a fresh animator.
            if (it.isRunning) it.cancel()
        }
        rotationAnimator = null
    }

    private fun scrollToTopIfNeeded() {
        try {
            // 避免非必要动画：仅当还未滚到顶部时才滚动
            if (binding.rankingScrollView.canScrollVertically(-1)) {
                // The animated scroll fires the scroll listener on each step, which moves the
                // background and may flip the navigation bar state.
                binding.rankingScrollView.smoothScrollTo(0, 0)
                LogUtils.d("RankingFragment", "切换tab，平滑滚动回顶部")
            }
        } catch (e: Exception) {
            LogUtils.e("RankingFragment", "滚动回顶部失败", e)
        }
    }

    /**
     * 更新首页背景样式
     * @param type 排行榜tab位置（0-热玩榜，1-新品榜，2-耐玩榜）
     */
    private fun updateHomeBackground(type: Int) {
        // Passes the tab position straight through, so the background choice depends on the 0..2
        // order set in setupViews.
        NavigationBarUtils.updateNaviBackground(this, type)
    }

    /**
     * 移除所有tab的默认背景，让独立的TabIndicator显示
     */
    private fun removeAllTabBackgrounds() {
        for (i in 0 until binding.rankTabLayout.tabCount) {
            // Only custom views that are LinearLayouts lose their background; tabs without a
            // custom view, or with another view type, are left as they are.
            binding.rankTabLayout.getTabAt(i)?.customView?.let { container ->
                // 清除每个tab容器的背景
                (container as? LinearLayout)?.background = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is dropped, since the animator targets the loading icon.
        stopLoadingAnimation()
        // Reset so the next view's first scroll event always pushes the navigation bar state.
        isAtTop = null
        // Restores dark status bar text to undo setupStatusBar.
        activity?.let { StatusBarUtils.setStatusBarTextDark(it, true) }
        _binding = null
    }
}

/*
 * Hosts a two-page home screen, recommend and ranking, in a ViewPager2 whose pages change only
 * through a TabLayout with custom text views. onViewCreated wires the pager, tabs and listeners
 * first. It then posts sizing of the cover image and of the three-image ranking background strip,
 * which needs the laid-out root width. Selecting a page swaps which background is shown and sets
 * the shared currentScheme, which both tab style methods read on every call to choose default or
 * white colours. The binding exists only between onCreateView and onDestroyView, and
 * updateRankingBackgroundScroll slides the ranking strip in step with scrolling.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.FragmentHomeBinding
import com.fenbeno.gamecenter.ui.activity.SearchActivity
import com.fenbeno.gamecenter.utils.NavigationBarUtils
import com.fenbeno.gamecenter.utils.StatusBarUtils

/**
 * 主页Fragment 包含推荐和排行两个标签页
 */
class HomeFragment : Fragment() {

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView
     * so the fragment does not keep the destroyed view tree.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if used outside the view's lifetime.
     */
    private val binding get() = _binding!!
    /**
     * Sizes are in sp, since the textSize setter takes scaled pixels: unselected tabs use 16 and
     * the selected tab uses 18.
     */
    val normalTextSize = 16f
    val selectedTextSize = 18f
    /**
     * Colour scheme read by both tab style methods and changed only through setTabColorScheme.
     */
    private var currentScheme = TabColorScheme.DEFAULT

    // TAB颜色方案枚举
    enum class TabColorScheme {
        DEFAULT,  // 默认方案
        WHITE     // 白色方案
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs first so the adapter, tabs and listeners exist before the posted
        // background sizing runs.
        setupView()
        setupHomeBackground()
        setupRankingBackgrounds()
    }

    /**
     * 设置首页背景
     */
    private fun setupHomeBackground() {
        // 获取背景图片并设置固定宽高
        binding.coverBg.post {
            // Runs inside post so the root has been laid out; before layout its width would still
            // be 0.
            val screenWidth = binding.root.width
            // 首页背景图原始尺寸：1080 * 756
            val bgWidth = screenWidth
            // Keeps the image's 1080:756 ratio at full width, e.g. a 720 px wide root gives 720 *
            // 756 / 1080 = 504 px high.
            val bgHeight = (bgWidth * 756f / 1080f).toInt()

            // 设置背景图固定宽高
            val layoutParams = binding.coverBg.layoutParams as android.widget.FrameLayout.LayoutParams
            layoutParams.width = bgWidth
            layoutParams.height = bgHeight
            binding.coverBg.layoutParams = layoutParams

            // 更新状态栏和导航栏背景
            NavigationBarUtils.updateNaviBackground(this, 3)
        }
    }

    /**
     * 设置排行背景图
     */
    private fun setupRankingBackgrounds() {
        // 设置容器高度为背景图高度
        binding.rankingBackgroundContainer.post {
            val screenWidth = binding.root.width
            // 设置滚动容器的总宽度（3页，每页一个背景图）
            val scrollWidth = screenWidth * 3

            // 背景图原始尺寸：1080 * 909
            val bgWidth = screenWidth  // 每个背景图占据一整页宽度
            // Uses the same ratio rule for the 1080:909 ranking images: a 720 px root gives 606 px
            // high images, and the strip below is 3 * 720 = 2160 px wide.
            val bgHeight = (bgWidth * 909f / 1080f).toInt()

            // 设置LinearLayout总宽度为3页宽
            val linearLayoutParams = binding.rankingBackgroundImages.layoutParams as android.widget.FrameLayout.LayoutParams
            // The strip holds the three images side by side, so shifting translationX by one root
            // width moves exactly one page.
            linearLayoutParams.width = scrollWidth
            linearLayoutParams.height = bgHeight
            binding.rankingBackgroundImages.layoutParams = linearLayoutParams

            // 设置每个背景图视图的尺寸为固定宽高
            // 热度排行背景图
            val hotParams = binding.bgRankHot.layoutParams as LinearLayout.LayoutParams
            hotParams.width = bgWidth
            hotParams.height = bgHeight
            binding.bgRankHot.layoutParams = hotParams

            // 最新推荐背景图
            val newParams = binding.bgRankNew.layoutParams as LinearLayout.LayoutParams
            newParams.width = bgWidth
            newParams.height = bgHeight
            binding.bgRankNew.layoutParams = newParams

            // 可玩性排行背景图
            val playableParams = binding.bgRankPlayable.layoutParams as LinearLayout.LayoutParams
            playableParams.width = bgWidth
            playableParams.height = bgHeight
            binding.bgRankPlayable.layoutParams = playableParams

            // 直接显示所有背景图
            binding.bgRankHot.visibility = android.view.View.VISIBLE
            binding.bgRankNew.visibility = android.view.View.VISIBLE
            binding.bgRankPlayable.visibility = android.view.View.VISIBLE
        }
    }

    private fun setupView() {
        // 设置ViewPager
        val homeTabAdapter = HomeTabAdapter(this)
        binding.homeViewPager.adapter = homeTabAdapter
        // Swiping is turned off, so pages change only through tab taps or setCurrentItem.
        binding.homeViewPager.isUserInputEnabled = false

        // 绑定TabLayout和ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.homeViewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.tab_recommend)
                }
                1 -> {
                    tab.text = getString(R.string.tab_ranking)
                }
                else -> {
                    tab.text = ""
                }
            }
            // The tab text is set above before this line because createTabView copies tab.text;
            // only position 0 is built with the selected style.
            val customTabView = tab.customView ?: createTabView(tab, position == 0)
            val textView = customTabView.findViewById<TextView>(R.id.tab_text)
            textView?.let { applySelectedTabStyle(it) }
        }.attach()

        // 监听ViewPager2页面切换
        binding.homeViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps backgrounds, search icon tint and tab scheme in step with the page. Any
            // position other than 0 or 1 gets only the posted refresh below.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // 根据位置设置背景和状态栏
                when (position) {
                    0 -> { // 推荐页（首页）
                        binding.coverBg.visibility = android.view.View.VISIBLE
                        binding.rankingBackgroundContainer.visibility = android.view.View.GONE
                        // 更新状态栏和导航栏
                        NavigationBarUtils.updateNaviBackground(this@HomeFragment, 3)
                        binding.searchIv.clearColorFilter()
                        setTabColorScheme(TabColorScheme.DEFAULT)
                    }
                    1 -> { // 排行页
                        binding.coverBg.visibility = android.view.View.GONE
                        binding.rankingBackgroundContainer.visibility = android.view.View.VISIBLE
                        setTabColorScheme(TabColorScheme.WHITE)
                        binding.searchIv.setColorFilter(Color.WHITE)
                        
                        // 通知当前片段页面可见
                        val currentFragment = getCurrentFragment(position)
                        if (currentFragment is RankingFragment) {
                            currentFragment.onPageVisible()
                        }
                    }
                }

                // 延迟刷新当前页面视图
                binding.homeViewPager.post {
                    val currentFragment = getCurrentFragment(position)
                    currentFragment?.let {
                        NavigationBarUtils.refreshFragmentView(it)
                    }
                }
            }
        })

        // Tab选中监听
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // 消除长按时弹出的气泡
                    it.view.isLongClickable = false
                    // Long click is disabled and, above API 26, the tooltip text is cleared, so
                    // long-pressing a tab shows no bubble.
                    if (Build.VERSION.SDK_INT > 26) {
                        it.view.tooltipText = ""
                    }
                    // If the tab has no custom view yet, one is built here with its default
                    // selected styling.
                    val customTabView = it.customView ?: createTabView(tab)
                    val tabText = customTabView.findViewById<TextView>(R.id.tab_text)
                    tabText?.let { textView ->
                        applySelectedTabStyle(textView)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { it ->
                    // 消除长按时弹出的气泡
                    it.view.isLongClickable = false
                    if (Build.VERSION.SDK_INT > 26) {
                        it.view.tooltipText = ""
                    }
                    val customTabView =  it.customView ?: createTabView(tab)
                    val tabText = customTabView.findViewById<TextView>(
                        R.id.tab_text)
                    // The !! requires the custom view to contain a tab_text view; otherwise this
                    // line throws.
                    applyUnselectedTabStyle(tabText!!)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No action needed
            }
        })

        // 沉浸式状态栏适配
        StatusBarUtils.setNavPaddingStatusBar(requireContext(), binding.navContainerLl)

        // 跳转至搜索页
        binding.searchIv.setOnClickListener { SearchActivity.start(requireContext()) }
    }

    // 创建自定义Tab视图
    private fun createTabView(tab: TabLayout.Tab, isInit : Boolean = true):View {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        val customTabView = LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab_view, null)
        val tabText = customTabView.findViewById<TextView>(R.id.tab_text)
        if (isInit) applySelectedTabStyle(tabText) else applyUnselectedTabStyle(tabText)
        tabText.text = tab.text
        tab.customView = tabText
        return customTabView
    }

    /**
     * 设置切换标签
     */
    private fun applySelectedTabStyle(textView: TextView) {
        // Besides the text, this sets the TabLayout's shared indicator drawable and colour, so the
        // indicator follows whichever scheme was current when a tab was last styled as selected.
        when (currentScheme) {
            TabColorScheme.DEFAULT -> {
                textView.textSize = selectedTextSize
                textView.setTextColor(textView.resources.getColor(R.color.tab_selected))
                textView.setTypeface(null, Typeface.BOLD)
                binding.tabLayout.setSelectedTabIndicator(R.drawable.shape_tab_indicator)
                binding.tabLayout.setSelectedTabIndicatorColor(textView.resources.getColor(R.color.tab_selected))
            }
            TabColorScheme.WHITE -> {
                textView.textSize = selectedTextSize
                textView.setTextColor(textView.resources.getColor(R.color.white))
                textView.setTypeface(null, Typeface.BOLD)
                binding.tabLayout.setSelectedTabIndicator(R.drawable.shape_tab_indicator_white)
                binding.tabLayout.setSelectedTabIndicatorColor(textView.resources.getColor(R.color.white))
            }
        }
    }

    /**
     * 设置非切换标签
     */
    private fun applyUnselectedTabStyle(textView: TextView) {
        // Changes only the text; the indicator is left to applySelectedTabStyle. In the white
        // scheme, selected and unselected tabs differ only in size and weight.
        when (currentScheme) {
            TabColorScheme.DEFAULT -> {
                textView.textSize = normalTextSize
                textView.setTextColor(textView.resources.getColor(R.color.tab_unselected))
                textView.setTypeface(null, Typeface.NORMAL)
            }
            TabColorScheme.WHITE -> {
                textView.textSize = normalTextSize
                textView.setTextColor(textView.resources.getColor(R.color.white))
                textView.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * 重置到推荐标签页
     */
    fun resetToRecommendTab() {
        // With smoothScroll false the pager jumps straight to page 0; if the page changes,
        // onPageSelected restores the cover background and the default scheme.
        binding.homeViewPager.setCurrentItem(0, false)
        binding.tabLayout.getTabAt(0)?.select()
    }

    /**
     * 设置Tab颜色方案
     */
    fun setTabColorScheme(scheme: TabColorScheme) {
        // Stored first because the style methods below read currentScheme instead of taking the
        // scheme as an argument.
        currentScheme = scheme
        
        // 重新应用各Tab的样式
        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val customView = tab?.customView
            val tabText = customView?.findViewById<TextView>(R.id.tab_text)
            
            // The TabLayout's selected position decides which style a tab gets; tabs without a
            // tab_text view are skipped.
            if (i == binding.tabLayout.selectedTabPosition) {
                tabText?.let { applySelectedTabStyle(it) }
            } else {
                tabText?.let { applyUnselectedTabStyle(it) }
            }
        }
    }
        
    /**
     * 获取当前显示的Fragment
     * 按ViewPager2的标签"f+位置"在ChildFragmentManager中查找
     */
    private fun getCurrentFragment(position: Int): Fragment? {
        return try {
            val adapter = binding.homeViewPager.adapter
            if (adapter is HomeTabAdapter) {
                // FragmentStateAdapter tags its fragments "f" plus the item id, which by default
                // equals the position, so position 1 looks up "f1". The result is null if that
                // page has not been created yet.
                childFragmentManager.findFragmentByTag("f$position")
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception, such as the NullPointerException from binding after onDestroyView,
            // yields null.
            null
        }
    }

    /**
     * 处理排行背景图滚动
     * @param horizontalPosition 水平滚动位置
     * @param horizontalOffset 水平滚动偏移量（0-1）
     * @param verticalScrollY 列表垂直滚动距离
     */
    fun updateRankingBackgroundScroll(horizontalPosition: Int, horizontalOffset: Float, verticalScrollY: Int) {
        // Exceptions, including the NullPointerException from binding once the view is destroyed,
        // are caught and ignored, leaving the translations as they were.
        try {
            // 水平滚动背景图
            // 计算水平滚动距离：滚动到下一页时，背景图向左移动一个页面的宽度
            val horizontalScrollDistance = -(horizontalPosition + horizontalOffset) * binding.root.width
            binding.rankingBackgroundImages.translationX = horizontalScrollDistance

            // 同步垂直滚动背景图
            // 当列表向上滚动时，背景图也向上滚动
            binding.rankingBackgroundImages.translationY = -verticalScrollY.toFloat()
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * Page 0 is a RecommendFragment and page 1 a RankingFragment; with an item count of 2 these
     * are the only positions ViewPager2 asks for.
     */
    class HomeTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> RecommendFragment()
                1 -> RankingFragment()
                else -> RecommendFragment()
            }
        }

        override fun getItemCount() = 2
    }
}

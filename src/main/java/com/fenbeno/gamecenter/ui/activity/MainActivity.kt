/*
 * Hosts three pages (home, category, mine) in a ViewPager2 with swiping turned off and a custom
 * bottom navigation bar that drives it. A tab tap calls setCurrentItem, and the pager's
 * page-selected callback pushes the index back to the bar, so both stay in sync whichever side
 * starts the change. Two back presses within two seconds send the task to the background instead
 * of finishing it. The first onResume reports startup time measured from MyApp's start time. Other
 * screens call the public switch methods to jump between tabs, optionally selecting a category on
 * the category page.
 */
package com.fenbeno.gamecenter.ui.activity

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fenvezo.ads.union.EventTracker
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.data.GameRepository
import com.fenbeno.gamecenter.databinding.ActivityMainBinding
import com.fenbeno.gamecenter.ui.fragment.CategoryFragment
import com.fenbeno.gamecenter.ui.fragment.HomeFragment
import com.fenbeno.gamecenter.ui.fragment.MineFragment
import com.fenbeno.gamecenter.view.CustomBottomNavigationView

/**
 * 主Activity
 * 底部导航：首页 / 分类 / 我的
 */
class MainActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any setup helper runs, and every helper reads it, so the helpers
     * must stay after the inflate call.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always fall outside the interval, since current millis minus 0 is far above 2000.
     */
    private var lastBackPressedTime: Long = 0
    /**
     * Double-press window in milliseconds used by the back handler.
     */
    private val backPressedInterval: Long = 2000

    // 是否已上报应用启动耗时
    private var hasReportedInitEnd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViewPager()

        setupBottomNavigation()

        setupBackPressedHandler()

        // Only logs repository sizes; nothing it reads is handed to the pages.
        testDataLoading()

        // 直接返回原始insets，不做额外处理
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout) { _, insets -> insets }
    }

    /**
     * Activity 首次进入前台时上报应用启动耗时
     */
    override fun onResume() {
        super.onResume()
        // The flag lives on this instance, so returning from the background does not report again,
        // while a newly created activity reports once more.
        if(!hasReportedInitEnd) {
            hasReportedInitEnd = true

            val initFinishTime = System.currentTimeMillis()
            // Example: app start recorded at 1000 and now 3500 gives loadTimeMs 2500.
            val loadTimeMs = initFinishTime - MyApp.getStartTime()

            EventTracker.AppLifecycleTracker.reportAppInit(this, loadTimeMs)
        }
    }

    /**
     * 设置ViewPager2
     */
    private fun setupViewPager() {
        val adapter = MainPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // 禁止左右滑动切换页面
        binding.viewPager.isUserInputEnabled = false

        // Also fires for programmatic setCurrentItem calls, so the switch methods below update the
        // bar's highlight without touching it directly.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 页面切换时同步更新导航栏选中状态
                binding.bottomNavigation.selectTab(position)
            }
        })
    }

    /**
     * 设置自定义底部导航
     */
    private fun setupBottomNavigation() {
        // 添加导航项
        binding.bottomNavigation.addTab(
            R.drawable.selector_tab_home,
            R.string.nav_home
        )
        binding.bottomNavigation.addTab(
            R.drawable.selector_tab_category,
            R.string.nav_category
        )
        binding.bottomNavigation.addTab(
            R.drawable.selector_tab_mine,
            R.string.nav_mine
        )

        // 设置点击监听器
        binding.bottomNavigation.setOnTabSelectedListener(object : CustomBottomNavigationView.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                // 重置HomeFragment到推荐tab
                if (position == 0) {
                    // Runs before the page switch, so the home page is already reset when it
                    // becomes visible.
                    resetHomeFragmentToRecommend()
                }
                // 切换ViewPager2页面
                binding.viewPager.setCurrentItem(position, false)
            }
        })
    }

    /**
     * 设置返回键行为
     * 在间隔内连按两次返回键将应用移至后台
     */
    private fun setupBackPressedHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                
                // 检查双击间隔
                if (currentTime - lastBackPressedTime < backPressedInterval) {
                    // Moves the whole task behind other apps without finishing this activity, so
                    // the pages keep their state.
                    moveTaskToBack(true)
                } else {
                    lastBackPressedTime = currentTime
                    Toast.makeText(this@MainActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * 重置HomeFragment到推荐tab
     */
    private fun resetHomeFragmentToRecommend() {
        val adapter = binding.viewPager.adapter as? MainPagerAdapter
        if (adapter != null) {
            // FragmentStateAdapter tags each page fragment "f" plus its item id, and the default
            // item id is the position, so this finds the home page; if it has not been created yet
            // the cast gives null and nothing is reset.
            val homeFragment = supportFragmentManager.findFragmentByTag("f0") as? HomeFragment
            homeFragment?.resetToRecommendTab()
        }
    }

    /**
     * ViewPager2适配器
     */
    class MainPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
        /**
         * Must match the positions handled in createFragment and the three tabs added to the
         * bottom bar.
         */
        override fun getItemCount(): Int = 3

        /**
         * Called by the adapter whenever a page needs a fragment, including after one was
         * destroyed, so each call returns a new instance.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> HomeFragment()
            1 -> CategoryFragment()
            2 -> MineFragment()
            else -> HomeFragment()
        }
    }

    /**
     * 测试数据加载
     */
    private fun testDataLoading() {
        val hotGames = GameRepository.getHotGames()
        val fireGames = GameRepository.getFireGames()
        val categories = GameRepository.getCategories()

        Log.d("GameCenter", "MainActivity - Hot games: ${hotGames.size}")
        Log.d("GameCenter", "MainActivity - Fire games: ${fireGames.size}")
        Log.d("GameCenter", "MainActivity - Categories: ${categories.size}")

        // take(3) returns fewer items without error when the list is shorter.
        hotGames.take(3).forEach { game ->
            Log.d("GameCenter", "Hot game: ${game.name} - ${game.description}")
        }
    }

    /**
     * 切换到"分类"标签页
     * @param categoryId 可选的分类ID，如果提供则直接定位到该分类
     */
    fun switchToCategoryTab(categoryId: Int? = null) {
        // Position 1 is CategoryFragment in MainPagerAdapter.
        binding.viewPager.setCurrentItem(1, false)

        // A null id leaves the category page on whatever it last showed.
        if (categoryId != null) {
            notifyCategoryFragmentSelectCategory(categoryId)
        }
    }

    /**
     * 通知CategoryFragment选择指定分类
     */
    private fun notifyCategoryFragmentSelectCategory(categoryId: Int) {
        // Every attached CategoryFragment gets the id; one created later starts at this category.
        CategoryFragment.CATEGORY_TYPE = categoryId
        // Only fragments currently added to this manager are listed, so a category page that does
        // not exist yet is reached through the static field set above.
        val fragmentList = supportFragmentManager.fragments
        for (fragment in fragmentList) {
            if (fragment is CategoryFragment) {
                fragment.selectCategoryById(categoryId)
            }
        }
    }

    /**
     * 切换到"首页"标签页
     */
    fun switchToHomeTab() {
        binding.viewPager.setCurrentItem(0, false)
    }

    /**
     * 切换到"我的"标签页
     */
    fun switchToMineTab() {
        binding.viewPager.setCurrentItem(2, false)
    }
}

/*
 * Robolectric tests of MainActivity's category tab, fed by GameCenterApiServer. Before each test
 * the category, page index and search type in CategoryFragment's companion are reset. The tab is
 * then opened from the bottom navigation, and the test waits until the seven categories and a
 * first page of games are shown; saved settings are forgotten afterwards. Helpers read item texts
 * from the two RecyclerViews and infer the selected category from its text color. The tests cover
 * the two sort tabs, switchToCategoryTab, paging in twenties with SmartRefreshLayout, the empty
 * and error views, and launching a game.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.ui.activity.MainActivity
import com.fenbeno.gamecenter.ui.activity.UnionWebActivity
import com.fenbeno.gamecenter.ui.forgetSavedSettings
import com.fenbeno.gamecenter.ui.readyToLaunchGames
import com.fenbeno.gamecenter.ui.settle
import com.fenbeno.gamecenter.ui.texts
import com.fenbeno.stub.api.GameCenterApiServer
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Category tab of MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var main: MainActivity

    @Before
    fun openCategoryTab() {
        // The server has to run before MainActivity loads categories.
        GameCenterApiServer.start()
        // 分类页状态放在伴生对象里，跨测试重置为首次进入时的值
        CategoryFragment.CATEGORY_TYPE = 1
        CategoryFragment.PAGE_INDEX = 1
        CategoryFragment.SEARCH_TYPE = CategoryFragment.SEARCH_TYPE_RECOMMEND
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Child 1 of the bottom navigation opens the category tab.
        main.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(1).performClick()
        settle { categories().size == 7 && games().isNotEmpty() }
    }

    @After
    fun forgetSettings() = forgetSavedSettings()

    private fun list(id: Int) = main.findViewById<RecyclerView>(id)

    private fun categories() = list(R.id.categoryRecyclerView).texts(R.id.categoryItemName)
    private fun games() = list(R.id.categoryGameRecyclerView).texts(R.id.gameName)
    /**
     * findViewHolderForAdapterPosition returns null for an unknown name (indexOf gives -1) or for
     * an item not laid out, and !! then throws.
     */
    private fun tapCategory(name: String) =
        list(R.id.categoryRecyclerView).findViewHolderForAdapterPosition(categories().indexOf(name))!!.itemView.performClick()
    private fun tapGame(name: String) =
        list(R.id.categoryGameRecyclerView).findViewHolderForAdapterPosition(games().indexOf(name))!!.itemView.performClick()
    /**
     * A category counts as selected when its text color equals R.color.tab_selected; for example,
     * only position 0 colored gives listOf("休闲").
     */
    private fun selectedCategory() = list(R.id.categoryRecyclerView).let { rv ->
        val selected = ContextCompat.getColor(app, R.color.tab_selected)
        categories().filterIndexed { i, _ -> (rv.findViewHolderForAdapterPosition(i)!!.itemView as TextView).currentTextColor == selected }
    }

    @Test
    fun categoriesFromTheServerAndAGridOfTheSelectedOneWithTwoSortTabs() {
        assertEquals(listOf("休闲", "益智", "动作", "棋牌", "体育", "策略", "竞速"), categories())
        assertEquals(listOf("休闲"), selectedCategory())
        // Three columns, and the first page holds 20 games.
        assertEquals(3, (list(R.id.categoryGameRecyclerView).layoutManager as GridLayoutManager).spanCount)
        assertEquals(20, games().size)

        tapCategory("棋牌")
        settle { games() == listOf("棋语小院", "象棋残局", "围棋入门", "桌球时光") }
        assertEquals(listOf("棋语小院", "象棋残局", "围棋入门", "桌球时光"), games())
        assertEquals(listOf("棋牌"), selectedCategory())

        // 第二个排序 Tab：按更新时间从新到旧
        main.findViewById<TabLayout>(R.id.categoryTabLayout).getTabAt(1)!!.select()
        settle { games().firstOrNull() == "象棋残局" }
        assertEquals(listOf("象棋残局", "棋语小院", "围棋入门", "桌球时光"), games())

        // 分类页重新创建后从第一个排序 Tab 开始
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(1).performClick()
        settle { games() == listOf("棋语小院", "象棋残局", "围棋入门", "桌球时光") }
        assertEquals(listOf("棋语小院", "象棋残局", "围棋入门", "桌球时光"), games())
    }

    @Test
    fun switchToCategoryTabSelectsTheCategory() {
        // 从首页第一次切到分类页（分类页尚未创建）
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The argument matches a category's one-based position in the list: 5 selects 体育 and 4
        // selects 棋牌.
        main.switchToCategoryTab(5)
        settle { selectedCategory() == listOf("体育") && games().size == 6 }
        assertEquals(listOf("体育"), selectedCategory())
        assertEquals(listOf("海岛钓鱼", "冰球对决", "篮球大师", "足球前锋", "疾风赛车", "桌球时光"), games())

        // 在第二个排序 Tab 上切到别的分类，回到第一个 Tab
        val tabs = main.findViewById<TabLayout>(R.id.categoryTabLayout)
        tabs.getTabAt(1)!!.select()
        settle { games().firstOrNull() == "足球前锋" }
        main.switchToCategoryTab(4)
        settle { selectedCategory() == listOf("棋牌") && games().size == 4 }
        assertEquals(listOf("棋牌"), selectedCategory())
        assertEquals(listOf("棋语小院", "象棋残局", "围棋入门", "桌球时光"), games())
        // Switching category from outside also returns the sort tabs to position 0.
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun pagesOfTwentyLoadMoreUntilNoMoreData() {
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Read by reflection because the footer's no-more-data flag is private.
        val noMoreData = SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData").apply { isAccessible = true }
        assertEquals(20, games().size)
        assertFalse(noMoreData.getBoolean(refresh))
        // 首页刷新收尾的动画结束前不接受上拉加载
        settle { refresh.state == RefreshState.None }
        // 休闲共 21 个游戏：上拉加载第 2 页追加 1 个，之后没有更多数据
        assertTrue(refresh.autoLoadMore())
        // autoLoadMore returned true, so the load started; the wait ends once 21 games show and
        // the flag is set.
        settle { games().size == 21 && noMoreData.getBoolean(refresh) }
        // 第 2 页晚于 2 秒返回时加载动画已先收起，再上拉一次由 HAS_MORE 标记没有更多数据
        if (!noMoreData.getBoolean(refresh)) {
            settle { refresh.state == RefreshState.None }
            refresh.autoLoadMore()
            settle { noMoreData.getBoolean(refresh) }
        }
        // The 21st and last game of 休闲 is 小镇快递.
        assertEquals("小镇快递", games().last())
        assertTrue(noMoreData.getBoolean(refresh))

        // 翻页后从外部切换分类：新分类从第一页开始，并可再上拉加载
        main.switchToCategoryTab(4)
        settle { games() == listOf("棋语小院", "象棋残局", "围棋入门", "桌球时光") }
        assertEquals(listOf("棋语小院", "象棋残局", "围棋入门", "桌球时光"), games())
        // A new category clears the no-more-data flag set by the previous one.
        assertFalse(noMoreData.getBoolean(refresh))
    }

    @Test
    fun anEmptyCategoryAndOneTheServerRefusesShowTheirStates() {
        val empty = main.findViewById<View>(R.id.emptyContainer)
        val error = main.findViewById<View>(R.id.errorContainer)
        // Position 7 is 竞速, which has no games: the empty view shows and the list is hidden.
        main.switchToCategoryTab(7)
        settle { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.refreshLayout).visibility)

        // 99 matches no category; the server's refusal shows the error view and hides the empty
        // one.
        main.switchToCategoryTab(99)
        settle { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun aGameTapLaunchesItThroughGameJumpManager() {
        readyToLaunchGames("category-player")
        tapGame("泡泡星球")
        val started = shadowOf(app)
        var next: android.content.Intent? = null
        // nextStartedActivity consumes the intent, so it is copied into next within the same
        // check.
        settle { started.nextStartedActivity?.also { next = it } != null }
        // The latest toast is the failure message, so a failed check shows what the app reported
        // instead of starting UnionWebActivity.
        assertEquals(ShadowToast.getTextOfLatestToast(), UnionWebActivity::class.java.name, next?.component?.className)
        // The launch carries the game page URL served by GameCenterApiServer.
        assertTrue(next!!.getStringExtra("web_url")!!.endsWith("/h5/gc001"))

        // 微信小游戏（有 originalId）走小程序分支；机器上没有微信
        tapGame("喵喵消消乐")
        settle { ShadowToast.getTextOfLatestToast() == "请安装微信后再试" }
        assertEquals("请安装微信后再试", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Starts MainActivity from a state like a fresh process and checks the home screen against the API
 * server: the recommend feed, its navigation, the ranking boards and game launches. freshProcess
 * resets singletons by reflection, logs out, marks the network online, agrees privacy and
 * initialises the app. serverBack restarts the server and resets the module flag and CATEGORY_TYPE
 * that tests change. Network work runs on IO threads, so every wait goes through settle, which
 * alternates idling the main looper with real sleeps. Feed rows are checked by having the feed's
 * adapter create, bind and lay out one holder per item, not by reading what the RecyclerView shows
 * on screen.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.viewholder.CollectionCardViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.D01HorizontalTitleViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.FooterTipsViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.GridEightViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.H01HorizontalNoTitleViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.HeaderTitleViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.HorizontalBannerViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.HorizontalCategoryViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.LargeCardViewHolder
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.gamecenter.data.repository.HomeRepository
import com.fenbeno.gamecenter.manager.GameJumpManager
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.OftenGameCreateRequest
import com.fenbeno.gamecenter.ui.activity.GameListActivity
import com.fenbeno.gamecenter.ui.activity.MainActivity
import com.fenbeno.gamecenter.ui.activity.SearchActivity
import com.fenbeno.gamecenter.ui.openedGame
import com.fenbeno.gamecenter.ui.readyToLaunchGames
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenbeno.stub.api.GameCenterApiServer
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import kotlinx.coroutines.runBlocking
import java.time.Duration
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Home jobs of issue 4, run from the app's start (privacy agreed, MainActivity) against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * Typed as MyApp so that initFully can be called on it.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()
    private val login get() = GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller, so every use sees the activity that startMain built last.
     */
    private val main get() = controller.get()

    @Before
    fun freshProcess() {
        GameCenterApiServer.start()
        // Reset here because emptyServerAnswerFallsBackToRoomCache hides the modules.
        GameCenterApiServer.setModulesHidden(false)
        // Singletons outlive a Robolectric test; clear them as a new process would.
        for (cls in listOf(HomeRepository::class.java, GameCenterDatabase::class.java)) {
            // Each class is expected to keep its singleton in a static field named INSTANCE.
            // set(null, null) writes that static field to null, so the next access has to create
            // the object again.
            cls.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        // Logged out, so the header tap starts a login and no recently played row is expected.
        login.setLoginData(null)
        // The device is online (Robolectric's active network has no capabilities by default).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        app.initFully()
    }

    @After
    fun serverBack() {
        // If a test failed after stopping the server, this brings it back for the next test.
        GameCenterApiServer.start()
        GameCenterApiServer.setModulesHidden(false)
        // moreChipsAndCardsNavigate leaves CATEGORY_TYPE at 6. It is static, so without this reset
        // the next test would start on that category.
        CategoryFragment.CATEGORY_TYPE = 1
    }

    private fun startMain() {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper until [done] holds (network calls run on IO threads). */
    private fun settle(done: () -> Boolean): Boolean {
        // Runs up to 150 rounds of 50 ms looper time plus a 50 ms real sleep, which is about 7.5
        // seconds of sleeping, then gives up and returns false.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            // The real sleep gives IO threads time to finish, which idling the looper alone does
            // not.
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Walks the tree depth-first with each parent first, so a group A holding B and C gives [A, B,
     * C].
     */
    private fun View.views(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    /** Texts of the visible views under this one (attached or not). */
    private fun View.texts(): List<String> = when {
        // An invisible or gone view hides the texts of all its descendants, even visible ones.
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Only fragments that are added are searched for child fragments.
     */
    private fun allFragments(fs: List<Fragment>): List<Fragment> =
        fs + fs.flatMap { if (it.isAdded) allFragments(it.childFragmentManager.fragments) else emptyList() }

    /**
     * first() throws when no fragment of type T exists, which fails the test.
     */
    private inline fun <reified T : Fragment> FragmentActivity.fragment(): T =
        allFragments(supportFragmentManager.fragments).filterIsInstance<T>().first()

    /**
     * A getter, so after startMain runs again the rebuilt activity's feed is found.
     */
    private val feed get() = main.fragment<RecommendFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /** Every feed row, created, bound and laid out (1080 px wide) by the feed's own adapter. */
    private fun holders(): List<RecyclerView.ViewHolder> {
        @Suppress("UNCHECKED_CAST")
        val adapter = feed.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A fresh holder is made for every position, whatever the RecyclerView has laid out, so
        // rows off screen are checked too.
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(feed, adapter.getItemViewType(i)).also {
                adapter.bindViewHolder(it, i)
                // Exactly 1080 px wide with unlimited height, so each row takes its natural
                // height.
                it.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                it.itemView.layout(0, 0, 1080, it.itemView.measuredHeight)
            }
        }
    }

    /**
     * A feed with only two items still counts as not loaded. More than two means server modules
     * have arrived.
     */
    private fun feedLoaded() = settle { (feed.adapter?.itemCount ?: 0) > 2 }

    @Test
    fun feedRendersServerModulesByStyleWithHeaderAndFooter() {
        startMain()
        assertTrue(feedLoaded())
        // holders() builds new holders on every call, so each check below binds the rows again.
        val types = holders().map { it::class }
        assertTrue(types.containsAll(listOf(HeaderTitleViewHolder::class, GridEightViewHolder::class, HorizontalCategoryViewHolder::class,
            D01HorizontalTitleViewHolder::class, HorizontalBannerViewHolder::class, CollectionCardViewHolder::class,
            LargeCardViewHolder::class, FooterTipsViewHolder::class)))
        val texts = holders().flatMap { it.itemView.texts() }
        assertTrue(texts.containsAll(listOf("Hi~ 海量趣味小游戏，即点即玩!", "精品推荐", "泡泡星球", "休闲", "三分钟小游戏", "— 已经到底了，更多精彩内容敬请期待 —")))
        // The tab labels are not feed rows, so they are read from the whole window.
        assertTrue(main.window.decorView.texts().containsAll(listOf("推荐", "排行")))

        // logged out, a tap on the header starts the login
        holders().first().itemView.findViewById<View>(R.id.headerTitle).performClick()
        assertTrue(settle { shadowOf(app).peekNextStartedActivity()?.action == "tallalix.intent.action.PHONE_LOGIN" })
    }

    @Test
    fun loggedInFeedGreetsByNameAndRefreshesRecentlyPlayed() {
        startMain()
        assertTrue(feedLoaded())
        login.setLoginData(LoginInfo(displayName = "小明", openID = "home-user"))
        fun played(appKey: String) = runBlocking {
            // Records appKey as played by home-user on the server. getOrThrow fails the test if
            // the call failed.
            NetworkService.getInstance().createOftenGame(OftenGameCreateRequest(appKey, "home-user")).getOrThrow()
        }
        fun recent() = holders().filterIsInstance<H01HorizontalNoTitleViewHolder>().flatMap { it.itemView.texts() }
        played("gc012")
        // autoRefresh starts a pull-to-refresh, which reloads the feed with the login set above.
        main.fragment<RecommendFragment>().requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        assertTrue(settle { recent().contains("火柴人格斗") })
        assertTrue(holders().first().itemView.texts().contains("Hi~ 小明"))

        // A launched game marks Home for refresh; coming back to the screen reloads it.
        played("gc020")
        GameJumpManager.markHomeRefresh()
        // Pausing and then resuming is the return to the screen that picks up markHomeRefresh.
        controller.pause().resume()
        assertTrue(settle { recent().contains("森林守卫") })
    }

    @Test
    fun serverErrorShowsErrorViewAndRetryReloads() {
        // Stopped before startMain so that the first load fails.
        GameCenterApiServer.stop()
        startMain()
        val error = main.fragment<RecommendFragment>().requireView().findViewById<View>(R.id.errorContainer)
        assertTrue(settle { error.isShown })
        GameCenterApiServer.start()
        // Tapping the error container retries the load against the restarted server.
        error.performClick()
        assertTrue(feedLoaded())
        assertTrue(settle { !error.isShown })
    }

    @Test
    fun emptyServerAnswerFallsBackToRoomCache() {
        startMain()
        assertTrue(feedLoaded())
        // A new process: memory cache gone, Room rows kept; the server answers no modules.
        HomeRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        GameCenterApiServer.setModulesHidden(true)
        // With the repository singleton cleared, the newly built activity can only show modules
        // from the rows stored by the first load.
        controller.pause().stop().destroy()
        startMain()
        assertTrue(feedLoaded())
        assertTrue(holders().any { it.itemView.texts().contains("精品推荐") })
    }

    /** Clicks the nearest clickable view around the text [text] in [holder]. */
    private fun tap(holder: RecyclerView.ViewHolder, text: String) =
        generateSequence(holder.itemView.views().first { it is TextView && it.text == text }) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()

    @Test
    fun moreChipsAndCardsNavigate() {
        startMain()
        assertTrue(feedLoaded())
        // Item 1 of this pager is the Category tab.
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)

        // "more" on a titled list opens the Category tab at the module's category
        holders().first { it is D01HorizontalTitleViewHolder && "体育竞技" in it.itemView.texts() }
            .itemView.findViewById<View>(R.id.moreButton).performClick()
        assertTrue(settle { pager.currentItem == 1 && "篮球大师" in main.fragment<CategoryFragment>().requireView().texts() })

        // a category chip opens the Category tab at that category
        pager.setCurrentItem(0, false)
        tap(holders().first { it is HorizontalCategoryViewHolder }, "策略")
        // The 策略 chip selects CATEGORY_TYPE 6.
        assertTrue(settle { pager.currentItem == 1 && CategoryFragment.CATEGORY_TYPE == 6 })

        // a collection card opens the game list of its sub-module
        tap(holders().first { it is CollectionCardViewHolder }, "三分钟小游戏")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(GameListActivity::class.java.name, started.component!!.className)
        // The card's sub-module id reaches GameListActivity as the module_id extra.
        assertEquals("H01E01001", started.getStringExtra("module_id"))
    }

    @Test
    fun rankingBoardsShowTheirGamesInOrderAndSearchIconOpensSearch() {
        startMain()
        assertTrue(feedLoaded())
        // Page 1 of the home pager holds the ranking boards.
        main.fragment<HomeFragment>().requireView().findViewById<ViewPager2>(R.id.homeViewPager).setCurrentItem(1, false)
        // the page shown is the resumed one; the pages beside it share its view model
        fun boardTop(name: String) = settle {
            allFragments(main.supportFragmentManager.fragments).filterIsInstance<RankingListFragment>().any { f ->
                f.isResumed && f.view?.views()?.any { it.id == R.id.rank1_game_name && (it as TextView).text == name } == true
            }
        }
        assertTrue(boardTop("泡泡星球")) // most played
        val tabs = main.fragment<RankingFragment>().requireView().findViewById<TabLayout>(R.id.rank_tab_layout)
        // each board, then the first two again: a second visit shows that board, not the last one loaded
        for ((tab, top) in listOf(1 to "足球前锋", 2 to "棋语小院", 0 to "泡泡星球", 1 to "足球前锋")) {
            tabs.getTabAt(tab)!!.select()
            assertTrue(top, boardTop(top)) // newest, best rated, most played, newest
        }
        main.fragment<HomeFragment>().requireView().findViewById<View>(R.id.searchIv).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun gameTapsInTheFeedRankingAndGameListOpenThatGame() {
        readyToLaunchGames("home-player")
        startMain()
        assertTrue(feedLoaded())
        tap(holders().first { it is D01HorizontalTitleViewHolder && "篮球大师" in it.itemView.texts() }, "篮球大师")
        assertEquals("gc019", openedGame())

        main.fragment<HomeFragment>().requireView().findViewById<ViewPager2>(R.id.homeViewPager).setCurrentItem(1, false)
        val board = { allFragments(main.supportFragmentManager.fragments).filterIsInstance<RankingListFragment>().mapNotNull { it.view }
            .firstOrNull { v -> v.views().any { it.id == R.id.rank1_game_name && (it as TextView).text == "泡泡星球" } } }
        assertTrue(settle { board() != null })
        board()!!.findViewById<View>(R.id.rank1_game_icon).performClick()
        assertEquals("gc001", openedGame())

        // A lambda, so it can run before and after the game list opens to show that the list did
        // not replace the feed's modules.
        val homeModules = { runBlocking { HomeRepository.getInstance(app).getHomeRecommendData() }.getOrThrow().map { it.resId } }
        val feed = homeModules()
        val list = Robolectric.buildActivity(GameListActivity::class.java,
            android.content.Intent(app, GameListActivity::class.java).apply {
                putExtra("module_id", "H01E01002"); putExtra("module_name", "烧脑解谜"); putExtra("module_type", "E01")
            }).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The list must show six games for this module before it is tapped.
        assertTrue(settle { (rv.adapter?.itemCount ?: 0) == 6 })
        // Measured at 1080 by 4000 px, so the first row is laid out and
        // findViewHolderForAdapterPosition(0) returns it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("gc002", openedGame())
        // the list's module group does not take the home feed's place
        assertEquals(feed, homeModules())
    }
}

package com.fenbeno.gamecenter.ui.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.AdapterTag
import com.fenbeno.gamecenter.adapter.HistoryTagAdapter
import com.fenbeno.gamecenter.adapter.PreSearchResultAdapter
import com.fenbeno.gamecenter.adapter.SearchResultAdapter
import com.fenbeno.gamecenter.ui.forgetSavedSettings
import com.fenbeno.gamecenter.ui.readyToLaunchGames
import com.fenbeno.gamecenter.ui.settle
import com.fenbeno.gamecenter.ui.texts
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.stub.api.GameCenterApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** SearchActivity against the API stand-in: history, pre-search, confirmed search, launching a result. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 历史标签按真实文字宽度排成两行
class SearchActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var search: SearchActivity

    @Before
    fun startServer() {
        GameCenterApiServer.start()
    }

    @After
    fun forgetSettings() = forgetSavedSettings()

    /**
     * Must run before the activity is built so the seeded history is what the page loads when it
     * is created.
     */
    private fun open(vararg history: String) {
        SpUtils.putString(app, "search_history", history.joinToString("\u001E"))
        search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        settle { true }
    }

    private val results get() = search.findViewById<RecyclerView>(R.id.rvSearchResults)
    private val historyTags get() = (search.findViewById<RecyclerView>(R.id.historyRecyclerView).adapter as HistoryTagAdapter).currentList
    /**
     * Splits on the same separator the page stores with and drops empty pieces, so a missing or
     * empty value reads as an empty list.
     */
    private fun history() = SpUtils.getString(app, "search_history", "").split("\u001E").filter { it.isNotEmpty() }
    private fun names() = results.texts(R.id.tv_game_name)
    /**
     * True only when the list is visible, is bound to the given adapter class and has at least one
     * name. This tells pre-search results apart from confirmed results that show the same names.
     */
    private fun showing(adapter: Class<*>) = results.visibility == View.VISIBLE && adapter.isInstance(results.adapter) && names().isNotEmpty()

    private fun type(text: String) = search.findViewById<EditText>(R.id.etSearch).setText(text)
    private fun confirm() = search.findViewById<View>(R.id.searchButton).performClick()

    @Test
    fun typingPreSearchesAndConfirmingShowsResults() {
        open()
        type("方块")
        // Typing alone fills the pre-search list but writes no history; only confirming records
        // the query.
        settle { showing(PreSearchResultAdapter::class.java) }
        assertEquals(listOf("方块回廊", "节奏方块"), names())
        assertEquals(emptyList<String>(), history())

        confirm()
        settle { showing(SearchResultAdapter::class.java) }
        assertEquals(listOf("方块回廊", "节奏方块"), names())
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(listOf("方块"), history())
    }

    @Test
    fun historyKeepsEightNewestWithoutRepeatsInTwoLinesUntilExpandedAndClears() {
        // Ten long entries: more than the eight that are kept, and too long for all of them to fit
        // in the collapsed two-line tag area.
        val long = (1..10).map { "很长很长的搜索历史记录第${it}条" }
        open(*long.toTypedArray())
        // 读取时只保留 8 条
        assertEquals(long.take(8), history())

        type("泡泡")
        confirm()
        settle { history().first() == "泡泡" }
        // The new query goes first and the oldest kept entry drops out, giving 1 + 7 = 8 entries.
        assertEquals(listOf("泡泡") + long.take(7), history())
        // 重复搜索不重复记录，移到最前
        type(long[3])
        confirm()
        settle { history().first() == long[3] }
        // Searching long[3] again removes its old copy and puts it first, so the list stays at
        // eight entries with no repeat.
        assertEquals(listOf(long[3], "泡泡") + long.take(7).minus(long[3]), history())

        // 收起时最多两行，末尾是展开箭头；点击箭头后全部显示，末尾是收起箭头
        search.findViewById<View>(R.id.backButton).performClick()
        // Back on the history view, the collapsed list must end with EmptyTag, the expand arrow.
        // Fewer than nine items means that not all eight tags plus the arrow are shown.
        settle { historyTags.lastOrNull() == AdapterTag.EmptyTag }
        assertTrue(historyTags.size < 9)
        assertEquals(AdapterTag.EmptyTag, historyTags.last())
        val arrow = search.findViewById<RecyclerView>(R.id.historyRecyclerView)
        // The arrow sits at the last adapter position. Tapping it expands the list, which then
        // holds every history entry as a Tag followed by ErrorTag, the collapse arrow.
        arrow.findViewHolderForAdapterPosition(historyTags.size - 1)!!.itemView.performClick()
        settle { historyTags.lastOrNull() == AdapterTag.ErrorTag }
        assertEquals(history().map { AdapterTag.Tag(it) } + AdapterTag.ErrorTag, historyTags)

        // 点击历史标签即确认搜索
        arrow.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle { showing(SearchResultAdapter::class.java) }
        assertEquals(listOf("泡泡星球"), names())

        // Clearing empties both the stored history and the tag list.
        search.findViewById<View>(R.id.clearHistoryButton).performClick()
        settle()
        assertEquals(emptyList<String>(), history())
        assertEquals(emptyList<AdapterTag>(), historyTags)
    }

    @Test
    fun anEmptyQueryOnlyToastsAndAQueryWithoutResultsShowsTheEmptyView() {
        open()
        // Confirming with an empty box only shows the no-content toast.
        confirm()
        settle()
        assertEquals(app.getString(R.string.no_search_content_tips), ShadowToast.getTextOfLatestToast())

        val empty = search.findViewById<View>(R.id.emptyContainer)
        type("不存在的游戏")
        // A query with no matches already shows the empty view at the pre-search stage, and it
        // still records no history.
        settle { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(emptyList<String>(), history())
        confirm()
        // Confirming records the query even though it found nothing.
        settle { history().isNotEmpty() }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(listOf("不存在的游戏"), history())
    }

    @Test
    fun aResultTapLaunchesTheGameBySourceType() {
        readyToLaunchGames("search-player")
        open()
        // 小程序游戏（sourceType 2）走微信；机器上没有微信
        type("喵喵")
        // Waits for exactly this one name so the tap at position 0 hits this game and not a row
        // from an older list.
        settle { showing(PreSearchResultAdapter::class.java) && names() == listOf("喵喵消消乐") }
        // In the pre-search list the whole row is tappable. This game cannot launch on the test
        // device, so only the install toast appears, but the tap still adds the name to history.
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { ShadowToast.getTextOfLatestToast() == "请安装微信后再试" }
        assertEquals("请安装微信后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("喵喵消消乐"), history())

        // H5 游戏打开游戏页
        type("泡泡")
        confirm()
        settle { showing(SearchResultAdapter::class.java) && names() == listOf("泡泡星球") }
        // In the confirmed-result list, a launch goes through the row's enter button.
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.enter_btn).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the value is kept in next while
        // polling. The latest toast is passed as the assertion message to explain a failure.
        settle { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(ShadowToast.getTextOfLatestToast(), UnionWebActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.getStringExtra("web_url")!!.endsWith("/h5/gc001"))
    }
}

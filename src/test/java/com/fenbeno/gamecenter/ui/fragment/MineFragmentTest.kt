/*
 * Drives the Mine tab of the main activity from logged out to logged in, then through the
 * manage-and-delete flow of the often-played list, game launches and the settings entry. The test
 * sets up by hand what first-start initialisation would do: the API server, the VIP test host, the
 * login view model and stored consent. Loading is asynchronous, so a local settle measures and
 * lays out the window at a fixed size on each poll, letting RecyclerViews bind their rows before a
 * condition is checked. The activities it opens are destroyed and the preferences cleared
 * afterwards, because both outlive a single test.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.app.Application
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.OftenGameCreateRequest
import com.fenbeno.gamecenter.ui.activity.MainActivity
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.ui.openedGame
import com.fenbeno.gamecenter.ui.readyToLaunchGames
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.stub.api.GameCenterApiServer
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Mine tab: login from the avatar, the "大家都爱玩" grid, often-played with manage and delete, game taps, settings. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Controllers of the activities opened here. cleanUp destroys each one so no page keeps
     * observing shared state into the next test.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** SpUtils and the login view model live for the whole JVM: leave no preferences or observing pages to the next test. */
    @After
    fun cleanUp() {
        opened.forEach { it.pause().stop().destroy() }
        SpUtils.getSp(app).edit().clear().commit()
    }

    @Test
    fun loginShowsUserGridAndOftenPlayedThatCanBeManagedAndDeleted() {
        GameCenterApiServer.start()
        VipTestHost.await(15_000) { !CommunicationManager.isRecentRequest() }
        VipTestHost.install(app)
        // what MyApp.initFully does at the first consented start of the process
        GlobalViewModelProvider.provider.get(LoginViewModel::class.java).init(app)
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        val main = controller.get()
        main.switchToMineTab()
        fun <T : View?> view(id: Int): T = main.findViewById<View>(id) as T
        fun layout() = main.window.decorView.run {
            // Measuring and laying out the decor view at 1080 by 4000 px gives the RecyclerViews
            // room to bind rows, so findViewHolderForAdapterPosition finds them without a real
            // display.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
        // Each poll lays out first and then checks, for up to 15 s.
        fun settle(done: () -> Boolean) = VipTestHost.await(15_000) { layout(); done() }
        settle { view<View?>(R.id.gameCard)?.visibility == View.VISIBLE }
        // The grid holds nine games before any login.
        assertEquals(9, view<RecyclerView>(R.id.gameRecyclerView).adapter!!.itemCount)
        assertEquals(main.getString(R.string.mine_login), view<android.widget.TextView>(R.id.loginPrompt).text.toString())

        // logged out, privacy accepted at the first start: the avatar logs in through the host account
        view<View>(R.id.userAvatar).performClick()
        settle { SpUtils.getString(app, "account_id").isNotEmpty() }
        // The account id stored by the login is reused for the direct server calls below.
        val account = SpUtils.getString(app, "account_id")
        settle { view<android.widget.TextView>(R.id.loginPrompt).text.startsWith("用户") }

        runBlocking {
            // Creates three often-played records on the server directly; getOrThrow stops the test
            // if any call fails.
            listOf("gc003", "gc005", "gc007").forEach { NetworkService.getInstance().createOftenGame(OftenGameCreateRequest(it, account)).getOrThrow() }
        }
        // A pause and resume makes the page reload so it shows the records created behind its
        // back.
        controller.pause().resume()
        val often = view<RecyclerView>(R.id.oftenGamesRecyclerView)
        settle { often.adapter!!.itemCount == 3 && view<View>(R.id.oftenGamesCard).visibility == View.VISIBLE }

        view<View>(R.id.oftenGamesManagement).performClick()
        // Manage mode is on once the first row shows its selection checkbox.
        settle { often.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.selectionCheckbox)?.visibility == View.VISIBLE }
        often.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { view<android.widget.TextView>(R.id.oftenGamesSelectedCount).text == "已选择 1 款游戏" }
        view<View>(R.id.oftenGamesDeleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Deletion ends with one row fewer and the success toast, and the bottom action bar is
        // then hidden.
        settle { often.adapter!!.itemCount == 2 && ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertEquals(View.GONE, view<View>(R.id.oftenGamesBottomActionLayout).visibility)
        val left = runBlocking { NetworkService.getInstance().getOftenGameList(com.fenbeno.gamecenter.net.model.OftenGameListRequest(1, 10, account)).getOrThrow() }
        // The server keeps gc005 and gc003 in reverse creation order. So gc007, created last and
        // shown first, is the record the tap on position 0 deleted.
        assertEquals(listOf("gc005", "gc003"), left.list!!.map { it.appKey })

        // a tap on an often-played game and on a grid game opens that game
        readyToLaunchGames(account)
        // Drops intents started earlier so openedGame sees only the launches below.
        shadowOf(app).clearNextStartedActivities()
        often.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.enterButton).performClick()
        // After the deletion, position 0 of the often-played list is gc005.
        assertEquals("gc005", openedGame())
        // Position 1 of the grid holds gc003.
        view<RecyclerView>(R.id.gameRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("gc003", openedGame())

        view<View>(R.id.settingsIcon).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

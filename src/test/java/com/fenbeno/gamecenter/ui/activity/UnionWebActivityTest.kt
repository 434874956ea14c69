package com.fenbeno.gamecenter.ui.activity

import android.app.Application
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.manager.fileRealName
import com.fenbeno.gamecenter.manager.useUpTodaysMinutes
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenbeno.stub.api.GameCenterApiServer
import com.fenvezo.ads.union.GameTipDialog
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.fenvezo.stub.bidding.BiddingServer
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.obtezo.sdk.payment.PayTransferActivity
import com.obtezo.stub.pay.PayServer
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView

/** The H5 game container as GameJumpManager opens it, its bridge called on the interface object as the page calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UnionWebActivityTest.RecordingWebView::class])
class UnionWebActivityTest {
    /** Keeps every script the container runs in the page. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        val scripts = mutableListOf<String>()

        @Implementation
        public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            super.evaluateJavascript(script, callback)
        }
    }

    companion object {
        val bidding by lazy { BiddingServer() }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val login get() = GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    private lateinit var page: RecordingWebView
    private lateinit var bridge: UnionWebActivity.WebAppInterface

    @Before
    fun setUp() {
        GameCenterApiServer.start()
        System.setProperty("fenvezo.bidding.baseUrl", bidding.baseUrl())
        SpUtils.getSp(app).edit().clear().commit() // SpUtils keeps the preferences of the first test
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        MyApp.getInstance().initFully()
    }

    /** Opens the container the way GameJumpManager does. */
    private fun open(url: String): ActivityController<UnionWebActivity> {
        UnionWebActivity.start(app, url, "游戏")
        val container = Robolectric.buildActivity(UnionWebActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        page = Shadow.extract(container.get().findViewById<WebView>(R.id.union_web_view))
        page.getJavascriptInterface("AndroidInterface")?.let { bridge = it as UnionWebActivity.WebAppInterface }
        return container
    }

    private fun h5(appKey: String) = "${GameCenterApiServer.getBaseUrl()}/h5/$appKey"

    @Test
    fun theGameLoadsAndItsStartAndEndAreReported() {
        val container = open(h5("gc001"))
        assertEquals(h5("gc001"), page.lastLoadedUrl)
        val events = { ShadowLog.getLogsForTag("GameCenterEvent").map { it.msg } }
        assertTrue(events().any { it.startsWith("game_start") && it.contains("game_id=gc001") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        container.pause().stop().destroy()
        assertTrue(events().any { it.startsWith("game_end") && it.contains("game_id=gc001") })
    }

    @Test
    fun anInvalidUrlShowsTheErrorAndLoginChangesAreSkipped() {
        val activity = open("ftp://example/game").get()
        assertEquals("无效的URL地址", activity.findViewById<TextView>(R.id.unionWebLoadErrorText).text)
        login.setLoginData(null)
        VipTestHost.settle(300)
        assertTrue(page.scripts.isEmpty())
    }

    @Test
    fun startLoginOpensPhoneLoginAndTheLoginIsPushedToThePage() {
        open(h5("gc001"))
        assertFalse(bridge.isSupportPhoneLoginBySecurity())
        bridge.startLogin()
        VipTestHost.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("tallalix.intent.action.PHONE_LOGIN", shadowOf(app).nextStartedActivity.action)

        login.setLoginData(UserInfo("acc", "", "玩家", 0, "", "", "", 1, "launch-web-phone", 0, "", ""))
        VipTestHost.await { page.scripts.any { it.startsWith("if(window.receiveUserInfo) window.receiveUserInfo(") && it.contains("launch-web-phone") } }
        assertTrue(page.scripts.last().contains("_startLogin_phone") && page.scripts.last().contains("launch-web-phone"))
    }

    @Test
    fun luanchPayRunsTheOrderAndPushesTheUnpaidResultBack() {
        val server = PayServer()
        System.setProperty("obtezo.pay.baseUrl", server.baseUrl())
        val activity = open(h5("gc001")).get()
        bridge.luanchPay("""{"appKey":"gc001","accountId":"u-1","orderNumber":"EX-7","orderPrice":"600","orderTitle":"金币礼包"}""")
        VipTestHost.await { shadowOf(activity).peekNextStartedActivity() != null }
        val payPage = Robolectric.buildActivity(PayTransferActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        payPage.get().finish()
        payPage.pause().stop().destroy()
        VipTestHost.await { page.scripts.any { it.contains("_luanchPay") } }
        val result = page.scripts.single { it.contains("receivePayResult(") }
        assertTrue(result.startsWith("if(window.receivePayResult) window.receivePayResult("))
        assertTrue(result.contains("EX-7") && result.contains("-40007"))
        server.stop()
    }

    @Test
    fun heartShowsTheAntiAddictionReminderWhenTodaysMinutesAreUsed() {
        fileRealName("launch-web-minor", LocalDate.now().minusYears(12))
        useUpTodaysMinutes("launch-web-minor")
        login.setLoginData(UserInfo("acc", "", "玩家", 0, "", "", "", 1, "launch-web-minor", 0, "", ""))
        open(h5("gc001"))
        bridge.onMessage("""{"eventType":"heart","eventData":{}}""")
        VipTestHost.await { (ShadowDialog.getLatestDialog() as? GameTipDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.anti_addiction_reminder_title), dialog.findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun rewardVideoGoesThroughFenvezoBiddingAndItsEventsReachThePage() {
        open(h5("gc001"))
        bridge.addEventListener("adEvent", "onAdEvent")
        bridge.onMessage("""{"eventType":"showRewardVideoAd"}""")
        assertTrue(page.scripts.any { it.startsWith("if(typeof onAdEvent === 'function') { onAdEvent(\"adShowFailed\"") })
        bridge.loadRewardVideoAdH5()
        assertTrue(page.scripts.any { it.contains("onAdEvent(\"adLoadStart\"") })
        VipTestHost.await(15000) { page.scripts.any { it.contains("_loadRewardVideoAd") } }
        bridge.removeEventListener("adEvent", "onAdEvent")
        val before = page.scripts.size
        bridge.onMessage("""{"eventType":"showRewardVideoAd"}""")
        assertFalse(page.scripts.drop(before).any { it.contains("onAdEvent") })
    }
}

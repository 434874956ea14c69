/*
 * Robolectric tests that start X5WebViewActivity by an explicit intent and drive its page through
 * the bridge object named AndroidInterface. setUp points the home-URL property at a page on
 * GameCenterApiServer and the bidding property at UnionWebActivityTest's bidding server, then
 * stores privacy consent and runs MyApp.initFully. open then builds the activity, takes the
 * RecordingWebView shadow of the inner WebView and wraps it in a GamePage whose log collects what
 * the page prints. restoreBiddingUrl puts the bidding property back afterwards. The tests cover
 * back-key exit, request interception, phone and host-account login, the origin check on login,
 * payment and reward-ad events.
 */
package com.fenbeno.gamecenter.ui.activity

import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.stub.api.GameCenterApiServer
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.ixvirex.unionvipfusionclientlib.ui.PhoneLoginActivity
import com.obtezo.sdk.payment.PayTransferActivity
import com.obtezo.stub.pay.PayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast

/** The X5 game container started by an intent, on the X5 stand-in, with the API stand-in's game page calling its bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UnionWebActivityTest.RecordingWebView::class])
class X5WebViewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val bidding = UnionWebActivityTest.BIDDING_URL
    private var previousBiddingUrl: String? = null
    private lateinit var activity: X5WebViewActivity
    private lateinit var page: UnionWebActivityTest.RecordingWebView
    private lateinit var game: UnionWebActivityTest.GamePage

    @Before
    fun setUp() {
        // start() yields the server's base URL; the first test checks that the page loads exactly
        // this value.
        System.setProperty("gamecenter.x5.homeUrl", GameCenterApiServer.start() + "/h5/gc001")
        previousBiddingUrl = System.getProperty(bidding)
        System.setProperty(bidding, UnionWebActivityTest.bidding.baseUrl())
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        MyApp.getInstance().initFully()
    }

    /** Starts the container the way the system starts an exported activity. */
    private fun open() {
        val intent = Intent().setClassName(app.packageName, X5WebViewActivity::class.java.name)
        activity = Robolectric.buildActivity(X5WebViewActivity::class.java, intent).setup().get()
        // The container's first child is a ViewGroup whose first child is the WebView; @Config
        // makes its shadow a RecordingWebView.
        val x5 = activity.findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as ViewGroup
        page = Shadow.extract(x5.getChildAt(0) as WebView)
        game = UnionWebActivityTest.GamePage(page.lastLoadedUrl, page.getJavascriptInterface("AndroidInterface"))
        page.game = game
    }

    @After
    fun restoreBiddingUrl() {
        // With no earlier value the property is cleared rather than set.
        previousBiddingUrl?.let { System.setProperty(bidding, it) } ?: System.clearProperty(bidding)
    }

    @Test
    fun theHomePageLoadsOnTheSystemKernelAndBackTwiceCloses() {
        open()
        assertEquals(System.getProperty("gamecenter.x5.homeUrl"), page.lastLoadedUrl)
        assertEquals("SDK系统内核", ShadowToast.getTextOfLatestToast())
        // The first back press shows the exit hint and keeps the activity open; the second press
        // finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageWithoutAFaviconStartsAndItsRequestsLoadThemselves() {
        open()
        val x5 = activity.findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as ViewGroup
        val system = x5.getChildAt(0) as WebView
        // A null favicon must not break page start. shouldInterceptRequest returning null leaves
        // the request to the WebView's own loading.
        page.webViewClient.onPageStarted(system, page.lastLoadedUrl, null)
        assertNull(page.webViewClient.shouldInterceptRequest(system, UnionWebActivityTest.request(page.lastLoadedUrl + "/logo.png", false)))
    }

    @Test
    fun theLoginButtonRunsPhoneLoginAndTheUserReachesThePage() {
        open()
        // Eleven digits: 10,000,000 plus at most 89,999,998 keeps the tail at eight digits, so the
        // smallest number is 13910000000.
        val phone = "139" + (10_000_000 + (Math.random() * 89_999_999).toInt())
        // Evaluated only for its effect before login starts; the value is unused.
        VipTestHost.server
        game.run("login()")
        // Without a host account app the page logs phoneLoginBySecurity false, and a PHONE_LOGIN
        // intent is started.
        assertTrue(game.log.contains("phoneLoginBySecurity false"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("tallalix.intent.action.PHONE_LOGIN", intent.action)
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
        login.mPhoneNumEditText.setText(phone)
        login.mCheckBox.isChecked = true
        login.mGetVerifiedBtn.performClick()
        // Waits up to 15 s for the server to hold a code for this number, then types that code.
        VipTestHost.await(15_000) { VipTestHost.server.lastCode(phone) != null }
        login.mEtVerityCode.setText(VipTestHost.server.lastCode(phone))
        login.mLoginBtn.performClick()
        VipTestHost.await(15_000) { game.log.lines().any { it.startsWith("userInfo {") } }
        assertTrue(game.run("accountId").toString().isNotEmpty())
    }

    @Test
    fun aPageOfAnotherOriginCannotStartTheLogin() {
        open()
        val system = (activity.findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as ViewGroup).getChildAt(0) as WebView
        val home = page.lastLoadedUrl
        page.webViewClient.onPageStarted(system, home.replace("127.0.0.1", "localhost"), null)
        game.run("login()")
        assertNull(shadowOf(app).nextStartedActivity)
        page.webViewClient.onPageStarted(system, home, null)
        game.run("login()")
        assertEquals("tallalix.intent.action.PHONE_LOGIN", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun withTheHostAccountAppTheLoginButtonLogsInThroughItAndTheAccountReachesThePage() {
        // Waits up to 15 s for isRecentRequest to become false before installing the host account
        // app.
        VipTestHost.await(15_000) { !CommunicationManager.isRecentRequest() }
        VipTestHost.install(app)
        open()
        game.run("login()")
        assertTrue(game.log.contains("phoneLoginBySecurity true"))
        // Success needs a loginInfo line whose openID is a non-empty quoted string, and no login
        // activity may start.
        VipTestHost.await(15_000) { game.log.lines().any { it.startsWith("loginInfo {") && Regex("\"openID\": \"[^\"]+\"").containsMatchIn(it) } }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun thePayButtonRunsTheOrderAndTheUnpaidResultReachesThePage() {
        open()
        val server = PayServer()
        // Set before pay() runs; the server is stopped at the end of the test.
        System.setProperty("obtezo.pay.baseUrl", server.baseUrl())
        game.run("pay()")
        VipTestHost.await { shadowOf(activity).peekNextStartedActivity() != null }
        val payPage = Robolectric.buildActivity(PayTransferActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The pay page is closed without paying, so the page log receives a payResult with this
        // order prefix and error code.
        payPage.get().finish()
        payPage.pause().stop().destroy()
        VipTestHost.await { game.log.contains("payResult") }
        val result = game.log.lines().single { it.startsWith("payResult") }
        assertTrue(result.contains("\"orderNumber\": \"gc001-") && result.contains("\"errorCode\": \"-40007\""))
        server.stop()
    }

    @Test
    fun rewardVideoGoesThroughFenvezoBiddingAndItsEventsReachThePage() {
        open()
        game.run("AndroidInterface.addEventListener('adEvent', 'onAdEvent'); showAd()")
        // showAd before any loadAd must fail with adShowFailed.
        assertTrue(game.log.contains("adEvent adShowFailed"))
        game.run("loadAd()")
        assertTrue(game.log.contains("adEvent adLoadStart"))
        VipTestHost.await(15000) { game.log.contains("adEvent adLoaded") }
        game.run("showAd()")
        VipTestHost.await { game.log.contains("adEvent adClose") }
        assertTrue(game.log.contains("adEvent adReward"))
        // After stopAdEvents the log length is noted; a later showAd must add no adEvent text
        // within 300 ms.
        game.run("stopAdEvents()")
        val before = game.log.length
        game.run("showAd()")
        VipTestHost.settle(300)
        assertFalse(game.log.substring(before).contains("adEvent"))
    }
}

/*
 * Drives UnionWebActivity under Robolectric and runs its game page in Rhino, so the page script
 * and the activity's JavaScript bridge call each other as they would in a browser.
 * RecordingWebView shadows every WebView, keeps each script the activity evaluates and passes it
 * on to the GamePage. GamePage runs the page's inline script with AndroidInterface bound to the
 * real bridge object. setUp starts the API server, points the bidding property at a BiddingServer,
 * clears preferences and initialises the app, and restoreBiddingUrl puts the property back
 * afterwards. Each test calls open first, because open assigns page and game, and the tests then
 * check what the page wrote to its log element.
 */
package com.fenbeno.gamecenter.ui.activity

import android.app.Application
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.view.View
import android.widget.EditText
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
import com.fenvezo.ads.union.TeenModeSettings
import com.fenvezo.stub.bidding.BiddingServer
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.obtezo.sdk.payment.PayTransferActivity
import com.obtezo.stub.pay.PayServer
import java.net.URL
import java.time.Duration
import java.time.LocalDate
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/** The H5 game container as GameJumpManager opens it, its bridge called on the interface object as the page calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UnionWebActivityTest.RecordingWebView::class])
class UnionWebActivityTest {
    /** Keeps every script the container runs in the page. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        /**
         * Scripts are kept in call order. A test that expects the activity never to touch the page
         * checks that this list stays empty.
         */
        val scripts = mutableListOf<String>()
        /**
         * Set by open once the bridge exists. While it is null, scripts are only recorded and
         * nothing runs them.
         */
        var game: GamePage? = null

        @Implementation
        public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            // The same script goes to the Rhino page, so callbacks the activity sends, such as
            // login or ad events, reach the page's handlers and show in its log.
            game?.run(script)
            super.evaluateJavascript(script, callback)
        }
    }

    /** The stand-in's game page as a browser would run it: its script in Rhino, AndroidInterface bound to the bridge. */
    class GamePage(url: String, bridge: Any) {
        /**
         * Built once per page in a fixed order. The bridge is bound before any page code runs, the
         * browser shim comes next so window, document and the timers exist, and the page's own
         * script runs last.
         */
        private val scope: Scriptable = js { cx ->
            cx.initStandardObjects().also {
                ScriptableObject.putProperty(it, "AndroidInterface", Context.javaToJS(bridge, it))
                cx.evaluateString(it, BROWSER, "browser", 1, null)
                // The HTML is fetched over HTTP from the address the activity was given, so it
                // comes from the running API server.
                val html = URL(url).readText()
                // The greedy group takes everything from the first <script> to the last </script>,
                // so the page code must sit in one element. A page with no script element fails on
                // the !!.
                cx.evaluateString(it, Regex("<script>(.*)</script>", RegexOption.DOT_MATCHES_ALL).find(html)!!.groupValues[1], url, 1, null)
            }
        }
        /**
         * The log element is read again on every access, so tests can poll it while callbacks keep
         * arriving.
         */
        val log get() = run("document.getElementById('log').textContent").toString()

        /**
         * Every evaluation runs in the one scope built above, so functions and variables the page
         * defined stay visible. The result is whatever Rhino returns for the last expression.
         */
        fun run(script: String): Any? = js { it.evaluateString(scope, script, "container", 1, null) }

        /**
         * Rhino ties a Context to the current thread. Each block enters one, and the finally exits
         * it, so a throwing script does not leave the thread's Context entered.
         */
        private fun <T> js(block: (Context) -> T): T {
            val cx = Context.enter()
            try {
                // Level -1 makes Rhino interpret scripts instead of compiling them to Java
                // classes.
                cx.optimizationLevel = -1
                cx.languageVersion = Context.VERSION_ES6
                return block(cx)
            } finally {
                Context.exit()
            }
        }

        /**
         * setTimeout runs its task at once and setInterval never runs, so delayed page code
         * happens inside the call that scheduled it. postMessage calls every message listener
         * synchronously with {data}, and listeners for any other event type are ignored.
         */
        private companion object {
            /** What the page uses of a browser: message events, timers and its log element. */
            const val BROWSER = """
                var window = this, listeners = [], logElement = { textContent: '' };
                window.addEventListener = function (type, listener) { if (type == 'message') listeners.push(listener); };
                window.postMessage = function (data) { listeners.forEach(function (listener) { listener({ data: data }); }); };
                function setTimeout(task) { task(); }
                function setInterval() {}
                var document = { getElementById: function () { return logElement; } };
            """
        }
    }

    companion object {
        /**
         * Name of the system property that both container tests point at the bidding server and
         * then restore.
         */
        const val BIDDING_URL = "fenvezo.bidding.baseUrl"
        /** A GET request of the page's main frame or of one of its resources. */
        fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            // The tests pass false for a sub-resource such as /logo.png and true for the page
            // itself, and the container's error handling branches on this.
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        /** What the web view hands on when a load fails. */
        val failure = object : WebResourceError() {
            // The same refused-connection error is returned whichever request it is paired with.
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        }
        /** Own server: BiddingServer.start() keeps one per Robolectric sandbox but sets the shared property only once. */
        val bidding by lazy { BiddingServer() }
    }

    /**
     * Null means the property was unset before the test, which tells restoreBiddingUrl to clear it
     * instead of setting it.
     */
    private var previousBiddingUrl: String? = null
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Fetched from the app-wide provider on every use, so setLoginData here reaches whatever else
     * holds that view model.
     */
    private val login get() = GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    private lateinit var page: RecordingWebView
    private lateinit var game: GamePage

    @Before
    fun setUp() {
        GameCenterApiServer.start()
        // Saved before it is overwritten, so later tests in the same JVM see the old value again.
        previousBiddingUrl = System.getProperty(BIDDING_URL)
        // Set before every test because restoreBiddingUrl removes it after each one, and the
        // lazily created server sets it only once.
        System.setProperty(BIDDING_URL, bidding.baseUrl())
        SpUtils.getSp(app).edit().clear().commit() // SpUtils keeps the preferences of the first test
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        MyApp.getInstance().initFully()
    }

    @After
    fun restoreBiddingUrl() {
        previousBiddingUrl?.let { System.setProperty(BIDDING_URL, it) } ?: System.clearProperty(BIDDING_URL)
    }

    /** Opens the container the way GameJumpManager does. */
    private fun open(url: String): ActivityController<UnionWebActivity> {
        // start only records an intent on the shadow application. buildActivity then runs that
        // recorded intent through create, start and resume.
        UnionWebActivity.start(app, url, "游戏")
        val container = Robolectric.buildActivity(UnionWebActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The shadow here is the RecordingWebView named in @Config, which gives access to the
        // recorded scripts and the last loaded URL.
        page = Shadow.extract(container.get().findViewById<WebView>(R.id.union_web_view))
        // When the activity registered no AndroidInterface, as the invalid-URL test expects, game
        // stays uninitialised and no page-finished callback is sent.
        page.getJavascriptInterface("AndroidInterface")?.let { bridge ->
            game = GamePage(url, bridge)
            page.game = game
            // Robolectric's WebView loads nothing, so the test reports the page as finished
            // itself. This happens after game is linked, so scripts the activity sends from
            // onPageFinished reach the page.
            page.webViewClient.onPageFinished(container.get().findViewById(R.id.union_web_view), url)
        }
        return container
    }

    /**
     * For example, gc001 gives <API base>/h5/gc001, that game's page on the API server.
     */
    private fun h5(appKey: String) = "${GameCenterApiServer.getBaseUrl()}/h5/$appKey"

    @Test
    fun theGameLoadsAndItsStartAndEndAreReported() {
        val container = open(h5("gc001"))
        assertEquals(h5("gc001"), page.lastLoadedUrl)
        // A lambda, so the second check reads events that were logged after the activity was
        // destroyed.
        val events = { ShadowLog.getLogsForTag("GameCenterEvent").map { it.msg } }
        assertTrue(events().any { it.startsWith("game_start") && it.contains("game_id=gc001") })
        // Three minutes of main-looper time pass, so delayed work the container scheduled runs
        // before it is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        container.pause().stop().destroy()
        assertTrue(events().any { it.startsWith("game_end") && it.contains("game_id=gc001") })
    }

    @Test
    fun aFailedImageKeepsThePageWhileAFailedPageShowsTheError() {
        val activity = open(h5("gc001")).get()
        val view = activity.findViewById<WebView>(R.id.union_web_view)
        // A sub-resource failure leaves the web view visible. Only the main-frame failure hides it
        // and shows the error text.
        page.webViewClient.onReceivedError(view, request(h5("gc001") + "/logo.png", false), failure)
        assertEquals(View.VISIBLE, view.visibility)
        page.webViewClient.onReceivedError(view, request(h5("gc001"), true), failure)
        assertEquals(View.GONE, view.visibility)
        assertEquals("页面加载失败", activity.findViewById<TextView>(R.id.unionWebLoadErrorText).text)
    }

    @Test
    fun anInvalidUrlShowsTheErrorAndLoginChangesAreSkipped() {
        val activity = open("ftp://example/game").get()
        assertEquals("无效的URL地址", activity.findViewById<TextView>(R.id.unionWebLoadErrorText).text)
        // Login changes after the failed open. settle allows 300 ms for any observer to react, and
        // the page must receive no script at all.
        login.setLoginData(null)
        VipTestHost.settle(300)
        assertTrue(page.scripts.isEmpty())
    }

    @Test
    fun theLoginButtonOpensPhoneLoginAndTheLoginReachesThePage() {
        open(h5("gc001"))
        // Calls the page's own login function, which goes through AndroidInterface. The page logs
        // the bridge's answer.
        game.run("login()")
        assertTrue(game.log.contains("phoneLoginBySecurity false"))
        // The phone-login intent is started asynchronously, so the test waits for it before taking
        // it off the queue.
        VipTestHost.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("tallalix.intent.action.PHONE_LOGIN", shadowOf(app).nextStartedActivity.action)

        // "launch-web-phone" works as a marker. The next two checks find it in the page's log,
        // first in its userInfo line and then in the _startLogin_phone callback.
        login.setLoginData(UserInfo("acc", "", "玩家", 0, "", "", "", 1, "launch-web-phone", 0, "", ""))
        VipTestHost.await { game.log.lines().any { it.startsWith("userInfo {") && it.contains("launch-web-phone") } }
        assertTrue(game.log.lines().any { it.startsWith("callBack") && it.contains("_startLogin_phone") && it.contains("launch-web-phone") })
    }

    @Test
    fun thePayButtonRunsTheOrderAndTheUnpaidResultReachesThePage() {
        val server = PayServer()
        // The pay address has to be in place before pay() runs.
        System.setProperty("obtezo.pay.baseUrl", server.baseUrl())
        val activity = open(h5("gc001")).get()
        game.run("pay()")
        VipTestHost.await { shadowOf(activity).peekNextStartedActivity() != null }
        val payPage = Robolectric.buildActivity(PayTransferActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Leaving the pay screen without paying makes the container report an unpaid result: error
        // code -40007 and an order number starting with gc001-.
        payPage.get().finish()
        payPage.pause().stop().destroy()
        VipTestHost.await { game.log.contains("_luanchPay") }
        // single also checks that exactly one result was reported.
        val result = game.log.lines().single { it.startsWith("payResult") }
        assertTrue(result.contains("\"orderNumber\": \"gc001-") && result.contains("\"errorCode\": \"-40007\""))
        server.stop()
    }

    @Test
    fun theHeartbeatShowsTheAntiAddictionReminderWhenTodaysMinutesAreUsed() {
        // A player registered as 12 years old who has used up today's minutes, so the first
        // heartbeat must bring up the reminder.
        fileRealName("launch-web-minor", LocalDate.now().minusYears(12))
        useUpTodaysMinutes("launch-web-minor")
        login.setLoginData(UserInfo("acc", "", "玩家", 0, "", "", "", 1, "launch-web-minor", 0, "", ""))
        open(h5("gc001"))
        game.run("send('heart', {})")
        VipTestHost.await { (ShadowDialog.getLatestDialog() as? GameTipDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.anti_addiction_reminder_title), dialog.findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun outsideThePlayHoursTeenModeStopsTheGameUntilItsPasswordTurnsItOff() {
        // Play hours 0 to 0 leave no allowed time, so any moment of the day is outside them. The
        // finally sets them back to 20 to 21 for later tests.
        GameCenterApiServer.setMinorPlayHours(0, 0)
        try {
            // Registered as 30 years old, so until teen mode is turned on the empty play hours
            // must not stop this player.
            fileRealName("launch-web-teen", LocalDate.now().minusYears(30))
            login.setLoginData(UserInfo("acc", "", "玩家", 0, "", "", "", 1, "launch-web-teen", 0, "", ""))
            open(h5("gc001"))
            game.run("send('heart', {})")
            VipTestHost.settle(300)
            assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true) // adults outside teen mode play on

            TeenModeSettings.setTeenModePassword(app, "2468")
            TeenModeSettings.enableTeenMode(app)
            game.run("send('heart', {})")
            VipTestHost.await { (ShadowDialog.getLatestDialog() as? GameTipDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(app.getString(R.string.teen_game_time_limit_title), dialog.findViewById<TextView>(R.id.tvTitle).text)
            // The positive button leads to SettingsActivity, where the password is entered.
            dialog.findViewById<TextView>(R.id.btnPositive).performClick()

            val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // Idling lets the settings page finish setting up before the password is typed.
            shadowOf(Looper.getMainLooper()).idle()
            settings.findViewById<EditText>(R.id.teenPasswordInput).setText("2468")
            settings.findViewById<View>(R.id.teenPasswordConfirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(TeenModeSettings.isTeenModeEnabled(app))
            assertTrue(settings.isFinishing)

            // the password page turned (recreated) before the password is entered still turns teen mode off
            TeenModeSettings.enableTeenMode(app)
            // recreate() rebuilds the activity from the same intent, the way a rotation would,
            // before the password is entered.
            val turned = Robolectric.buildActivity(SettingsActivity::class.java, settings.intent).setup().recreate().get()
            shadowOf(Looper.getMainLooper()).idle()
            turned.findViewById<EditText>(R.id.teenPasswordInput).setText("2468")
            turned.findViewById<View>(R.id.teenPasswordConfirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(TeenModeSettings.isTeenModeEnabled(app))
        } finally {
            GameCenterApiServer.setMinorPlayHours(20, 21)
        }
    }

    @Test
    fun rewardVideoGoesThroughFenvezoBiddingAndItsEventsReachThePage() {
        open(h5("gc001"))
        game.run("loadAd()")
        assertTrue(game.log.contains("adEvent adLoadStart"))
        // Loading goes through the bidding server, so up to 15 seconds are allowed.
        VipTestHost.await(15000) { game.log.contains("adEvent adLoaded") }
        game.run("showAd()")
        VipTestHost.await { game.log.contains("adEvent adClose") }
        assertTrue(game.log.contains("adEvent adReward"))
        assertTrue(game.log.lines().any { it.startsWith("callBack") && it.contains("_showRewardVideoAd") && it.contains("adReward") })
        game.run("stopAdEvents()")
        // Marks where the log ended, so only lines written after stopAdEvents are checked.
        val before = game.log.length
        game.run("send('showRewardVideoAd', {})")
        assertFalse(game.log.substring(before).contains("adEvent"))
    }
}

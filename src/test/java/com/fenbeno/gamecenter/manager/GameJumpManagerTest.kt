package com.fenbeno.gamecenter.manager

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.OftenGameListRequest
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.ui.activity.UnionWebActivity
import com.fenbeno.gamecenter.ui.dialog.GameCenterPrivacyDialog
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenbeno.stub.api.GameCenterApiServer
import com.fenvezo.ads.union.GameTipDialog
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Files a real name born on [birth] for [account] on the stand-in server, as the real-name page does. */
internal fun fileRealName(account: String, birth: LocalDate) {
    val body = "110105" + birth.toString().replace("-", "") + "001"
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val idCard = body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * weights[it] } % 11]
    runBlocking { NetworkService.getInstance().submitRealNameAuth(mapOf("realName" to "张三", "idCard" to idCard, "accountId" to account)).getOrThrow() }
}

/** Marks the daily minutes of a minor [account] (60 in the stand-in's data) as played. */
internal fun useUpTodaysMinutes(account: String) {
    @Suppress("UNCHECKED_CAST")
    val played = GameCenterApiServer::class.java.getDeclaredField("playedMinutes").apply { isAccessible = true }.get(null) as MutableMap<String, Int>
    played[account] = 60
}

/** GameJumpManager.start under MyApp against the stand-in API server: one test per branch of the launch checks. */
@RunWith(RobolectricTestRunner::class)
class GameJumpManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: FragmentActivity
    private val errors = mutableListOf<String>()
    private var launched = 0

    @Before
    fun setUp() {
        GameCenterApiServer.start()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SpUtils.getSp(app).edit().clear().commit() // SpUtils keeps the preferences of the first test
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        GameJumpManager.clearHomeRefresh()
    }

    private fun start(idOrUrl: String, appKey: String) = GameJumpManager.start(idOrUrl, "游戏", appKey = appKey,
        activity = activity, onSuccess = { launched++ }, onError = { errors += it })

    private fun h5(appKey: String) = "${GameCenterApiServer.getBaseUrl()}/h5/$appKey"

    /** Logs [account] in as the login screen does and, given a birth date, files its real name on the server. */
    private fun login(account: String, birth: LocalDate? = null) {
        GlobalViewModelProvider.provider.get(LoginViewModel::class.java).setLoginData(LoginInfo("玩家", account))
        if (birth != null) fileRealName(account, birth)
    }

    private fun tipDialog(): GameTipDialog? = ShadowDialog.getLatestDialog() as? GameTipDialog

    private fun GameTipDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun withoutConsentThePrivacyDialogShowsAndNothingStarts() {
        UserPrivacyUtils.setPrivacyAgreed(app, false)
        start(h5("gc001"), "gc001")
        VipTestHost.settle(300)
        assertTrue(activity.supportFragmentManager.fragments.any { it is GameCenterPrivacyDialog })
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun withoutLoginOrNetworkTheLaunchStops() {
        start(h5("gc001"), "gc001")
        VipTestHost.await { ShadowToast.getTextOfLatestToast() == "请登录后再试" }

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        login("launch-offline")
        start(h5("gc001"), "gc001")
        assertEquals(listOf("网络未连接，请检查网络设置后重试"), errors)
        VipTestHost.settle(300)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutRealNameTheDialogLeadsToAuthentication() {
        login("launch-no-real-name")
        start(h5("gc001"), "gc001")
        VipTestHost.await { tipDialog()?.isShowing == true }
        val dialog = tipDialog()!!
        assertEquals(app.getString(R.string.no_real_name_auth_msg), dialog.text(R.id.tvMessage))
        assertEquals("退出游戏", dialog.text(R.id.btnNegative))
        assertEquals("完善身份信息", dialog.text(R.id.btnPositive))
        dialog.findViewById<TextView>(R.id.btnPositive).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component!!.className)
        assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == "real_name_auth" })
        assertEquals(0, launched)
    }

    @Test
    fun aMinorWhoseMinutesAreUsedGetsTheAntiAddictionReminder() {
        login("launch-minor", LocalDate.now().minusYears(12))
        useUpTodaysMinutes("launch-minor")
        start(h5("gc001"), "gc001")
        VipTestHost.await { tipDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.anti_addiction_reminder_title), tipDialog()!!.text(R.id.tvTitle))
        assertTrue(tipDialog()!!.text(R.id.tvMessage).contains("防沉迷"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, launched)
    }

    @Test
    fun anAdultOpensTheGameContainerAndTheGameJoinsOftenPlayed() {
        login("launch-adult", LocalDate.now().minusYears(30))
        start(h5("gc002"), "gc002")
        VipTestHost.await { launched == 1 && GameJumpManager.homeNeedsRefresh }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(UnionWebActivity::class.java.name, next.component!!.className)
        assertEquals(h5("gc002"), next.getStringExtra("web_url"))
        val often = runBlocking { NetworkService.getInstance().getOftenGameList(OftenGameListRequest(1, 10, "launch-adult")).getOrThrow() }
        assertEquals(listOf("gc002"), often.list!!.map { it.appKey })
    }

    @Test
    fun aWechatMiniGameWithoutWechatEndsInTheInstallHint() {
        login("launch-wechat")
        start("gh_a1b2c3000009", "gc010")
        VipTestHost.await { errors.isNotEmpty() }
        assertEquals(listOf("请安装微信后再试"), errors)
        VipTestHost.settle(300)
        assertFalse(GameJumpManager.homeNeedsRefresh)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

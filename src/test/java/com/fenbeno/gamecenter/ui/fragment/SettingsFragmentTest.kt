/*
 * Walks through the entries of the settings activity and its login and real-name states. The first
 * test opens each entry and checks the started intent, toast or dialog, or the fragment placed in
 * the container, returning with the back button. The second test seeds a local user and logs in
 * through the shared login view model. It then submits a real name straight to the API and reopens
 * the page to see the masked info before logging out. Opened activities are destroyed and
 * preferences cleared after each test, because the view model and the preferences outlive it.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.gamecenter.data.database.UserEntity
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.ui.fragment.teen.RealNameAuthFragment
import com.fenbeno.gamecenter.ui.fragment.teen.RealNameInfoFragment
import com.fenbeno.gamecenter.ui.fragment.teen.TeenModeFragment
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenbeno.stub.api.GameCenterApiServer
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.tallalix.lite.ui.activity.WebActivity
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings page: its entries, the login button and the real-name entry. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Fetched from a process-wide provider and not created here, so its state is shared beyond
     * this test.
     */
    private val login = GlobalViewModelProvider.provider.get(LoginViewModel::class.java)

    private val opened = mutableListOf<ActivityController<*>>()
    private fun open(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().also { opened += it }.get()
    private fun SettingsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun SettingsActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * The fragment currently in the container, which tells which sub-page is open.
     */
    private fun SettingsActivity.top() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** SpUtils and the login view model live for the whole JVM: leave no preferences or observing pages to the next test. */
    @After
    fun cleanUp() {
        opened.forEach { it.pause().stop().destroy() }
        SpUtils.getSp(app).edit().clear().commit()
    }

    @Test
    fun entriesOpenTeenModeSystemSettingsFeedbackAndAbout() {
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        val settings = open()
        assertEquals("设置", settings.text(R.id.tvTitle))
        assertTrue(settings.text(R.id.versionText).startsWith("当前版本: "))

        settings.click(R.id.checkUpdateLayout)
        assertEquals("检查更新中...", toast())

        // app details → app list → system settings, each tried when the one before has no screen
        shadowOf(app).checkActivities(true)
        val system = ComponentName("com.android.settings", "Settings")
        shadowOf(app.packageManager).addActivityIfNotPresent(system)
        // The settings activity first answers only the general settings action. Both more specific
        // intents fail, so the last fallback starts together with its hint toast.
        shadowOf(app.packageManager).addIntentFilterForActivity(system, IntentFilter(Settings.ACTION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        settings.click(R.id.privacySettingsLayout)
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertEquals("请在设置中找到应用管理来配置权限", toast())
        // Adding the app-details filter with the package scheme lets the first choice resolve, so
        // the next tap starts it with this app's package URI.
        shadowOf(app.packageManager).addIntentFilterForActivity(system, IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("package") })
        settings.click(R.id.privacySettingsLayout)
        val details = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:" + app.packageName, details.dataString)
        // Turned off again so later starts are recorded without needing to resolve.
        shadowOf(app).checkActivities(false)

        settings.click(R.id.feedbackLayout)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        settings.click(R.id.teenModeLayout)
        // Fragment changes are waited for, and the title follows whichever sub-page is open.
        VipTestHost.await { settings.top() is TeenModeFragment }
        assertEquals("青少年模式", settings.text(R.id.tvTitle))
        settings.click(R.id.btnBack)
        VipTestHost.await { settings.top() is SettingsFragment }
        assertEquals("设置", settings.text(R.id.tvTitle))

        settings.click(R.id.aboutLayout)
        VipTestHost.await { settings.top() is AboutFragment }
        assertEquals("关于", settings.text(R.id.tvTitle))
        settings.click(R.id.privacy_policy)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("web_url")!!.endsWith("/privacy.html"))
        settings.click(R.id.userAgreementLayout)
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("web_url")!!.endsWith("/user_agreement.html"))
        settings.click(R.id.appRegistrationLayout)
        val icp = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(icp.findViewById<TextView>(android.R.id.message)!!.text.contains("ICP备"))
    }

    @Test
    fun loginLabelFollowsTheStateAndRealNameEntryOpensFormOrMaskedInfo() {
        GameCenterApiServer.start()
        // A unique openId per run keeps server records from earlier runs from matching this
        // account.
        val openId = "settings-" + System.nanoTime()
        runBlocking {
            // Inserted before login.init, so the user is already in the database when the view
            // model initialises.
            GameCenterDatabase.getDatabase(app).userDao().insertUser(UserEntity("a1", "", "用户S", 0, "", "", "", 1, openId, 0, "", ""))
        }
        login.init(app)
        var settings = open()
        VipTestHost.await(15_000) { settings.text(R.id.logoutButton) == "退出登录" }
        // no identity on the server yet: the prompt and a dialog lead to the form
        VipTestHost.await(15_000) { settings.text(R.id.nameAuthText) == "完善个人信息，享受更多服务" }
        // The positive button of the prompt dialog leads to the form.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnPositive).performClick()
        VipTestHost.await { settings.top() is RealNameAuthFragment }
        assertEquals("身份认证", settings.text(R.id.tvTitle))

        // The ISO date with its dashes removed gives eight digits: year, month and day.
        val birth = LocalDate.now().minusYears(30).toString().replace("-", "")
        // A fixed six-digit prefix, the birth date and three more digits make the 17-digit body.
        val body = "110105${birth}001"
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // Each body digit is multiplied by its weight and the products are summed. The sum mod 11
        // indexes the check string, so a remainder of 0 gives '1' and a remainder of 2 gives 'X'.
        val idCard = body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * weights[it] } % 11]
        // Submitted straight to the API, skipping the form. A new page is then opened so it loads
        // the identity again.
        runBlocking { NetworkService.create().submitRealNameAuth(mapOf("realName" to "张三丰", "idCard" to idCard, "accountId" to openId)).getOrThrow() }
        settings = open()
        VipTestHost.await(15_000) { settings.text(R.id.nameAuthText) == "已实名" }
        settings.click(R.id.nameAuthText)
        VipTestHost.await(15_000) { settings.top() is RealNameInfoFragment && settings.text(R.id.idNumberText).isNotEmpty() }
        // The name keeps only its first and last characters visible.
        assertEquals("张*丰", settings.text(R.id.nameText))
        // The ID shows only its first and last characters with 16 stars between them, 18
        // characters in all.
        assertEquals(idCard.first() + "*".repeat(16) + idCard.last(), settings.text(R.id.idNumberText))
        settings.click(R.id.btnBack)
        VipTestHost.await { settings.top() is SettingsFragment }

        settings.click(R.id.logoutButton)
        // After logout the button offers login again, the real-name line is empty and the stored
        // account id is cleared.
        VipTestHost.await(15_000) { settings.text(R.id.logoutButton) == "登录" }
        assertEquals("", settings.text(R.id.nameAuthText))
        assertEquals("", SpUtils.getString(app, "account_id"))
    }
}

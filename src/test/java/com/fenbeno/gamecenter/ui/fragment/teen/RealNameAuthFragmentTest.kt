package com.fenbeno.gamecenter.ui.fragment.teen

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.net.ApiException
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.ui.fragment.SettingsFragment
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.stub.api.GameCenterApiServer
import com.fenvezo.ads.union.TeenModeSettings
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The real-name form: its own ID check, the server's answer, the teen flag from the age and where a submit returns. */
@RunWith(RobolectricTestRunner::class)
class RealNameAuthFragmentTest {
    /**
     * Application context shared by every test in this JVM; SpUtils reads and writes its
     * preferences here.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val opened = mutableListOf<ActivityController<*>>()

    /** An 18-digit ID number with a valid check digit for someone [years] old. */
    private fun idCard(years: Long): String {
        // yyyy-MM-dd loses its dashes to give 8 digits: 6 + 8 + 3 = 17 digits, one per weight
        // below.
        val body = "110105" + LocalDate.now().minusYears(years).toString().replace("-", "") + "002"
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // Mod-11 check digit: the weighted sum % 11 indexes "10X98765432". A remainder of 0 gives
        // '1', and 2 gives 'X'.
        return body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * weights[it] } % 11]
    }

    /** SpUtils and the login view model live for the whole JVM: leave no preferences or observing pages to the next test. */
    @After
    fun cleanUp() {
        // Destroying each page stops it observing the JVM-wide login view model, so a later test's
        // login changes reach no stale page.
        opened.forEach { it.pause().stop().destroy() }
        // commit() rather than apply() so the clear is on disk before the next test reads any
        // preference.
        SpUtils.getSp(app).edit().clear().commit()
    }

    @Test
    fun wrongIdIsRefusedAndTheAgeSetsOrClearsTheTeenFlagThenThePageReturns() {
        GameCenterApiServer.start()
        val account = "realname-" + System.nanoTime()
        // The form submits under the account_id stored in preferences.
        SpUtils.putString(app, "account_id", account)
        /** Opened as a game launch opens it, or from the Settings page as its real-name entry does. */
        fun submit(id: String, fromSettings: Boolean = false): SettingsActivity {
            // With "real_name_auth" the activity opens straight on the form; with null it opens on
            // the settings page.
            val intent = SettingsActivity.createIntent(app, if (fromSettings) null else "real_name_auth")
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().also { opened += it }.get()
            if (fromSettings) {
                settings.loadFragment(RealNameAuthFragment(), "身份认证")
                // Runs the pending fragment transaction so findFragmentById below sees the form.
                shadowOf(Looper.getMainLooper()).idle()
            }
            val form = settings.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as RealNameAuthFragment
            form.requireView().findViewById<EditText>(R.id.realNameInput).setText("王小明")
            form.requireView().findViewById<EditText>(R.id.idNumberInput).setText(id)
            form.requireView().findViewById<CheckBox>(R.id.agreementCheckbox).isChecked = true
            form.requireView().findViewById<View>(R.id.submitButton).performClick()
            // Confirms the dialog shown after submit.
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnPositive).performClick()
            return settings
        }

        val minor = idCard(12)
        // The last character always differs from the right check digit: '1' replaces '0', and '0'
        // replaces anything else, 'X' included.
        submit(minor.dropLast(1) + if (minor.last() == '0') '1' else '0')
        VipTestHost.await { ShadowToast.getTextOfLatestToast() == "身份证号格式不正确" }
        // Gives any request time to reach the server. The query must still fail with 1016, so the
        // refused number never got there.
        VipTestHost.settle(500)
        val none = runBlocking { NetworkService.create().queryIdentityInfo(mapOf("accountId" to account)) }
        assertEquals(1016, (none.exceptionOrNull() as ApiException).code)

        // opened from a game launch it is the only page: it closes, back to where the game was tapped
        val fromGame = submit(minor)
        // Someone aged 12 sets the global teen flag.
        VipTestHost.await(15_000) { TeenModeSettings.isGlobalTeenModeFlag(app) }
        assertTrue(fromGame.isFinishing)

        val fromSettings = submit(idCard(30), fromSettings = true)
        VipTestHost.await(15_000) { !TeenModeSettings.isGlobalTeenModeFlag(app) }
        VipTestHost.await { fromSettings.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SettingsFragment }
        assertFalse(fromSettings.isFinishing)
        // The birth date is exactly 30 years before today, so the server reports age 30.
        assertEquals(30, runBlocking { NetworkService.create().queryIdentityInfo(mapOf("accountId" to account)).getOrThrow() }.age)
    }
}

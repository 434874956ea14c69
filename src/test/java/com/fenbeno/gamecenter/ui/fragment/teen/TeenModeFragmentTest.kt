/*
 * Drives the settings screen through one teen-mode cycle: switch it on with a four-digit password,
 * then switch it off, first with a wrong password and then with the right one. Each step clicks
 * real views and polls with VipTestHost until the fragment on top of R.id.fragmentContainer has
 * the expected type, so navigation is checked by fragment type rather than by timing. The state
 * the steps share is the preference store read through TeenModeSettings, which cleanUp wipes after
 * the test along with each activity listed in opened.
 */
package com.fenbeno.gamecenter.ui.fragment.teen

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.ui.fragment.SettingsFragment
import com.fenvezo.ads.union.TeenModeSettings
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Teen mode from the settings page: turning it on sets a password, turning it off needs that password. */
@RunWith(RobolectricTestRunner::class)
class TeenModeFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Holds each ActivityController the test builds, so cleanUp can take every one of them down.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** SpUtils and the login view model live for the whole JVM: leave no preferences or observing pages to the next test. */
    @After
    fun cleanUp() {
        // Runs each controller back through pause, stop and destroy, the reverse of the setup() it
        // went through.
        opened.forEach { it.pause().stop().destroy() }
        // commit() writes synchronously, so the cleared preferences are on disk before the next
        // test starts reading them.
        SpUtils.getSp(app).edit().clear().commit()
    }

    @Test
    fun onSetsAPasswordAndOffVerifiesIt() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().also { opened += it }.get()
        // Whichever fragment sits in the container right now; the waits below pass only once a
        // fragment transaction has actually run.
        fun top() = settings.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        fun text(id: Int) = settings.findViewById<TextView>(id).text.toString()
        // Types a password, confirms it, then runs the main looper for 300 ms so the toast or
        // navigation it causes has happened before the caller asserts.
        fun enter(password: String) {
            settings.findViewById<EditText>(R.id.teenPasswordInput).setText(password)
            settings.findViewById<View>(R.id.teenPasswordConfirm).performClick()
            VipTestHost.settle(300)
        }
        fun openTeenMode() {
            settings.findViewById<View>(R.id.teenModeLayout).performClick()
            VipTestHost.await { top() is TeenModeFragment }
        }

        openTeenMode()
        assertEquals(app.getString(R.string.teen_mode_off), text(R.id.titleText))
        settings.findViewById<View>(R.id.actionButton).performClick()
        VipTestHost.await { top() is TeenPasswordFragment }
        // Two digits are refused with a toast and no navigation.
        enter("12")
        assertEquals("请输入4位数字密码", ShadowToast.getTextOfLatestToast())
        // 2580 becomes the password, and the page returns to SettingsFragment with teen mode
        // enabled.
        enter("2580")
        VipTestHost.await { top() is SettingsFragment }
        assertTrue(TeenModeSettings.isTeenModeEnabled(app))
        assertEquals(app.getString(R.string.teen_mode_opened_toast), ShadowToast.getTextOfLatestToast())

        openTeenMode()
        assertEquals(app.getString(R.string.teen_mode_on), text(R.id.titleText))
        settings.findViewById<View>(R.id.actionButton).performClick()
        VipTestHost.await { top() is TeenPasswordFragment }
        // 1234 is not 2580, so the off request is refused: the password page stays on top and teen
        // mode stays on.
        enter("1234")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(top() is TeenPasswordFragment)
        assertTrue(TeenModeSettings.isTeenModeEnabled(app))
        enter("2580")
        VipTestHost.await { top() is SettingsFragment }
        assertFalse(TeenModeSettings.isTeenModeEnabled(app))
        assertEquals(app.getString(R.string.teen_mode_closed_toast), ShadowToast.getTextOfLatestToast())

        // a minor's real-name flag keeps teen mode on: no button to turn it off
        TeenModeSettings.setGlobalTeenModeFlag(app)
        openTeenMode()
        // With the global flag set the page hides actionButton entirely (GONE), rather than
        // leaving a button that fails.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.actionButton).visibility)
    }
}

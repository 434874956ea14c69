/*
 * Checks the two ways the splash screen can start. Without stored consent it shows a privacy
 * dialog, and the button chosen there decides whether the app fully initialises and opens the main
 * page. With consent it skips the dialog and opens the main page after a delay. Preferences are
 * cleared before each test, and the helpers build the activity, idle the main looper and tap
 * buttons in the single dialog fragment.
 */
package com.fenbeno.gamecenter.ui.activity

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenvezo.stub.bidding.BiddingServer
import com.fenvezo.stub.union.UnionAdServer
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import java.time.Duration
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
import org.robolectric.shadows.ShadowLog

/** The privacy gate of the first start and the splash delay of later starts. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** SpUtils keeps its SharedPreferences across tests: every test starts as a fresh install. */
    @Before
    fun freshInstall() = SpUtils.clear(app)

    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    /**
     * singleOrNull returns null when there is no dialog fragment and also when there is more than
     * one, so null does not only mean that no dialog is shown.
     */
    private fun SplashActivity.privacyDialog() =
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull()

    private fun SplashActivity.answer(buttonId: Int) {
        privacyDialog()!!.requireView().findViewById<View>(buttonId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun agreeStoresConsentInitialisesAndOpensMain() {
        // initFully reaches the bidding and union ad servers: point them at their stand-ins
        BiddingServer.start()
        UnionAdServer.start()
        val splash = startSplash()
        assertTrue(UserPrivacyUtils.needShowPrivacy(app))
        assertTrue(splash.privacyDialog()!!.dialog!!.isShowing)

        // Clears earlier logs so the check below only sees log lines written after the agree tap.
        ShadowLog.reset()
        splash.answer(com.tallalix.lite.privacy.R.id.tv_agree)

        assertFalse(UserPrivacyUtils.needShowPrivacy(app))
        assertTrue(ShadowLog.getLogsForTag("MyApp").any { it.msg.contains("完整初始化") })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeClosesWithoutConsent() {
        val splash = startSplash()
        splash.answer(com.tallalix.lite.privacy.R.id.tv_disagree)

        // Disagreeing stores no consent, so the dialog would appear again on the next start.
        assertTrue(UserPrivacyUtils.needShowPrivacy(app))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterStartSkipsTheDialogAfterTheSplashDelay() {
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        // The start time is taken before setup, so the delay is measured from a point no later
        // than the moment the activity schedules its own timer.
        val start = SystemClock.uptimeMillis()
        val splash = startSplash()
        assertNull(splash.privacyDialog())

        // Moves the looper clock to 999 ms after start, 1 ms short of the delay, and nothing has
        // started yet. For example, if setup took 30 ms, this idles for 969 ms. The next 1 ms
        // reaches the delay and opens the main page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 999 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}

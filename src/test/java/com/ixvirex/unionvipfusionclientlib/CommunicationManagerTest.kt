/*
 * Tests CommunicationManager and the helpers around it, with the AccountService that VipTestHost
 * installs acting as the host account app. startClient installs the host, initialises the manager,
 * registers for VIP and attaches a Recorder, so each test reads what the host pushed from the
 * recorder's lists. Logins go through PhoneLoginLauncher.dispatchLogin. The tests cover host login
 * and logout, a sign-checked login that gets refused, nothing being supported without the host,
 * how MealExpire.vipType depends on server time and the receive flag, and the once-a-day limit on
 * the VIP dialog kept through ProviderUtil.
 */
package com.ixvirex.unionvipfusionclientlib

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.fenvezo.ads.union.LoginInfoListener
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.data.VipType
import com.ixvirex.unionvipfusionclientlib.ui.AlertDialogFragment
import com.ixvirex.unionvipfusionclientlib.util.PhoneLoginLauncher
import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import com.tallalix.secureguard.SecureGuardStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The VIP client against the stand-in host account app: bind, login, logout, VIP, dialog, checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunicationManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Keeps every push in order of arrival, nulls included, so tests can wait on the latest entry.
     */
    private class Recorder(pkg: String) : LoginInfoListener(pkg) {
        val loginInfos = mutableListOf<LoginInfo?>()
        val mealExpires = mutableListOf<MealExpire>()
        override fun notifyLoginInfoBean(loginInfo: LoginInfo?) {
            loginInfos.add(loginInfo)
        }

        override fun notifyMealExpireBean(mealExpire: MealExpire) {
            mealExpires.add(mealExpire)
        }
    }

    private fun startClient(): Recorder {
        // a bind left running by an earlier test belongs to that test's application
        VipTestHost.await { !CommunicationManager.isRecentRequest() }
        VipTestHost.install(app)
        CommunicationManager.init(app, true)
        CommunicationManager.initVipAndRegister(app.packageName)
        return Recorder(app.packageName).also { CommunicationManager.registerListener(it) }
    }

    private fun loginThroughHost(recorder: Recorder) {
        // The last argument is false; the sign-checked test sends the same request with true and
        // gets no login.
        PhoneLoginLauncher().dispatchLogin(LoginRequest(true, false, app.packageName, "", false))
        // Returns only once a LoginInfo with a non-empty openID has been pushed; an empty openID
        // is how logout is reported.
        VipTestHost.await { recorder.loginInfos.lastOrNull()?.openID?.isNotEmpty() == true }
    }

    @Test
    fun loginThroughHostBindsRegistersAndPushesLoginInfo() {
        val recorder = startClient()
        assertTrue(CommunicationManager.isHmsAndVipSupported())
        assertTrue(UnionVipClient.isSupportPhoneLogin(app))

        // the host pushes only to the listener the client registered after binding
        loginThroughHost(recorder)

        assertTrue(CommunicationManager.isLogin())
        // The pushed login and the manager's stored login must carry the same openID.
        assertEquals(recorder.loginInfos.last()!!.openID, CommunicationManager.getLoginInfo(app.packageName)!!.openID)
    }

    @Test
    fun logoutThroughHostPushesEmptyLogin() {
        val recorder = startClient()
        loginThroughHost(recorder)

        CommunicationManager.logoutNotCheckSign()

        // Logout arrives as a LoginInfo whose openID is the empty string, not as null; a null
        // entry would not match here.
        VipTestHost.await { recorder.loginInfos.last()?.openID == "" }
        assertFalse(CommunicationManager.isLogin())
        assertFalse(SecureGuardStore(app).isSignedIn)
    }

    @Test
    fun signCheckedLoginIsRefusedWhileTheHostDoesNotApproveTheSignature() {
        val recorder = startClient()

        PhoneLoginLauncher().dispatchLogin(LoginRequest(true, false, app.packageName, "", true))
        // Nothing is expected to arrive, so the test runs the looper for the full settle time
        // instead of polling for a condition.
        VipTestHost.settle()

        assertFalse(SecureGuardStore(app).isSignedIn)
        // Checked over the whole list, so any non-empty push along the way fails the test.
        assertTrue(recorder.loginInfos.none { it?.openID?.isNotEmpty() == true })
    }

    @Test
    fun withoutTheHostNothingIsSupported() {
        // No VipTestHost.install here, so there is no host service to bind to.
        CommunicationManager.init(app, true)
        var dialogShown = false

        // The callback would set dialogShown; after 500 ms of looper time it must still be false.
        CommunicationManager.checkVipDialog { dialogShown = true }
        VipTestHost.settle(500)

        assertFalse(CommunicationManager.isHmsAndVipSupported())
        assertFalse(UnionVipClient.isSupportPhoneLogin(app))
        assertNull(ProviderUtil.getVipStatus(app, app.packageName))
        assertFalse(dialogShown)
    }

    @Test
    fun vipTypeComesFromMealDataAndServerTime() {
        val recorder = startClient()
        // Sets a VIP expiry one day (86,400,000 ms) ahead in the host's store before logging in.
        SecureGuardStore(app).setVip(app.packageName, System.currentTimeMillis() + 86_400_000L)

        loginThroughHost(recorder)
        // the cached meal pushed at registration is the signed-out one; wait for the account's
        VipTestHost.await { recorder.mealExpires.lastOrNull()?.openId?.isNotEmpty() == true }
        CommunicationManager.requestSdkServerTime()
        // Server time reads 0 until the request returns, so any value above 0 means it has
        // arrived.
        VipTestHost.await { CommunicationManager.getSdkServerTime() > 0 }

        val meal = recorder.mealExpires.last()
        // Expiry a day ahead and a server time before it give normal.
        assertEquals(VipType.normal, meal.vipType())
        // a server clock past the expiry wins over the device clock
        assertEquals(VipType.expiration, meal.copy(serverNowTime = meal.vipExpireTime + 1).vipType())
        // isReceiveVip set to 0 gives newType even while the expiry is still in the future.
        assertEquals(VipType.newType, meal.copy(isReceiveVip = 0).vipType())
    }

    @Test
    fun vipDialogShowsAtMostOnceADay() {
        startClient()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Counts AlertDialogFragment instances among the activity's fragments; dismissing removes
        // the fragment, which brings the count back to 0.
        fun dialogs() = activity.supportFragmentManager.fragments.count { it is AlertDialogFragment }

        CommunicationManager.showVipDialog(activity, app.packageName, "")
        VipTestHost.await { dialogs() == 1 }
        (activity.supportFragmentManager.fragments.first { it is AlertDialogFragment } as AlertDialogFragment).dismiss()
        VipTestHost.await { dialogs() == 0 }

        CommunicationManager.showVipDialog(activity, app.packageName, "")
        // A second call on the same day shows nothing, which settle gives time to prove.
        VipTestHost.settle()
        assertEquals(0, dialogs())

        // Moves the saved close time back 25 hours (90,000,000 ms), past a full day, so the next
        // call shows the dialog again.
        runBlocking { ProviderUtil.saveCloseAdDialogTime(app, System.currentTimeMillis() - 25 * 3_600_000L) }
        CommunicationManager.showVipDialog(activity, app.packageName, "")
        VipTestHost.await { dialogs() == 1 }
    }
}

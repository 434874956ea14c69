/*
 * Checks LoginViewModel, taken from GlobalViewModelProvider, across the app's two login paths.
 * After VipTestHost.install the host account service answers and loginAccount yields a LoginInfo;
 * without it loginAccount starts PhoneLoginActivity, which the test drives against
 * PhoneLoginServer until a UserInfo arrives. On both paths the open ID is mirrored into the
 * preference key account_id and is an empty string after logout. The phone path also writes the
 * user to the database's userDao table, which init reads back.
 */
package com.fenbeno.gamecenter.viewmodel

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.ixvirex.unionvipfusionclientlib.ui.PhoneLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Login and logout through both paths the app has: the host account service and phone login. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Each test ends by logging out, so loginData is null again when the next test starts.
     */
    private val login = GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    /**
     * After logout this reads as the empty string, not null, which is what the assertions compare
     * against.
     */
    private fun accountId() = SpUtils.getString(app, "account_id")

    /** SpUtils keeps its preferences for the whole JVM: leave none to the next test. */
    @After
    fun clearPrefs() {
        SpUtils.getSp(app).edit().clear().commit()
    }

    @Test
    fun hostAccountLoginStoresAccountIdAndLogoutClearsIt() {
        // Waits out a bind request still in flight from an earlier test before installing the host
        // for this one.
        VipTestHost.await(15_000) { !CommunicationManager.isRecentRequest() }
        VipTestHost.install(app)
        login.init(app)

        login.loginAccount(app)

        // Polls for up to 15 s because the host answers asynchronously; a LoginInfo with an empty
        // openID does not end the wait.
        VipTestHost.await(15_000) { (login.loginData.value as? LoginInfo)?.openID?.isNotEmpty() == true }
        assertTrue(login.isLoggedIn)
        assertEquals((login.loginData.value as LoginInfo).openID, accountId())

        login.logout(app)

        VipTestHost.await(15_000) { login.loginData.value == null }
        assertFalse(login.isLoggedIn)
        assertEquals("", accountId())
    }

    @Test
    fun phoneLoginWithoutTheHostKeepsTheUserUntilLogout() {
        // 139 followed by eight digits: 10,000,000 plus 0 to 89,999,998 gives a suffix from
        // 10000000 to 99999998, so each run is likely to use a number the server has not seen.
        val phone = "139" + (10_000_000 + (Math.random() * 89_999_999).toInt())
        // Touching server starts PhoneLoginServer lazily and sets its base URL property, but
        // installs no host service.
        VipTestHost.server
        login.init(app)

        login.loginAccount(app)

        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the closure stores the first
        // non-null one and later null reads leave it untouched.
        VipTestHost.await(15_000) { shadowOf(app).nextStartedActivity?.let { intent = it }; intent != null }
        val screen = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
        screen.mPhoneNumEditText.setText(phone)
        screen.mCheckBox.isChecked = true
        screen.mGetVerifiedBtn.performClick()
        // The code is read back from the server's own record instead of from an SMS.
        VipTestHost.await(15_000) { VipTestHost.server.lastCode(phone) != null }
        screen.mEtVerityCode.setText(VipTestHost.server.lastCode(phone))
        screen.mLoginBtn.performClick()

        VipTestHost.await(15_000) { login.loginData.value is UserInfo }
        val openId = (login.loginData.value as UserInfo).openID
        assertEquals(openId, accountId())
        val users = GameCenterDatabase.getDatabase(app).userDao()
        // The user row is written separately from loginData, so it gets its own wait.
        VipTestHost.await(15_000) { runBlocking { users.getUser() }?.openID == openId }

        // a restart restores the user from the table
        login.setLoginData(null)
        VipTestHost.await(15_000) { login.loginData.value == null }
        // setLoginData(null) cleared only the live value, not account_id or the table row, so init
        // alone has to bring the same UserInfo back.
        login.init(app)
        VipTestHost.await(15_000) { (login.loginData.value as? UserInfo)?.openID == openId }
        assertEquals(openId, accountId())

        login.logout(app)

        VipTestHost.await(15_000) { login.loginData.value == null && runBlocking { users.getUser() } == null }
        assertEquals("", accountId())
        // Logout does not start the phone login screen again.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

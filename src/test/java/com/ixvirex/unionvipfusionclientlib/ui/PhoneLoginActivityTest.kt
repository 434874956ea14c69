/*
 * Drives PhoneLoginActivity, built from the intent PhoneLoginLauncher starts, against the
 * PhoneLoginServer started by VipTestHost.server. The first test checks that a malformed number or
 * an unchecked agreement box only shows a toast and gets no code issued. The second requests a
 * code, checks the countdown on the send button, then submits a wrong code and the right one,
 * collecting each result the LoginResultListener receives in results.
 */
package com.ixvirex.unionvipfusionclientlib.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenvezo.ads.union.LoginResultListener
import com.ixvirex.unionvipfusionclientlib.R
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse
import com.ixvirex.unionvipfusionclientlib.util.PhoneLoginLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Phone login screen against the phone-login and captcha stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneLoginActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Every result from the listener, in order; the second test checks them by index.
     */
    private val results = mutableListOf<ApiResponse<PhoneLoginResponse>>()
    /**
     * 139 plus an eight-digit suffix from 10000000 to 99999998, drawn again for each test method
     * because JUnit builds a new instance per method.
     */
    private val phone = "139" + (10_000_000 + (Math.random() * 89_999_999).toInt())

    private fun open(): PhoneLoginActivity {
        // Touches server first so its base URL property is set before the launcher runs.
        VipTestHost.server
        PhoneLoginLauncher().launchPhoneLogin(app, null, object : LoginResultListener {
            override fun onPhoneLoginResult(result: ApiResponse<PhoneLoginResponse>) {
                results.add(result)
            }
        })
        // The launcher starts the activity through the application; the screen is built from the
        // intent Robolectric recorded.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun badPhoneAndUncheckedAgreementSendNoCode() {
        val activity = open()
        activity.mPhoneNumEditText.setText("12345678901")
        activity.mCheckBox.isChecked = true
        activity.mGetVerifiedBtn.performClick()
        VipTestHost.await { toast() == app.getString(R.string.invalid_phone_number) }

        activity.mPhoneNumEditText.setText(phone)
        activity.mCheckBox.isChecked = false
        activity.mGetVerifiedBtn.performClick()
        VipTestHost.await { toast() == app.getString(R.string.union_vip_need_agree_agreement_first) }
        // Runs 500 ms longer after the toast, so a late send would have reached the server before
        // lastCode is checked.
        VipTestHost.settle(500)
        assertNull(VipTestHost.server.lastCode(phone))
    }

    @Test
    fun captchaThenSmsCodeWithCountdownAndWrongCodeRefused() {
        val activity = open()
        activity.mPhoneNumEditText.setText(phone)
        activity.mCheckBox.isChecked = true
        activity.mGetVerifiedBtn.performClick()

        VipTestHost.await { VipTestHost.server.lastCode(phone) != null }
        // Either 59 or 60, since a second of countdown may already have passed when the text is
        // read.
        VipTestHost.await { activity.mGetVerifiedBtn.text.matches(Regex("(59|60)秒后重新获取")) }
        val code = VipTestHost.server.lastCode(phone)!!

        // Picks a code certain to be wrong: 111111 if the real code is 000000, otherwise 000000.
        activity.mEtVerityCode.setText(if (code == "000000") "111111" else "000000")
        assertTrue(activity.mLoginBtn.isEnabled)
        activity.mLoginBtn.performClick()
        VipTestHost.await { results.size == 1 }
        // The wrong code comes back as a result with code 411, followed by the wrong-code toast.
        assertEquals(411, results[0].code)
        VipTestHost.await { toast() == app.getString(R.string.verity_code_err) }

        activity.mEtVerityCode.setText(code)
        activity.mLoginBtn.performClick()
        VipTestHost.await { results.size == 2 }
        assertEquals(200, results[1].code)
        assertTrue(results[1].data!!.userInfo.openID.isNotEmpty())
        // A successful login finishes the activity.
        VipTestHost.await { activity.isFinishing }
    }
}

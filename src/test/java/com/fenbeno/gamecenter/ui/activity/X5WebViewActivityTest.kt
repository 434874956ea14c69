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
import com.fenvezo.stub.bidding.BiddingServer
import com.ixvirex.unionvipfusionclientlib.VipTestHost
import com.ixvirex.unionvipfusionclientlib.ui.PhoneLoginActivity
import com.obtezo.sdk.payment.PayTransferActivity
import com.obtezo.stub.pay.PayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The X5 game container started by an intent, on the X5 stand-in; its bridge called as the page calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UnionWebActivityTest.RecordingWebView::class])
class X5WebViewActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var previousBiddingUrl: String? = null
    private lateinit var activity: X5WebViewActivity
    private lateinit var page: UnionWebActivityTest.RecordingWebView
    private lateinit var bridge: X5WebViewActivity.WebAppInterface

    @Before
    fun open() {
        previousBiddingUrl = System.getProperty(UnionWebActivityTest.BIDDING_URL)
        System.setProperty(UnionWebActivityTest.BIDDING_URL, UnionWebActivityTest.bidding.baseUrl())
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        MyApp.getInstance().initFully()
        val intent = Intent().setClassName(app.packageName, X5WebViewActivity::class.java.name)
        activity = Robolectric.buildActivity(X5WebViewActivity::class.java, intent).setup().get()
        val x5 = activity.findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as ViewGroup
        page = Shadow.extract(x5.getChildAt(0) as WebView)
        bridge = page.getJavascriptInterface("AndroidInterface") as X5WebViewActivity.WebAppInterface
    }

    @After
    fun restoreBiddingUrl() {
        previousBiddingUrl?.let { System.setProperty(UnionWebActivityTest.BIDDING_URL, it) } ?: System.clearProperty(UnionWebActivityTest.BIDDING_URL)
    }

    @Test
    fun theHomePageLoadsOnTheSystemKernelAndBackTwiceCloses() {
        assertEquals("https://h5game.example/index.html?channel=obtezo", page.lastLoadedUrl)
        assertEquals("SDK系统内核", ShadowToast.getTextOfLatestToast())
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startLoginRunsPhoneLoginAndPushesTheUserToThePage() {
        val phone = "139" + (10_000_000 + (Math.random() * 89_999_999).toInt())
        VipTestHost.server
        assertFalse(bridge.isSupportPhoneLoginBySecurity())
        bridge.startLogin()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("tallalix.intent.action.PHONE_LOGIN", intent.action)
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
        login.mPhoneNumEditText.setText(phone)
        login.mCheckBox.isChecked = true
        login.mGetVerifiedBtn.performClick()
        VipTestHost.await(15_000) { VipTestHost.server.lastCode(phone) != null }
        login.mEtVerityCode.setText(VipTestHost.server.lastCode(phone))
        login.mLoginBtn.performClick()
        VipTestHost.await(15_000) { page.scripts.any { it.startsWith("if(window.receiveUserInfo) window.receiveUserInfo(\"") } }
    }

    @Test
    fun luanchPayRunsTheOrderAndPushesTheUnpaidResultBack() {
        val server = PayServer()
        System.setProperty("obtezo.pay.baseUrl", server.baseUrl())
        bridge.luanchPay("""{"appKey":"gc001","accountId":"u-1","orderNumber":"EX-8","orderPrice":"600","orderTittle":"金币礼包"}""")
        VipTestHost.await { shadowOf(activity).peekNextStartedActivity() != null }
        val payPage = Robolectric.buildActivity(PayTransferActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        payPage.get().finish()
        payPage.pause().stop().destroy()
        VipTestHost.await { page.scripts.any { it.contains("receivePayResult(") } }
        val result = page.scripts.single { it.contains("receivePayResult(") }
        assertTrue(result.contains("EX-8") && result.contains("金币礼包") && result.contains("-40007"))
        server.stop()
    }

    @Test
    fun rewardVideoGoesThroughFenvezoBiddingAndItsEventsReachThePage() {
        bridge.addEventListener("adEvent", "onAdEvent")
        bridge.showRewardVideoAdH5()
        assertTrue(page.scripts.any { it.startsWith("if(typeof onAdEvent === 'function') { onAdEvent('adShowFailed'") })
        bridge.loadRewardVideoAdH5()
        assertTrue(page.scripts.any { it.contains("onAdEvent('adLoadStart'") })
        VipTestHost.await(15000) { page.scripts.any { it.contains("onAdEvent('adLoaded'") } }
        bridge.showRewardVideoAdH5()
        VipTestHost.await { page.scripts.any { it.contains("onAdEvent('adClose'") } }
        assertTrue(page.scripts.any { it.contains("onAdEvent('adReward'") })
        bridge.removeEventListener("adEvent", "onAdEvent")
        val before = page.scripts.size
        bridge.showRewardVideoAdH5()
        assertEquals(before, page.scripts.size)
    }
}

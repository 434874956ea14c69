/*
 * Loads each ad format through FenvezoBidding for slots served by channel 0, then checks that it
 * loads, renders and reports show events with UnionAdServer and BiddingServer answering. setUp
 * resets the SDKs' static singletons by reflection, starts both servers, creates the init content
 * provider, runs initSdk, and gives every test a blank activity whose content is a full-size
 * FrameLayout. load and native turn the load callbacks into a return value by polling the main
 * looper through waitFor. Each test then registers a listener that appends to events and waits for
 * the entries it expects.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenvezo.ads.union.FenvezoDemoInitializer
import com.fenvezo.sdk.bidding.FenvezoBidding
import com.fenvezo.sdk.bidding.api.IBannerAd
import com.fenvezo.sdk.bidding.api.IInterstitialAd
import com.fenvezo.sdk.bidding.api.INativeAd
import com.fenvezo.sdk.bidding.api.IRewardVideoAd
import com.fenvezo.sdk.bidding.api.ISplashAd
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest
import com.fenvezo.sdk.bidding.listener.AdLoadListener
import com.fenvezo.sdk.bidding.listener.AdsLoadListener
import com.fenvezo.sdk.bidding.listener.BannerAdEventListener
import com.fenvezo.sdk.bidding.listener.InterstitialAdEventListener
import com.fenvezo.sdk.bidding.listener.NativeExpressAdEventListener
import com.fenvezo.sdk.bidding.listener.NativeRenderAdEventListener
import com.fenvezo.sdk.bidding.listener.SplashAdEventListener
import com.fenvezo.sdk.bidding.mediation.widget.NativeSelfRenderAdContainer
import com.fenvezo.sdk.bidding.util.FenvezoError
import com.fenvezo.sdk.union.FenvezoInitProvider
import com.fenvezo.stub.bidding.BiddingServer
import com.fenvezo.stub.union.UnionAdServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The union SDK's ads reached through FenvezoBidding's channel-0 (adroiad) adapter, against both stand-in servers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdroidAdChannelTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * Callback names in order of arrival; the splash test compares the whole list, so an extra or
     * reordered callback fails it.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // the SDKs keep their state in statics: the union SDK and the bidding SDK's channel-0 initializer start afresh, as in a new process
        for ((name, field) in listOf("FenvezoUnion" to "mFenvezoUnionImpl", "downloader.DownloadListenerHub" to "instance", "DownloadReporter" to "instance")) {
            Class.forName("com.fenvezo.sdk.union.$name").getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // The key must be 0L, a Long, so that remove can match a Long key; if the instance field
        // is still null there is nothing to clear.
        Class.forName("com.fenvezo.sdk.bidding.MediationInitManager").getDeclaredField("instance").apply { isAccessible = true }.get(null)?.let { manager ->
            (manager.javaClass.getDeclaredField("initializers").apply { isAccessible = true }.get(manager) as MutableMap<*, *>).remove(0L)
        }
        UnionAdServer.start()
        BiddingServer.start()
        // Creates FenvezoInitProvider under this authority, as starting the process would, before
        // initSdk runs.
        Robolectric.setupContentProvider(FenvezoInitProvider::class.java, "com.fenbeno.gamecenter.fenvezo.union.init")
        FenvezoDemoInitializer.initSdk(ApplicationProvider.getApplicationContext<Application>())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        // -1 is MATCH_PARENT, so the container fills the activity in both directions.
        activity.setContentView(container, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * Unlike VipTestHost.await, this fails inside the loop as soon as the deadline passes. idleFor
     * also moves the main looper's clock 50 ms per turn, so delayed tasks and countdowns run
     * without waiting in real time.
     */
    private fun waitFor(ms: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Runs a single-ad request for slot at 320 dp wide and height 0 and returns whichever callback
     * fires first, the ad or the FenvezoError. Callers cast the result to the type they expect.
     */
    private fun <T> load(slot: String, get: (FenvezoAdRequest, AdLoadListener<T>) -> Unit): Any {
        var result: Any? = null
        get(FenvezoAdRequest.Builder(slot).setAdSizeInDp(320, 0).build(), object : AdLoadListener<T> {
            // T & Any is the definitely non-null form of T, matching the listener's non-null ad
            // parameter.
            override fun onAdLoadSuccess(ad: T & Any) { result = ad }
            override fun onAdLoadFailed(error: FenvezoError) { result = error }
        })
        waitFor { result != null }
        return result!!
    }

    /**
     * Works like load, but the native listener delivers a list and only its first ad is kept; an
     * error result fails the final cast.
     */
    private fun native(slot: String): INativeAd {
        var result: Any? = null
        FenvezoBidding.getNativeAd(activity, FenvezoAdRequest.Builder(slot).setAdSizeInDp(320, 0).build(), object : AdsLoadListener<INativeAd> {
            override fun onAdLoadSuccess(ads: List<INativeAd>) { result = ads[0] }
            override fun onAdLoadFailed(error: FenvezoError) { result = error }
        })
        waitFor { result != null }
        return result as INativeAd
    }

    @Test
    fun splashShowsInItsContainerAndSkips() {
        val ad = load<ISplashAd>("union_splash") { r, l -> FenvezoBidding.getSplashAd(activity, r, l) } as ISplashAd
        ad.setInteractionListener(object : SplashAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onAdError(error: FenvezoError) { events += "error" }
        })
        ad.showAd(container)
        waitFor { "show" in events }
        // The splash view is the container's first child. The skip control is the first TextView
        // whose text ends with the skip label, because the label may have other text in front of
        // it.
        val splash = container.getChildAt(0) as ViewGroup
        (0 until splash.childCount).map { splash.getChildAt(it) }.filterIsInstance<TextView>().first { it.text.endsWith("跳过") }.performClick()
        // Skipping gives exactly show then close, with no click.
        assertEquals(listOf("show", "close"), events)
        // The show impression for sp-1 is awaited on the server's tracking log, separately from
        // the callbacks.
        waitFor { UnionAdServer.trackedEvents().contains("/track/show?ad=sp-1") }
    }

    @Test
    fun bannerRendersAndShows() {
        val ad = load<IBannerAd>("union_banner") { r, l -> FenvezoBidding.getBannerAd(activity, r, l) } as IBannerAd
        ad.setInteractionListener(object : BannerAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
        })
        ad.showAd(container)
        waitFor { "show" in events }
    }

    @Test
    fun interstitialShowsInADialog() {
        val ad = load<IInterstitialAd>("union_interstitial") { r, l -> FenvezoBidding.getInterstitialAd(activity, r, l) } as IInterstitialAd
        ad.setInteractionListener(object : InterstitialAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onAdError(error: FenvezoError) { events += "error" }
        })
        ad.showAd(activity)
        waitFor { "show" in events }
        // getLatestDialog returns the most recent dialog created in the test, which here is the
        // interstitial's.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun nativeExpressRendersAndShows() {
        val ad = native("union_native_express")
        assertTrue(ad.isExpressAd)
        ad.setExpressAdInteractionListener(object : NativeExpressAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onRendFailed(error: FenvezoError) { events += "renderFailed" }
            override fun onRendSuccess() { events += "rendered" }
        })
        // The express view is added only after rendered arrives, and show is awaited only once
        // that view is attached.
        ad.render()
        waitFor { "rendered" in events }
        container.addView(ad.getExpressAdView(activity))
        waitFor { "show" in events }
    }

    @Test
    fun nativeRenderBindsTheHostViews() {
        val ad = native("union_native_render")
        assertEquals("自渲染视频", ad.title)
        val title = TextView(activity).apply { text = ad.title }
        val card = NativeSelfRenderAdContainer(activity).apply { addView(title) }
        container.addView(card)
        // card is passed as the ad container and title as the only view in the list; show is then
        // awaited with card already attached.
        ad.registerViewForInteraction(activity, card, listOf<android.view.View>(title), null, null, object : NativeRenderAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onAdError(error: FenvezoError) { events += "error" }
        })
        waitFor { "show" in events }
    }

    @Test
    fun rewardVideoIsRefusedByTheUnionChannel() {
        // The channel answers a reward-video request with an error instead of an ad, so the result
        // of load is a FenvezoError carrying POLY_AD_NO_AD_RESPONSE.
        val error = load<IRewardVideoAd>("union_reward") { r, l -> FenvezoBidding.getRewardVideoAd(activity, r, l) } as FenvezoError
        assertEquals(FenvezoError.POLY_AD_NO_AD_RESPONSE, error.code)
    }
}

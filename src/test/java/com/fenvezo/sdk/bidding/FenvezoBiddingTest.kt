/*
 * Robolectric tests that set up the bidding SDK through FenvezoDemoInitializer, as the app does,
 * and load each ad kind through FenvezoBidding against a BiddingServer shared by the whole class.
 * setUp waits until the config cache holds the bid_preload slot, so every test starts with
 * configuration loaded. waitFor polls a condition while running the main looper. load and native
 * turn the listener callbacks into one result, either the ad or a FenvezoError, and events records
 * callback names in the order they fire. Besides showing each format, the tests check server
 * reports, preloading, an accelerated waterfall, a daily show limit, a floor price and config
 * cache expiry.
 */
package com.fenvezo.sdk.bidding

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenvezo.ads.union.FenvezoDemoInitializer
import com.fenvezo.sdk.bidding.api.IBannerAd
import com.fenvezo.sdk.bidding.api.IInterstitialAd
import com.fenvezo.sdk.bidding.api.INativeAd
import com.fenvezo.sdk.bidding.api.IRewardVideoAd
import com.fenvezo.sdk.bidding.api.ISplashAd
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest
import com.fenvezo.sdk.bidding.listener.AdLoadListener
import com.fenvezo.sdk.bidding.listener.AdsLoadListener
import com.fenvezo.sdk.bidding.listener.BannerAdEventListener
import com.fenvezo.sdk.bidding.listener.NativeExpressAdEventListener
import com.fenvezo.sdk.bidding.listener.NativeRenderAdEventListener
import com.fenvezo.sdk.bidding.listener.RewardVideoAdEventListener
import com.fenvezo.sdk.bidding.listener.SplashAdEventListener
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.activity.AdInterstitialActivity
import com.fenvezo.sdk.bidding.mediation.widget.NativeSelfRenderAdContainer
import com.fenvezo.sdk.bidding.util.FenvezoError
import com.fenvezo.stub.ads.StubAds
import com.fenvezo.stub.bidding.BiddingServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The bidding SDK's jobs through FenvezoBidding, initialised as the app does, against the stand-in servers and ad SDKs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FenvezoBiddingTest {
    companion object {
        /**
         * lazy starts the server on first access and keeps it for all tests in the class; setUp
         * touches it before initSdk.
         */
        val server: BiddingServer by lazy { BiddingServer.start() }
    }

    private lateinit var activity: Activity
    /**
     * JUnit creates a new instance per test, so this list starts empty each time.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        server
        FenvezoDemoInitializer.initSdk(ApplicationProvider.getApplicationContext<Application>())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bid_preload slot in the cache is the sign that initSdk has fetched its
        // configuration.
        waitFor { BiddingConfigManager.getInstance().hasCachedSlot("bid_preload") }
    }

    /**
     * Checks done first. Once ms has passed (15 s by default) it fails with timed out; otherwise
     * it runs queued main-looper tasks and sleeps 10 ms before checking again.
     */
    private fun waitFor(ms: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * result ends as the loaded ad or the FenvezoError. Callers cast it to what they expect, and a
     * wrong cast fails the test. Every load uses the same setAdSizeInDp arguments.
     */
    private fun <T> load(slot: String, get: (FenvezoAdRequest, AdLoadListener<T>) -> Unit): Any {
        var result: Any? = null
        get(FenvezoAdRequest.Builder(slot).setAdSizeInDp(320, 0).build(), object : AdLoadListener<T> {
            override fun onAdLoadSuccess(ad: T & Any) { result = ad }
            override fun onAdLoadFailed(error: FenvezoError) { result = error }
        })
        waitFor { result != null }
        return result!!
    }

    private fun reward(slot: String) = load<IRewardVideoAd>(slot) { r, l -> FenvezoBidding.getRewardVideoAd(activity, r, l) }

    private fun container() = FrameLayout(activity).also { activity.setContentView(it) }

    private fun showReward(ad: IRewardVideoAd) {
        ad.setInteractionListener(object : RewardVideoAdEventListener {
            override fun onVideoCached() { events += "cached" }
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onVideoComplete() { events += "complete" }
            override fun onAdClose() { events += "close" }
            override fun onAdReward() { events += "reward" }
        })
        ad.showRewardVideo(activity)
        // Returns once close has fired; earlier events are already in the list.
        waitFor { "close" in events }
    }

    @Test
    fun rewardVideoOfTheH5GameLoadsAndShowsWithItsEvents() {
        val ad = reward("e65b9e2c34") as IRewardVideoAd
        showReward(ad)
        // No cached or click events appear, and reward comes after complete and before close.
        assertEquals(listOf("show", "complete", "reward", "close"), events)
    }

    @Test
    fun reportsReachTheServer() {
        showReward(reward("e65b9e2c34") as IRewardVideoAd)
        // Waits for this slot's view report, then checks the expected sourceSlotId in the params
        // of the request report's first data entry.
        waitFor { server.reports().any { it.optString("eventId") == "view" && it.optString("slotId") == "e65b9e2c34" } }
        val request = server.reports().first { it.optString("eventId") == "request" && it.optString("slotId") == "e65b9e2c34" }
        assertEquals("gdt_reward_1", request.getJSONArray("data").getJSONObject(0).getJSONObject("params").getString("sourceSlotId"))
    }

    @Test
    fun splashShowsInItsContainerAndCloses() {
        val ad = load<ISplashAd>("bid_splash") { r, l -> FenvezoBidding.getSplashAd(activity, r, l) } as ISplashAd
        ad.setInteractionListener(object : SplashAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onAdError(error: FenvezoError) { events += "error" }
        })
        val box = container()
        ad.showAd(box)
        // One idle runs the work that showAd posted, after which the container's first child is
        // the ad's TextView.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("GDT ad gdt_splash_1", (box.getChildAt(0) as TextView).text)
        box.getChildAt(0).performClick()
        // Advancing the looper clock 6 s runs delayed tasks; by then close has followed show and
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("show", "click", "close"), events)
    }

    @Test
    fun bannerShowsWhenAttached() {
        val ad = load<IBannerAd>("bid_banner") { r, l -> FenvezoBidding.getBannerAd(activity, r, l) } as IBannerAd
        ad.setInteractionListener(object : BannerAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
        })
        ad.showAd(container())
        // The show event is awaited after the view has been placed in an attached container.
        waitFor { "show" in events }
    }

    @Test
    fun interstitialCarouselShowsTheChainedAdsOneAfterAnother() {
        val ad = load<IInterstitialAd>("bid_interstitial") { r, l -> FenvezoBidding.getInterstitialAd(activity, r, l) } as IInterstitialAd
        ad.showAd(activity)
        val first = shadowOf(activity).nextStartedActivity
        assertEquals(AdInterstitialActivity::class.java.name, first.component!!.className)
        // 99 is the fallback when the extra is missing, so this check proves -1 was sent; two
        // seconds later the next page carries index 0.
        assertEquals(-1, first.getIntExtra("key_ad_index", 99))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(activity).nextStartedActivity
        assertNotNull(next)
        assertEquals(0, next.getIntExtra("key_ad_index", 99))
        // a page restored after the process died finds no ad under its key and closes
        val restored = Robolectric.buildActivity(AdInterstitialActivity::class.java, next.putExtra("key_ad_key", "restored")).setup().get()
        assertTrue(restored.isFinishing)
    }

    private fun native(slot: String): INativeAd {
        var result: Any? = null
        FenvezoBidding.getNativeAd(activity, FenvezoAdRequest.Builder(slot).setAdSizeInDp(320, 0).build(), object : AdsLoadListener<INativeAd> {
            // Only the first ad of the list is kept.
            override fun onAdLoadSuccess(ads: List<INativeAd>) { result = ads[0] }
            override fun onAdLoadFailed(error: FenvezoError) { result = error }
        })
        waitFor { result != null }
        // A FenvezoError here fails the cast, and so the test.
        return result as INativeAd
    }

    @Test
    fun nativeExpressRendersAndShows() {
        val ad = native("bid_native_express")
        // The express ad must render before its view is added; show fires once the view is
        // attached.
        assertTrue(ad.isExpressAd)
        ad.setExpressAdInteractionListener(object : NativeExpressAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onRendFailed(error: FenvezoError) { events += "renderFailed" }
            override fun onRendSuccess() { events += "rendered" }
        })
        ad.render()
        waitFor { "rendered" in events }
        container().addView(ad.getExpressAdView(activity))
        waitFor { "show" in events }
    }

    @Test
    fun nativeSelfRenderBindsTheHostViews() {
        val ad = native("bid_native_render")
        val box = container()
        val title = TextView(activity).apply { text = ad.title }
        val card = NativeSelfRenderAdContainer(activity).apply { addView(title) }
        box.addView(card)
        // title is passed as the view that takes clicks, so performClick on it yields the click
        // event.
        ad.registerViewForInteraction(activity, card, listOf<View>(title), null, null, object : NativeRenderAdEventListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdClose() { events += "close" }
            override fun onAdError(error: FenvezoError) { events += "error" }
        })
        waitFor { "show" in events }
        title.performClick()
        waitFor { "click" in events }
        // The title still shows ad.title, as set before registration.
        assertEquals("GDT ad gdt_render_1 #0", title.text)
    }

    @Test
    fun preloadedAdIsServedFromTheCache() {
        var preload: FenvezoError? = null
        // The callback receives a FenvezoError whose isOk reports success.
        FenvezoBidding.preload(activity, 5, FenvezoAdRequest.Builder("bid_preload").build()) { preload = it }
        waitFor { preload != null }
        assertTrue(preload!!.isOk)
        // With the preload source marked as no fill, only a cached ad can make the next reward
        // load succeed. finally removes the mark from the shared set, so later tests load
        // normally.
        StubAds.NO_FILL.add("gdt_preload_1")
        try {
            assertTrue(reward("bid_preload") is IRewardVideoAd)
        } finally {
            StubAds.NO_FILL.remove("gdt_preload_1")
        }
    }

    @Test
    fun acceleratedWaterfallWaitsForTheRequestStillLoadingWhenTheOtherFails() {
        // One source of bid_accelerator returns no fill while another is still loading; the load
        // must wait for it and end with an ad rather than an error.
        StubAds.NO_FILL.add("gdt_acc_1")
        try {
            assertTrue(reward("bid_accelerator") is IRewardVideoAd)
        } finally {
            StubAds.NO_FILL.remove("gdt_acc_1")
        }
    }

    @Test
    fun dailyShowLimitRefusesTheNextAd() {
        showReward(reward("bid_daily_cap") as IRewardVideoAd)
        // The view report shows the first display was counted before the second load is tried.
        waitFor { server.reports().any { it.optString("eventId") == "view" && it.optString("slotId") == "bid_daily_cap" } }
        assertEquals(FenvezoError.DAILY_DISPLAY_TIMES_CONTROL, (reward("bid_daily_cap") as FenvezoError).code)
    }

    @Test
    fun bidUnderTheFloorPriceIsRefused() {
        // The load fails with POLY_AD_NO_AD_RESPONSE, while the request report's first result
        // carries LOW_BIDDING_PRICE_THAN_FLOOR as fenvezoCode.
        assertEquals(FenvezoError.POLY_AD_NO_AD_RESPONSE, (reward("bid_floor") as FenvezoError).code)
        waitFor { server.reports().any { it.optString("slotId") == "bid_floor" && it.optString("eventId") == "request" } }
        val bid = server.reports().first { it.optString("slotId") == "bid_floor" && it.optString("eventId") == "request" }
            .getJSONArray("data").getJSONObject(0).getJSONObject("result")
        assertEquals(FenvezoError.LOW_BIDDING_PRICE_THAN_FLOOR, bid.getInt("fenvezoCode"))
    }

    @Test
    fun expiredConfigCacheIsFetchedAgain() {
        // cacheRequests counts config fetches; a load within the cache lifetime leaves it
        // unchanged.
        val fetched = server.cacheRequests.get()
        assertTrue(reward("e65b9e2c34") is IRewardVideoAd)
        assertEquals(fetched, server.cacheRequests.get())
        // Moving the server clock 3,600,000 ms (one hour) ahead makes the cached config expire, so
        // the next load triggers a new fetch.
        ServerClock.getInstance().syncServerTime(System.currentTimeMillis() + 3_600_000L)
        assertTrue(reward("e65b9e2c34") is IRewardVideoAd)
        waitFor { server.cacheRequests.get() > fetched }
    }
}

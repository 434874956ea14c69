/*
 * End-to-end tests of the ad SDK, run under Robolectric against a local stub ad server. setUp
 * clears the SDK's static singletons, registers the init provider, starts the server, builds an
 * Activity whose content is one FrameLayout, and blocks until SDK initialization succeeds. Each
 * test loads ads by slot name through loadOne or loadAll, which attach interaction listeners
 * inside the load callback. It then pumps the main looper with await and asserts on recorded event
 * strings, started intents, dialogs, notifications and the paths the server tracked. The download
 * tests write saved task and chunk state to mimic an interrupted download, then drive the download
 * service with notification intents.
 */
package com.fenvezo.sdk.union

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenvezo.sdk.union.banner.api.IBannerAd
import com.fenvezo.sdk.union.banner.listener.BannerInteractionListener
import com.fenvezo.sdk.union.banner.req.FenvezoBannerAdRequest
import com.fenvezo.sdk.union.base.listener.AdLoadListener
import com.fenvezo.sdk.union.base.listener.AdsLoadListener
import com.fenvezo.sdk.union.config.SDKInitConfig
import com.fenvezo.sdk.union.downloader.DownloadListenerHub
import com.fenvezo.sdk.union.downloader.FenvezoUnionDownloadService
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd
import com.fenvezo.sdk.union.interstitial.listener.InterstitialEventListener
import com.fenvezo.sdk.union.interstitial.req.FenvezoInterstitialAdRequest
import com.fenvezo.sdk.union.nativead.FenvezoNativeAdRequest
import com.fenvezo.sdk.union.nativead.api.INativeExpressAd
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd
import com.fenvezo.sdk.union.nativead.listener.NativeExpressInteractionListener
import com.fenvezo.sdk.union.nativead.listener.NativeRenderInteractionListener
import com.fenvezo.sdk.union.splash.api.ISplashAd
import com.fenvezo.sdk.union.splash.listener.SplashInteractionListener
import com.fenvezo.sdk.union.splash.req.FenvezoSplashAdRequest
import com.fenvezo.sdk.union.util.FenvezoError
import com.fenvezo.sdk.union.view.AppActivity
import com.fenvezo.stub.union.UnionAdServer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnionSdkTest {
    /**
     * The application context; the started-activity and notification assertions read their shadows
     * from it.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        // the SDK keeps its state in statics; each test starts it afresh, as a new process would
        for ((cls, field) in listOf(FenvezoUnion::class.java to "mFenvezoUnionImpl",
                DownloadListenerHub::class.java to "instance", DownloadReporter::class.java to "instance")) {
            // The receiver is null because each field is static, so the singleton is reset to null
            // before the SDK is set up again.
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // FileProvider caches each authority's roots, but every test has its own files directory
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // the platform creates the manifest's providers at process start; Robolectric leaves it to the test
        Robolectric.setupContentProvider(FenvezoInitProvider::class.java, "com.fenbeno.gamecenter.fenvezo.union.init")
        // Later tests append paths to this call's String result to build URLs on the stub server.
        UnionAdServer.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        // -1 is MATCH_PARENT in both directions, so the container fills the activity.
        activity.setContentView(container, ViewGroup.LayoutParams(-1, -1))
        // onInitFailed does nothing, so a failed init shows up only as await's "timed out" failure
        // after the default 10 seconds.
        var ready = false
        FenvezoUnion.initialize(app, SDKInitConfig.Builder().setAppId("demo").build(), object : SDKInitListener {
            override fun onInitSuccess() { ready = true }
            override fun onInitFailed(error: FenvezoError) {}
        })
        await { ready }
    }

    /**
     * Polls condition until it holds. Each round advances the paused main looper's clock by 50 ms,
     * running any tasks due by then, and sleeps 10 ms of real time so background threads, such as
     * network calls to the stub server, can progress. The condition is checked before the
     * deadline, so a condition that is true when the time runs out still passes.
     */
    private fun await(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // Throws IllegalStateException once the wall clock passes timeoutMs; the looper's
            // virtual time does not count toward the limit.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** onLoaded runs inside the load callback, where the bidding adapter sets its listeners */
    private fun <T> loadOne(load: (AdLoadListener<T>) -> Unit, onLoaded: (T) -> Unit): T {
        var ad: T? = null
        load(object : AdLoadListener<T> {
            // onLoaded runs before ad is assigned, so await returns only after the caller's
            // listeners are attached. A load failure throws inside the callback rather than
            // returning null.
            override fun onAdLoadSuccess(loaded: T) { onLoaded(loaded); ad = loaded }
            override fun onAdLoadFailed(error: FenvezoError) = throw AssertionError(error.toString())
        })
        await { ad != null }
        return ad!!
    }

    /**
     * The same as loadOne, but for loaders that deliver a list of ads in one callback.
     */
    private fun <T> loadAll(load: (AdsLoadListener<T>) -> Unit, onLoaded: (List<T>) -> Unit): List<T> {
        var ads: List<T>? = null
        load(object : AdsLoadListener<T> {
            override fun onAdLoadSuccess(loaded: List<T>) { onLoaded(loaded); ads = loaded }
            override fun onAdLoadFailed(error: FenvezoError) = throw AssertionError(error.toString())
        })
        await { ads != null }
        return ads!!
    }

    /**
     * Depth-first, pre-order list of the view and everything under it. A view that is not a
     * ViewGroup yields only itself.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Both events share one downTime, and the up event comes 50 ms later at the same point. The
     * coordinates (5, 5) are local to the view because the events are dispatched to it directly.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun loadReportsTheServerErrorCode() {
        var error: FenvezoError? = null
        // No ad is expected for this slot, so onAdLoadSuccess is left empty and only the error is
        // kept.
        FenvezoUnion.getBannerAd(FenvezoBannerAdRequest.Builder("no_such_slot").build(), object : AdLoadListener<IBannerAd> {
            override fun onAdLoadSuccess(ad: IBannerAd) {}
            override fun onAdLoadFailed(e: FenvezoError) { error = e }
        })
        await { error != null }
        // The captured var cannot be smart-cast, hence the !! on each use.
        assertEquals(-20004, error!!.code)
        assertTrue(error!!.message.contains("40004"))
    }

    @Test
    fun splashRendersCountsDownAndSkips() {
        val events = mutableListOf<String>()
        // The listener is set inside the load callback, so the render event cannot fire before it
        // is attached.
        val ad = loadOne<ISplashAd>({ FenvezoUnion.getSplashAd(activity, FenvezoSplashAdRequest.Builder("union_splash").build(), it) }) { it.setInteractionListener(object : SplashInteractionListener {
            override fun onRenderSuccess() { events += "render" }
            override fun onRenderFail(error: FenvezoError) { events += "fail" }
            override fun onAdShow() { events += "show" }
            override fun onAdClose() { events += "close" }
            override fun onAdClick() { events += "click" }
        }) }
        await { "render" in events }
        // The delta of 0.0 makes this an exact comparison with the price the server returns for
        // this slot.
        assertEquals(30.5, ad.price, 0.0)

        ad.showSplashView(container)
        await { "show" in events }
        // The skip label is a TextView that is a direct child of the splash view, which is the
        // container's first child.
        val skip = (container.getChildAt(0) as ViewGroup).let { v -> (0 until v.childCount).map { v.getChildAt(it) } }
            .filterIsInstance<TextView>().first { it.text.endsWith("跳过") }
        assertEquals("5 跳过", skip.text.toString())
        // Advancing virtual time by one second runs one countdown tick, taking the label from 5 to
        // 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("4 跳过", skip.text.toString())
        skip.performClick()
        // Clicking skip adds only "close", with no "click", and the splash view removes itself
        // from the container.
        assertEquals(listOf("render", "show", "close"), events)
        assertEquals(0, container.childCount)
        // The show is tracked by a request that reaches the server asynchronously, so the test
        // waits for it rather than asserting at once.
        await { UnionAdServer.trackedEvents().contains("/track/show?ad=sp-1") }
    }

    /** The banner ad (deep link fenvezodemo://open/banner, then its landing page), shown and tapped. */
    private fun tapBanner(): List<String> {
        val events = mutableListOf<String>()
        val ad = loadOne<IBannerAd>({ FenvezoUnion.getBannerAd(FenvezoBannerAdRequest.Builder("union_banner").build(), it) }) { it.setInteractionListener(object : BannerInteractionListener {
            override fun onRenderSuccess(view: View, width: Float, height: Float) { events += "render" }
            override fun onRenderFail(error: FenvezoError) { events += "fail" }
            override fun onAdClick() { events += "click" }
            override fun onAdShow() { events += "show" }
            override fun onAdClose() { events += "close" }
        }) }
        await { "render" in events }
        ad.render()
        // The ad view is attached at 200 px high after render(); the "show" event is awaited only
        // after it is in the hierarchy.
        container.addView(ad.expressAdView, ViewGroup.LayoutParams(-1, 200))
        await { "show" in events }

        tap(ad.expressAdView!!)
        return events
    }

    @Test
    fun bannerClickFallsThroughDeepLinkAndMiniProgramToTheLandingPage() {
        // No activity handles the fenvezodemo scheme in this test, so the click starts AppActivity
        // with the landing page URL instead.
        assertTrue("click" in tapBanner())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AppActivity::class.java.name, intent.component!!.className)
        assertEquals(UnionAdServer.start() + "/files/landing.html", intent.getStringExtra("url"))
        // Launching AppActivity with that intent checks that it goes through setup without
        // throwing.
        Robolectric.buildActivity(AppActivity::class.java, intent).setup()
    }

    @Test
    fun bannerDeepLinkThatAnInstalledAppResolvesStartsThatApp() {
        // Registers an activity that matches ACTION_VIEW with the fenvezodemo scheme, so the
        // banner's deep link resolves to it.
        val target = ComponentName("com.example.deeplink", "com.example.deeplink.OpenActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(target)
        shadowOf(app.packageManager).addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("fenvezodemo")
        })
        assertTrue("click" in tapBanner())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("fenvezodemo://open/banner", intent.dataString)
        // The activity is started from a non-Activity context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // nextStartedActivity removes each intent as it reads it, so null here means only the deep
        // link was started.
        assertNull(shadowOf(app).nextStartedActivity) // no landing page after it
    }

    @Test
    fun interstitialImageShowsInADialog() {
        val events = mutableListOf<String>()
        val ad = loadOne<IInterstitialAd>({ FenvezoUnion.getInterstitialAd(FenvezoInterstitialAdRequest.Builder("union_interstitial").build(), it) }) { it.setInteractionListener(listener(events)) }
        await { "render" in events }
        assertTrue(ad.isValid)

        ad.show(activity)
        // The dialog is already showing when show returns; the "show" event is awaited separately
        // because it may arrive later.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        await { "show" in events }
    }

    @Test
    fun interstitialVideoPlaysOverABlurredBackground() {
        val events = mutableListOf<String>()
        val ad = loadOne<IInterstitialAd>({ FenvezoUnion.getInterstitialAd(FenvezoInterstitialAdRequest.Builder("union_interstitial_video").build(), it) }) { it.setInteractionListener(listener(events)) }
        await { "render" in events }
        // The video controller is read as a View before show, and the player and background views
        // are then looked up inside it by id.
        val controller = ad.videoController as View
        ad.show(activity)
        assertNotNull(controller.findViewById<PlayerView>(R.id.pv_view).player)
        // The background image is set asynchronously, so the test waits for a drawable to appear.
        await { controller.findViewById<android.widget.ImageView>(R.id.iv_bg).drawable != null }
        controller.findViewById<View>(R.id.iv_close).performClick()
        assertTrue("close" in events)
    }

    /**
     * Records events in order; failures carry their error code so a failed render is visible in
     * the list.
     */
    private fun listener(events: MutableList<String>) = object : InterstitialEventListener {
        override fun onAdShow() { events += "show" }
        override fun onRenderSuccess() { events += "render" }
        override fun onRenderFail(error: FenvezoError) { events += "fail:" + error.code }
        override fun onAdClick() { events += "click" }
        override fun onAdClose() { events += "close" }
    }

    @Test
    fun nativeExpressRendersImageAndVideoAds() {
        var rendered = 0
        // withAdNum(2) requests two ads, and each ad's listener increments one shared counter.
        val ads = loadAll<INativeExpressAd>({ FenvezoUnion.getNativeExpressAd(FenvezoNativeAdRequest.Builder("union_native_express").withAdNum(2).build(), it) }) { it.forEach { ad ->
            ad.setInteractionListener(object : NativeExpressInteractionListener {
                override fun onRenderSuccess() { rendered++ }
                override fun onRenderFail(error: FenvezoError) {}
                override fun onAdShow() {}
                override fun onAdClose() {}
                override fun onAdClick() {}
            })
        } }
        assertEquals(2, ads.size)
        await { rendered == 2 }
        // Only the second ad must contain a NativeVideoView; nothing is asserted about the first
        // ad's views.
        assertTrue(descendants(ads[1].expressAdView!!).any { it is com.fenvezo.sdk.union.nativead.NativeVideoView })
        ads.forEach { it.destroy() }
    }

    @Test
    fun nativeRenderDownloadAdConfirmsDownloadsAndInstalls() {
        // A mounted external storage state, plus fixed StatFs numbers for the download directory,
        // give the download code a usable directory with reported space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(DownloadFileUtil.getDirectory(), 100000, 100000, 100000)
        // single() also asserts that exactly one ad was returned.
        val ad = loadAll<INativeRenderAd>({ FenvezoUnion.getNativeRenderAd(FenvezoNativeAdRequest.Builder("union_native_render").build(), it) }) {}.single()
        assertEquals(4, ad.materialType)
        val events = mutableListOf<String>()
        ad.setNativeAdEventListener(object : NativeRenderInteractionListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClose(reason: String) {}
            override fun onAdClick() { events += "click" }
        })
        ad.setDownloadListener(object : FenvezoUnionDownloadListener {
            override fun onIdle() {}
            override fun onWaiting(progress: Int) { events += "waiting" }
            override fun onProgressUpdate(progress: Int) {}
            override fun onDownloadPaused(progress: Int) {}
            override fun onDownloadFailed(progress: Int) { events += "failed" }
            override fun onDownloadFinished() { events += "finished" }
            override fun onInstalled() {}
        })
        // The ad view sits inside the SDK's own container class, and that container is what gets
        // registered for interaction and tapped.
        val adContainer = com.fenvezo.sdk.union.widget.NativeRendAdContainer(activity)
        container.addView(adContainer, ViewGroup.LayoutParams(-1, 300))
        adContainer.addView(ad.videoView, ViewGroup.LayoutParams(-1, 200))
        ad.registerViewForInteraction(activity, adContainer)
        await { "show" in events }

        // Tapping this ad opens a confirmation dialog instead of downloading at once; the download
        // starts only when the dialog's download button is clicked.
        tap(adContainer)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Demo Game", dialog.findViewById<TextView>(R.id.app_name).text.toString())
        dialog.findViewById<View>(R.id.dialog_download_btn).performClick()

        await { "finished" in events }
        // After the finished event, the file is looked up by its URL and must match the served
        // APK's 556-byte length.
        val file = DownloadFileUtil.getDownloadedFile(UnionAdServer.start() + "/files/demo.apk")!!
        assertEquals(556, file.length())
        // The install intent is started asynchronously after the download finishes, so the test
        // peeks until it appears and then reads its APK MIME type.
        await { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertTrue(notifications.isNotEmpty())
        await { UnionAdServer.trackedEvents().any { it.startsWith("/track/downloadFinish?cid=click-") } }
        ad.destroy()

        // a destroyed ad hears no more of its download
        events.clear()
        // Replays a resume action for the same URL after destroy(). Forty rounds advance about two
        // seconds of looper time, and no listener events may arrive.
        notificationAction("fenvezo.union.intent.action.RESUME_TASK", UnionAdServer.start() + "/files/demo.apk")
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        assertEquals(emptyList<String>(), events)
    }

    /**
     * The task id extra is the download URL. The service is created and handed one start command
     * (flags 0, startId 1) on the test thread.
     */
    private fun notificationAction(action: String, taskId: String) {
        val intent = Intent(app, FenvezoUnionDownloadService::class.java).setAction(action).putExtra("d_task_id", taskId)
        Robolectric.buildService(FenvezoUnionDownloadService::class.java, intent).create().startCommand(0, 1)
    }

    /** What a process killed mid-download leaves behind: the task record, the chunk progress and 200 bytes on disk. */
    private fun interruptedDownload(url: String, length: Long): DownloadTask {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(DownloadFileUtil.getDirectory(), 100000, 100000, 100000)
        val task = DownloadTask(url, "com.fenvezo.demo.game", 3, length, null)
        DownloadFileUtil.init()
        task.tempFile.writeBytes(ByteArray(200))
        val queue = DownloadTaskQueue(DefaultTaskExecutor())
        queue.saveChunks(listOf(ChunkInfo(ChunkUrlBuilder.build(url, 0, length), url, 0, length, 200)))
        task.setDownloadedBytes(200)
        DownloadTaskStore(queue).saveTask(task)
        return task
    }

    @Test
    fun downloadResumesAfterRestartFromTheSavedChunkAndFollowsNotificationActions() {
        val url = UnionAdServer.start() + "/files/demo.apk"
        val apk = java.net.URL(url).readBytes()
        // The expected file contents are fetched straight from the server so they can be compared
        // byte by byte.
        interruptedDownload(url, apk.size.toLong())

        notificationAction("fenvezo.union.intent.action.RESUME_TASK", url)
        await { DownloadFileUtil.getDownloadedFile(url) != null }
        val file = DownloadFileUtil.getDownloadedFile(url)!!.readBytes()
        // The first 200 bytes are still the zeros written before the restart, which shows the
        // download resumed at offset 200 rather than fetching the file again.
        assertTrue(file.copyOf(200).all { it == 0.toByte() })
        assertTrue(file.copyOfRange(200, apk.size).contentEquals(apk.copyOfRange(200, apk.size)))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification id is the URL's hashCode, which is how the test finds the notification
        // for this download.
        await { notifications.getNotification(url.hashCode()) != null }
        await { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // Cleared so that the intent read after TO_INSTALL is the one that action started.
        shadowOf(app).clearNextStartedActivities()

        notificationAction("fenvezo.union.intent.action.TO_INSTALL", url)
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)

        // Deleting the download removes its notification, which the test observes by polling for
        // null.
        notificationAction("fenvezo.union.intent.action.DOWNLOAD_DELETE", url)
        await { notifications.getNotification(url.hashCode()) == null }
    }

    @Test
    fun aDownloadThatCannotBeMovedToItsApkNameFails() {
        val url = UnionAdServer.start() + "/files/demo.apk"
        val task = interruptedDownload(url, java.net.URL(url).readBytes().size.toLong())
        val states = mutableListOf<String>()
        // The listener is keyed by a placement whose JSON holds only the download URL, so it hears
        // this task's state changes.
        DownloadListenerHub.getInstance().addListener(AdPlacement(org.json.JSONObject().put("downloadUrl", url), null), object : DownloadCallback {
            override fun onIdle() {}
            override fun onWaiting(progress: Int) {}
            override fun onDownloading(progress: Int) {}
            override fun onDownloadPaused(progress: Int) {}
            override fun onDownloadFailed(progress: Int) { states += "failed" }
            override fun onDownloadFinished() { states += "finished" }
            override fun onInstalled() {}
        })
        // a folder standing at the apk's name keeps the finished file from being moved there
        java.io.File(task.targetFile, "in-the-way").apply { parentFile!!.mkdirs(); writeText("") }
        // The download completes but cannot be moved to its target path.
        notificationAction("fenvezo.union.intent.action.RESUME_TASK", url)
        await { states.isNotEmpty() }
        // The listener hears only "failed", never "finished", and no install activity is started.
        assertEquals(listOf("failed"), states)
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}

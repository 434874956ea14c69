/*
 * Robolectric tests of a feedback screen that loads its page in a WebView from a local test
 * server. The server's base URL reaches FeedbackActivity through a JVM system property that is set
 * before the activity starts, and tearDown clears it and stops the server. Tests reach the page
 * from the Settings feedback row or through openFeedbackPage, take the single WebFeedbackFragment,
 * and then check the loaded URL, the error view's visibility and the refresh button. Without the
 * property, FeedbackActivity hands over to ErrorPageActivity and finishes. FeedbackParams is also
 * checked across a Parcel round trip.
 */
package com.alibaba.sdk.android.feedback

import android.app.Application
import android.os.Parcel
import android.view.View
import android.webkit.WebResourceRequest
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.sdk.android.feedback.impl.ErrorPageActivity
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity
import com.alibaba.sdk.android.feedback.stub.FeedbackPageServer
import com.fenbeno.gamecenter.R as AppR
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenvezo.ads.union.v11
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
// Runs in StartAppTest's sandbox, so the app singletons that Settings starts do not reach the
// VIP client tests, which run in the default one.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackPageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Nullable, so tests that start no server give tearDown nothing to stop.
     */
    private var server: FeedbackPageServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // System properties are process-wide, so clearing this keeps a later test from loading the
        // URL of a server that has been stopped.
        System.clearProperty(FeedbackActivity.BASE_URL_PROPERTY)
    }

    /**
     * After these two calls, the next activity started on the application must be
     * FeedbackActivity, because showFeedbackPage asserts that.
     */
    private fun openFeedbackPage(): WebFeedbackFragment {
        v11.a.a(app)
        v11.a.b()
        return showFeedbackPage()
    }

    private fun showFeedbackPage(): WebFeedbackFragment {
        // nextStartedActivity removes the intent from the shadow's queue, so each started intent
        // is read only once.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        // setup drives the activity through create, start and resume, so its fragment is attached
        // before the lookup. single fails unless exactly one fragment is present.
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.single() as WebFeedbackFragment
    }

    @Test
    fun settingsFeedbackOpensThePageFromTheServer() {
        server = FeedbackPageServer()
        System.setProperty(FeedbackActivity.BASE_URL_PROPERTY, server!!.baseUrl())
        UserPrivacyUtils.setPrivacyAgreed(app, true)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // The click only records an intent on the application shadow, and showFeedbackPage then
        // builds FeedbackActivity from that intent.
        settings.findViewById<View>(AppR.id.feedbackLayout)!!.performClick()
        val fragment = showFeedbackPage()

        val url = shadowOf(fragment.webView).lastLoadedUrl
        assertEquals(server!!.baseUrl() + "/feedback", url)
        // The WebView shadow does not fetch pages, so a real HTTP request to the same URL checks
        // that the server serves a page containing a form.
        val connection = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        assertTrue(connection.inputStream.reader().readText().contains("<form"))
        // The error view is the parent of errorMsg, so the test reads its visibility there.
        assertEquals(View.GONE, (fragment.rootView.findViewById<View>(R.id.errorMsg)!!.parent as View).visibility)
    }

    @Test
    fun failedPageShowsErrorViewAndRefreshLoadsAgain() {
        server = FeedbackPageServer()
        System.setProperty(FeedbackActivity.BASE_URL_PROPERTY, server!!.baseUrl())
        val fragment = openFeedbackPage()
        val errorView = fragment.rootView.findViewById<View>(R.id.errorMsg)!!.parent as View
        // This request is marked as the main frame and carries the fragment's own URL, and
        // onReceivedError receives a null error alongside it.
        val request = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(fragment.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        fragment.webViewClient.onReceivedError(fragment.webView, request, null)
        assertEquals(View.VISIBLE, errorView.visibility)

        fragment.rootView.findViewById<View>(R.id.error_view_refresh_btn)!!.performClick()
        assertEquals(View.GONE, errorView.visibility)
        // Refresh both hides the error view and loads the same feedback URL again.
        assertEquals(server!!.baseUrl() + "/feedback", shadowOf(fragment.webView).lastLoadedUrl)
    }

    @Test
    fun withoutServerErrorPageOpensAndRefreshReopensThePage() {
        v11.a.a(app)
        v11.a.b()
        // No base URL property is set here, so during setup FeedbackActivity starts
        // ErrorPageActivity and finishes instead of showing a fragment.
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val errorIntent = shadowOf(feedback).nextStartedActivity
        assertEquals(ErrorPageActivity::class.java.name, errorIntent.component!!.className)
        assertTrue(feedback.isFinishing)

        val errorPage = Robolectric.buildActivity(ErrorPageActivity::class.java, errorIntent).setup().get()
        errorPage.findViewById<View>(R.id.error_view_refresh_btn)!!.performClick()
        // Refresh on the error page starts FeedbackActivity again and closes the error page.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(errorPage).nextStartedActivity.component!!.className)
        assertTrue(errorPage.isFinishing)
    }

    @Test
    fun pageWithoutArgumentsShowsErrorView() {
        // A bare FragmentActivity hosts the fragment without the arguments that FeedbackActivity
        // would supply.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebFeedbackFragment()
        // commitNow adds the fragment synchronously, so its views exist for the checks below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals(View.VISIBLE, (fragment.rootView.findViewById<View>(R.id.errorMsg)!!.parent as View).visibility)
        assertEquals(null, shadowOf(fragment.webView).lastLoadedUrl)
    }

    @Test
    fun paramsSurviveParcelWithTheirOwnFlags() {
        val params = FeedbackParams().apply { showNav = false }
        val parcel = Parcel.obtain()
        // Rewinding to position 0 lets createFromParcel read from the start. Without it, reading
        // would begin after the written data.
        params.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = FeedbackParams.CREATOR.createFromParcel(parcel)
        // showNav, set to false, reads back false, while showAttachment, left untouched, reads
        // back true.
        assertFalse(copy.isShowNav)
        assertTrue(copy.isShowAttachment)
    }
}

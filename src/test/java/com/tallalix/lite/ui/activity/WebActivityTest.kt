/*
 * Starts WebActivity with a URL extra and a title extra under a controlled network state. The
 * network helper gives the active network exactly the listed transports, and the offline test
 * passes none. The tests check that the URL loads under its title, that an offline start shows the
 * no-network text, and that a main-frame error between page start and page finish shows the retry
 * text.
 */
package com.tallalix.lite.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.tallalix.lite.privacy.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Shared by every test: web_url is expected to be the loaded page and web_title the header
     * text.
     */
    private val intent = Intent(context, WebActivity::class.java)
        .putExtra("web_url", "https://policy.example/privacy.html").putExtra("web_title", "隐私政策")

    /**
     * Replaces the active network's capabilities with a fresh set that has only these transports.
     * Called with none, the set has no transport, and the activity then shows the no-network text.
     */
    private fun network(vararg transports: Int) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(caps).addTransportType(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun loadsTheUrlUnderItsTitle() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        // setup runs the activity through create, start and resume, so the load has already
        // happened when lastLoadedUrl is read.
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", activity.requireViewById<TextView>(R.id.header_title).text.toString())
        val web = activity.requireViewById<WebView>(R.id.web)
        assertEquals("https://policy.example/privacy.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun offlineShowsTheNoNetworkView() {
        network()
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val text = activity.requireViewById<TextView>(R.id.web_load_error_text)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(activity.getString(R.string.privacy_no_network), text.text.toString())
    }

    @Test
    fun aMainFrameErrorShowsTheRetryView() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // This is the client WebActivity registered on its web view, so calling its callbacks
        // directly imitates a failing load.
        val web = activity.findViewById<WebView>(R.id.web)!!
        val client = shadowOf(web).webViewClient
        // A hand-made request marked as main frame, the case the test name refers to.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://policy.example/privacy.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Callbacks run in the order of a real load (started, error, finished), and the text is
        // read only after onPageFinished.
        client.onPageStarted(web, "https://policy.example/privacy.html", null)
        client.onReceivedError(web, request, object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        client.onPageFinished(web, "https://policy.example/privacy.html")
        val text = activity.requireViewById<TextView>(R.id.web_load_error_text)
        assertEquals(activity.getString(R.string.privacy_load_failed_and_try_again), text.text.toString())
    }
}

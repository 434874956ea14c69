/*
 * Drives ZyPaySDK.launchPayment against a local PayServer whose base URL is set in a system
 * property before each test and cleared after it. Each callback code lands in results, and the
 * server's reports hold the events the payment code uploads, so tests poll with waitFor until this
 * asynchronous work appears. The payment test expects -40007 when the pay page is left while the
 * order is unpaid, and 0 once the server marks it paid. The input test expects each bad argument's
 * own code, both in the callback and in the uploaded callPayResult event.
 */
package com.obtezo.sdk.payment

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obtezo.stub.pay.PayServer
import okhttp3.FormBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZyPaySDKTest {
    private lateinit var server: PayServer
    private val results = mutableListOf<Int>()
    /**
     * Keeps only each callback's code, in arrival order, so tests can assert on results by index.
     */
    private val callback = OnPaymentCallback { code, _ -> results.add(code) }

    @Before
    fun startServer() {
        server = PayServer()
        // Each test gets a fresh server whose URL is published here before any payment starts;
        // stopServer clears the property again.
        System.setProperty("obtezo.pay.baseUrl", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("obtezo.pay.baseUrl")
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks so that tasks posted to it
     * run. It then asserts the condition, so a timeout fails the test instead of hanging it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Filters the server's reports each time it is called, so repeated calls inside waitFor see
     * later uploads.
     */
    private fun events(name: String) = server.reports.filter { it.getString("event") == name }

    /**
     * Opens the pay page with the launch intent, checks that its web view loaded the path extra,
     * then finishes and destroys it; in the payment test, a callback follows each such exit.
     */
    private fun leavePayPage(intent: android.content.Intent) {
        val page = Robolectric.buildActivity(PayTransferActivity::class.java, intent).setup()
        assertEquals(intent.getStringExtra("path"), shadowOf(page.get().webView).lastLoadedUrl)
        page.get().finish()
        page.pause().stop().destroy()
    }

    @Test
    fun paymentOpensThePayPageAndSucceedsOnlyWhenTheServerSaysPaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ZyPaySDK.launchPayment(activity, "app-key", "user-1", "EX-1", "金币礼包", 600, callback)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        // zyno carries the order number the server created, and the server stored EX-1 with that
        // order as thirdOrderNo.
        val orderSn = intent.getStringExtra("zyno")!!
        assertEquals("EX-1", server.orders[orderSn]!!.getString("thirdOrderNo"))
        assertEquals("${server.baseUrl()}/pay/$orderSn", intent.getStringExtra("path"))

        // First exit, before markPaid: the code must be -40007, not 0.
        leavePayPage(intent)
        waitFor { results.size == 1 }
        assertEquals(-40007, results[0])

        // Once the order is marked paid, the same intent is opened again, and this second exit
        // must give 0.
        server.markPaid(orderSn)
        leavePayPage(intent)
        waitFor { results.size == 2 }
        assertEquals(0, results[1])
        // After both exits there is one start event and one result event, and checkPayResult
        // appears twice, once per exit.
        waitFor { events("callPayStart").size == 1 && events("callPayResult").size == 1 && events("checkPayResult").size == 2 }
        assertEquals(0, events("callPayResult")[0].getJSONObject("data").getInt("code"))
    }

    @Test
    fun badInputGivesTheCodesOwnErrorsAndReportsTheSameCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Three failing launches: price 0, a null activity, and no active network. results is
        // checked right after the calls, with no waiting, so each code must reach the callback
        // before launchPayment returns.
        ZyPaySDK.launchPayment(activity, "app-key", "user-1", "EX-PRICE", "礼包", 0, callback)
        ZyPaySDK.launchPayment(null, "app-key", "user-1", "EX-ACTIVITY", "礼包", 100, callback)
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ZyPaySDK.launchPayment(activity, "app-key", "user-1", "EX-NETWORK", "礼包", 100, callback)
        assertEquals(listOf(-40004, -40006, -40002), results)

        // Uploads arrive asynchronously, so they are awaited and then keyed by exOrderNo to pair
        // each order with its reported code.
        waitFor { events("callPayResult").size == 3 }
        val reported = events("callPayResult").associate {
            it.getJSONObject("data").getString("exOrderNo") to it.getJSONObject("data").getInt("code")
        }
        assertEquals(mapOf("EX-PRICE" to -40004, "EX-ACTIVITY" to -40006, "EX-NETWORK" to -40002), reported)
        // None of the failed launches created an order on the server.
        assertTrue(server.orders.isEmpty())
    }

    @Test
    fun anEmptyObjectAnswerStaysReadable() {
        var answer: String? = null
        val body = FormBody.Builder().add("body", "{\"event\":\"callPayStart\"}").build()
        // answer is read as soon as postForm returns, so the callback must already have run by
        // then, and an empty JSON object must come back as the text {}.
        HttpUtil2.postForm(ApplicationProvider.getApplicationContext(), "https://payapi.yy845.com/api/v1/report/upload", null, body,
            object : HttpUtil2.ResponseCallback {
                override fun onSuccess(result: String) { answer = result }
                override fun onError(code: Int, message: String) { answer = "error $code $message" }
            })
        assertEquals("{}", answer)
    }
}

/*
 * Starts three local servers before the launch, then drives SplashActivity and MainActivity by
 * hand from the intents each one records. settle pumps the main looper between steps so that
 * background work can post its results. The views helper flattens the view tree for the feed
 * check, and report walks only the visible views. The decor view is measured, laid out and drawn
 * at one fixed size, and that same size is used for the bitmap.
 */
package com.fenbeno.gamecenter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.ui.activity.MainActivity
import com.fenbeno.gamecenter.ui.activity.SplashActivity
import com.fenbeno.stub.api.GameCenterApiServer
import com.fenvezo.stub.bidding.BiddingServer
import com.fenvezo.stub.union.UnionAdServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a phone does: the manifest's launcher activity under MyApp, the privacy dialog
 * answered, then MainActivity; prints the visible texts and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun startsToTheTabShell() {
        // the stand-ins of the servers the start reaches: game-center API, bidding and union ads
        GameCenterApiServer.start()
        BiddingServer.start()
        UnionAdServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The intent is resolved from the manifest's launcher entry, and the !! fails the test if
        // there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // With the default predicate, settle runs all 100 rounds of idle plus a 100 ms sleep,
        // about 10 s, so start-up work and the dialog's fragment transaction finish before the
        // lookup.
        settle()
        // single fails if the splash shows no DialogFragment or shows more than one.
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        report("Splash + privacy dialog", dialog.dialog!!.window!!.decorView)
        // The agree button's id comes from the privacy library's R class, not the app's.
        dialog.requireView().findViewById<View>(com.tallalix.lite.privacy.R.id.tv_agree).performClick()
        settle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits for a RecyclerView holding more than two items. The result only labels the report,
        // so a feed that loads slowly does not fail the test.
        val feed = settle { main.window.decorView.views().any { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 2 } }
        val decor = main.window.decorView
        // Measuring and laying out at 1080 by 2340 gives the views real sizes before the text walk
        // and the drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 2340)
        val texts = report("MainActivity (feed loaded: $feed)", decor)
        assertTrue(texts.containsAll(listOf("首页", "分类", "我的")))

        val bmp = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // The relative path resolves against the working directory. The target directory must
        // already exist, or outputStream throws.
        val png = File("target/start-screen.png")
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    /** Runs the main looper until [done] holds or about 10 s pass (network calls run on IO threads). */
    private fun settle(done: () -> Boolean = { false }): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The predicate is checked after each idle, so one that already holds returns after
            // the first round without sleeping.
            if (done()) return true
            // The sleep gives worker threads time to post results, which the next idle then runs.
            Thread.sleep(100)
        }
        return false
    }

    /**
     * Returns the view and all its descendants depth-first, hidden ones included, unlike report.
     */
    private fun View.views(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    /** Prints the texts of the visible views, indented by depth, and returns them. */
    private fun report(title: String, root: View): List<String> {
        val texts = mutableListOf<String>()
        val out = StringBuilder("==== $title ====\n")
        fun walk(view: View, depth: Int) {
            // Returning here also skips every child, so a hidden group hides its whole subtree
            // from the report.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) {
                texts += view.text.toString()
                out.append("  ".repeat(depth)).append(view.text.toString().replace("\n", " ")).append('\n')
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it), depth + 1) }
        }
        walk(root, 0)
        print(out)
        // appendText adds to the file, so texts from both reports and from earlier runs accumulate
        // there.
        File("target/start-screen.txt").appendText(out.toString())
        return texts
    }
}

/*
 * Drives the main activity through Robolectric to check its bottom tab bar and its back handling.
 * Each test builds a fresh activity and idles the main looper after each action, so posted work
 * such as page switches and toasts has run before the assertions read the views.
 */
package com.fenbeno.gamecenter.ui.activity

import android.os.Looper
import android.widget.TextView
import com.fenbeno.gamecenter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The tab shell: three tabs switching the pages, and leaving on two back presses within 2 s. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun bottomTabsSwitchPages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = main.findViewById<android.view.ViewGroup>(R.id.bottomNavigation)
        // Reads each tab's label in child order, so this assertion also fixes the tab count at
        // three and the order in which the tabs map to pages.
        assertEquals(listOf("首页", "分类", "我的"), (0 until nav.childCount).map { nav.getChildAt(it).findViewById<TextView>(R.id.tabText).text.toString() })

        nav.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the child at index 2 must move the pager to the page with the same index.
        assertEquals(2, main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem)
        assertTrue(nav.getChildAt(2).findViewById<android.view.View>(R.id.tabIcon).isSelected)
    }

    @Test
    fun twoBackPressesWithinTwoSecondsLeave() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val back = { main.onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }

        back()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(shadowOf(main).isTaskMovedToBack)

        // The window is measured on the wall clock, which Robolectric does not move.
        Thread.sleep(2100)
        // More than 2 s after the first press the window has lapsed, so this press only opens a
        // new window instead of leaving.
        back()
        assertFalse(shadowOf(main).isTaskMovedToBack)

        // This press comes within the window the previous press opened, so it moves the task to
        // the back.
        back()
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }
}

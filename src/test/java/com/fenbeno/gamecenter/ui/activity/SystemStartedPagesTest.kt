/*
 * Opens pages that no in-app button leads to. Each page is started by an explicit intent naming
 * its class, after checking that the package manager resolves that intent, as it must for the
 * system to start the page. Each test reads fixed texts, taps a control and checks the dialog,
 * toast or delayed toast that follows. The main looper is idled wherever the result is posted.
 */
package com.fenbeno.gamecenter.ui.activity

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.ui.texts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Pages that no button opens, started from an intent the way the system starts an exported activity. */
@RunWith(RobolectricTestRunner::class)
class SystemStartedPagesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The reified type gives the class name at runtime. A null from resolveActivity means the page
     * is not declared in the manifest, and the test fails before the activity is built.
     */
    private inline fun <reified A : Activity> startBySystem(): A {
        val intent = Intent().setClassName(app.packageName, A::class.java.name)
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aboutShowsNameVersionAndTheAgreementAndBackCloses() {
        val about = startBySystem<AboutActivity>()
        assertEquals("小易游戏", about.text(R.id.aboutAppName))
        assertEquals("版本: 1.0.0", about.text(R.id.aboutVersionText))
        // This entry both toasts and opens a dialog, and each check reads the latest one of its
        // kind.
        about.findViewById<View>(R.id.aboutUserAgreementLayout).performClick()
        assertEquals("用户协议", ShadowToast.getTextOfLatestToast())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("这里是用户协议的内容...", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        about.findViewById<View>(R.id.aboutBack).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun accountSecurityShowsTheAccountAndAsksBeforeDeleting() {
        val page = startBySystem<AccountSecurityActivity>()
        assertEquals("123456789", page.text(R.id.securityAccountText))
        page.findViewById<View>(R.id.securityDeleteAccount).performClick()
        // This page uses the framework AlertDialog and not the appcompat one used on the other
        // pages, so the cast type differs.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("账号注销功能开发中", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storageCleanAsksThenReportsTheFreedSpace() {
        val page = startBySystem<StorageManagementActivity>()
        assertEquals("小易服务 数据空间已使用3G", page.text(R.id.storageUsageText))
        page.findViewById<View>(R.id.cleanBuiltinGamesButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确定要清理 内置游戏 (1.5G) 吗？", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming shows a start toast at once. The toast that reports the result appears only
        // after the looper clock moves 1500 ms.
        assertEquals("正在清理 内置游戏...", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("内置游戏 清理完成，释放空间 1.5G", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun previewShowsTheMiniGameGridAndATapWithoutWeChatSaysSo() {
        val page = startBySystem<PreviewActivity>()
        val grid = page.findViewById<RecyclerView>(R.id.recyclerView)
        val names = grid.texts(R.id.gameName)
        assertEquals(36, names.size)
        assertEquals("向僵尸开炮", names.first())
        // A tap on the first game cannot open it on the test device, so it only shows a toast.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals("请安装微信后再试~", ShadowToast.getTextOfLatestToast())
    }
}

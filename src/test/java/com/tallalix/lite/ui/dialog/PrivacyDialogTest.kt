/*
 * Shows a PrivacyDialog subclass in a plain AppCompatActivity and taps its views.
 * HostPrivacyDialog supplies string and style ids, the agreement text and its single link entry,
 * and records the flag onPrivacyAgree receives. It returns true from agree and false from
 * disagree. The tests check the title, the clickable links, the permission row, the WebActivity
 * launch from a link, and that the dialog closes after agree but stays after a disagree that
 * returns false.
 */
package com.tallalix.lite.ui.dialog

import android.content.res.Resources
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.tallalix.lite.privacy.R
import com.tallalix.lite.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A host dialog in the way the app's GameCenterPrivacyDialog subclasses PrivacyDialog. */
class HostPrivacyDialog : PrivacyDialog(), PrivacyInterface2 {
    /**
     * Null until onPrivacyAgree runs, then the autoDownloadApk flag it was given.
     */
    var agreed: Boolean? = null
    override fun getTitleId() = R.string.privacy_agree
    override fun getSecondTitleId() = R.string.privacy_disagree
    override fun getPrivacyContentId() = R.string.privacy_no_network
    override fun getPermissionInfos() =
        listOf(PermissionInfo(R.drawable.privacy_ic_refresh_network, R.string.privacy_no_network, R.string.privacy_wifi_auto_update))
    override fun getJumpInfos() = emptyList<JumpInfo>()
    override fun style() = R.style.gameCenter
    /**
     * The link text occurs twice while jumpInfos has one entry, and the test expects two clickable
     * spans, both leading to that entry.
     */
    override fun privacyContent(resources: Resources) = "请阅读《用户协议》与《用户协议》"
    override fun jumpInfos(resources: Resources) =
        listOf(JumpInfo2("《用户协议》", "用户协议", "https://policy.example/user.html"))
    override fun onPrivacyAgree(autoDownloadApk: Boolean): Boolean {
        agreed = autoDownloadApk
        // Returning true is paired in the test with the dialog being removed after agree.
        return true
    }
    /**
     * Returning false is paired in the test with the dialog staying added after disagree.
     */
    override fun onPrivacyDisagree() = false
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivacyDialogTest {

    private fun show(): Pair<AppCompatActivity, HostPrivacyDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = HostPrivacyDialog()
        dialog.show(activity.supportFragmentManager)
        // Showing is committed through the main looper, so the looper is idled before the dialog's
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    @Test
    fun linksOpenWebActivityAndAgreeDismisses() {
        val (activity, dialog) = show()
        val root = dialog.requireDialog().window!!.decorView
        assertEquals("同意", root.requireViewById<TextView>(R.id.tv_title).text.toString())
        val content = root.requireViewById<TextView>(R.id.tv_content).text as Spanned
        val spans = content.getSpans(0, content.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        val permissions = root.requireViewById<RecyclerView>(R.id.rv_permission_infos)
        // Position 0 is the single PermissionInfo, and its title string is expected in the row's
        // tv_title.
        val item = permissions.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.privacy_no_network), item.requireViewById<TextView>(R.id.tv_title).text.toString())

        // Clicking the second span must start WebActivity with the entry's URL as web_url and its
        // label as web_title.
        spans[1].onClick(root)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("https://policy.example/user.html", started.getStringExtra("web_url"))
        assertEquals("用户协议", started.getStringExtra("web_title"))

        root.requireViewById<TextView>(R.id.tv_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking tv_agree passed true to onPrivacyAgree as autoDownloadApk.
        assertEquals(true, dialog.agreed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun disagreeReturningFalseKeepsTheDialog() {
        val (_, dialog) = show()
        dialog.requireDialog().window!!.decorView.requireViewById<TextView>(R.id.tv_disagree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
    }
}

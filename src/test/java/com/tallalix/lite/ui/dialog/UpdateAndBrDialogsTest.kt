/*
 * Shows three dialogs on one UpdateHostActivity that implements both PrivacyUpdate and
 * PrivacyInterface and records every callback as a string in answers. showAndTap shows a dialog,
 * reads its content text, taps one button and checks that the dialog was removed. The tests check
 * that both update dialogs take their text and callbacks from the update interface, and that
 * BrPrivacyDialog shows the getPrivacyContentId string and passes true to onPrivacyAgree.
 */
package com.tallalix.lite.ui.dialog

import android.content.res.Resources
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tallalix.lite.privacy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A host as the README example: an activity offering the update text, e.g. from UpdateQuery. */
class UpdateHostActivity : AppCompatActivity(), PrivacyUpdate, PrivacyInterface {
    /**
     * Records callbacks in call order, so each test can compare the whole list.
     */
    var answers = mutableListOf<String>()
    /**
     * Each call builds a new object, but every one writes into the same answers list.
     */
    override fun getPrivacyUpdateInterface() = object : PrivacyUpdateInterface {
        override fun title(resources: Resources) = "隐私政策更新"
        override fun privacyContent(resources: Resources) = "请阅读更新后的《隐私政策》"
        override fun jumpInfos(resources: Resources) =
            listOf(JumpInfo2("《隐私政策》", "隐私政策", "https://policy.example/privacy.html"))
        override fun onPrivacyAgree() = answers.add("update agreed")
        override fun onPrivacyDisagree() = answers.add("update disagreed")
    }
    override fun getTitleId() = R.string.privacy_agree
    override fun getSecondTitleId() = R.string.privacy_disagree
    override fun getPrivacyContentId() = R.string.privacy_no_network
    override fun getPermissionInfos() = emptyList<PermissionInfo>()
    override fun getJumpInfos() = emptyList<JumpInfo>()
    /**
     * The flag is kept in the string, so a test can see which value the dialog passed.
     */
    override fun onPrivacyAgree(autoDownloadApk: Boolean) = answers.add("agreed $autoDownloadApk")
    override fun onPrivacyDisagree() = answers.add("disagreed")
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateAndBrDialogsTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own host and an empty
     * answers list.
     */
    private val host = Robolectric.buildActivity(UpdateHostActivity::class.java).setup().get()

    /**
     * Idles the main looper after show and again after the click, so both fragment transactions
     * have run before the views and isAdded are checked.
     */
    private fun showAndTap(dialog: BaseDialogFragment, button: Int): String {
        dialog.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireDialog().window!!.decorView
        val content = root.requireViewById<TextView>(R.id.tv_content).text.toString()
        root.requireViewById<TextView>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        return content
    }

    @Test
    fun privacyUpdateDialogAsksAgain() {
        assertEquals("请阅读更新后的《隐私政策》", showAndTap(PrivacyUpdateDialog(), R.id.tv_agree))
        assertEquals(listOf("update agreed"), host.answers)
    }

    @Test
    fun brPrivacyUpdateDialogAsksAgain() {
        assertEquals("请阅读更新后的《隐私政策》", showAndTap(BrPrivacyUpdateDialog(), R.id.tv_disagree))
        assertEquals(listOf("update disagreed"), host.answers)
    }

    @Test
    fun brPrivacyDialogTakesItsHostFromTheActivity() {
        // The content must equal the string behind getPrivacyContentId, and the agree tap must
        // pass true.
        assertEquals(host.getString(R.string.privacy_no_network), showAndTap(BrPrivacyDialog(), R.id.tv_agree))
        assertEquals(listOf("agreed true"), host.answers)
    }
}

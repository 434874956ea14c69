/*
 * Fragment-hosted form of the activity action: with privacy agreed it starts the dialog activity
 * from the fragment. When privacy is not agreed, or on any throwable, it shows AlertDialogFragment
 * on the fragment's child manager. Both status lines go to the error log.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.Intent
import androidx.fragment.app.Fragment
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.ui.AlertDialogFragment

internal class ShowVipDialogFragmentAction(
    private val vipPkg: String,
    private val mealExpireName: String,
    private val fragment: Fragment,
) : (Boolean) -> Unit {
    override fun invoke(isAgreePrivacy: Boolean) {
        UnionVipClient.logError("showVipDialog: isAgreePrivacy:$isAgreePrivacy")
        // handled stays false when privacy is not agreed, so in that case the intent is never
        // sent.
        val handled = if (isAgreePrivacy) {
            try {
                Intent("com.tallalix.vip.DIALOG").apply {
                    putExtra(
                        "vipDialogTypeExtra", 1
                    )
                    putExtra("vipPkg", vipPkg)
                    putExtra("mealExpireName", mealExpireName)
                    fragment.startActivity(this)
                }
                true
            } catch (e: Throwable) {
                UnionVipClient.logError("showVipDialog: 2 err:$e")
                false
            }
        } else false

        UnionVipClient.logError("showVipDialog: handled:$handled")
        if (!handled) {
            // childFragmentManager ties the dialog to the fragment's lifecycle rather than to the
            // host activity's.
            AlertDialogFragment.newInstance(vipPkg, mealExpireName).apply {
                show(fragment.childFragmentManager, "InvisibleFragment")
            }
        }
    }

}

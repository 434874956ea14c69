/*
 * Shows the VIP dialog from a Context. When privacy is agreed, it first tries to start an activity
 * by implicit intent. If that step is skipped or throws, it shows an in-process dialog instead.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.fenvezo.ads.union.UnionVipClient
import com.fenvezo.ads.union.VipAlertDialog
import com.ixvirex.unionvipfusionclientlib.ui.AlertDialogFragment

internal class ShowVipDialogActivityAction(
    private val context: Context,
    private val vipPkg: String,
    private val mealExpireName: String,
) : (Boolean) -> Unit {
    override fun invoke(isAgreePrivacy: Boolean) {
        UnionVipClient.logVerbose("showVipDialog isAgreePrivacy=  $isAgreePrivacy")
        // handled is true only when startActivity returned without throwing, and a false privacy
        // flag skips the intent entirely.
        val handled = if (isAgreePrivacy) {
            try {
                Intent("com.tallalix.vip.DIALOG").apply {
                    putExtra(
                        "vipDialogTypeExtra", 1
                    )
                    putExtra("vipPkg", vipPkg)
                    putExtra("mealExpireName", mealExpireName)
                    context.startActivity(this)
                }
                true
            } catch (e: Throwable) {
                UnionVipClient.logError("showVipDialog: err:$e")
                false
            }
        } else false

        UnionVipClient.logVerbose("showVipDialog handled=  $handled ")
        if (!handled) {
            // A FragmentActivity gets an AlertDialogFragment on its support manager, and any other
            // context gets a plain VipAlertDialog.
            if (context is FragmentActivity) {
                AlertDialogFragment.newInstance(vipPkg, mealExpireName).apply {
                    show(this@ShowVipDialogActivityAction.context.supportFragmentManager, "InvisibleFragment")
                }
            } else {
                VipAlertDialog.create(context, vipPkg, mealExpireName).apply {
                    show()
                }
            }
        }
    }

}

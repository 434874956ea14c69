/*
 * Builds a plain Dialog from vip_dialog_fragment without showing it, so the caller must call
 * show() itself.
 */
package com.fenvezo.ads.union

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.R
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest

/**
 * 非 FragmentActivity 时的会员弹窗，与 AlertDialogFragment 相同：确定则带试用登录
 */
object VipAlertDialog {
    fun create(context: Context, vipPkg: String, mealExpireName: String): Dialog {
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.vip_dialog_fragment, null)
        // Cancel only closes the dialog; the !! fails at once if the layout lacks the button.
        view.findViewById<TextView>(R.id.vip_cancle_btn)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.vip_ok_btn)!!.setOnClickListener {
            // The dialog is dismissed first, then the login starts with both flags true for this
            // package and meal name.
            dialog.dismiss()
            CommunicationManager.login(LoginRequest(true, true, vipPkg, mealExpireName))
        }
        // The view is inflated with a null parent and attached here, so the dialog's window
        // supplies the layout parameters.
        dialog.setContentView(view)
        return dialog
    }
}

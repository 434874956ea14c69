/*
 * Shows a centered confirmation dialog: confirming dismisses it and sends a login request built
 * from the package and expire name kept in its arguments, while cancelling only dismisses it.
 * Create it through newInstance so those arguments exist. onCreateView inflates the layout and
 * wires both buttons, and onViewCreated then sizes and centers the window, which by then exists.
 */
package com.ixvirex.unionvipfusionclientlib.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.R
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest

class AlertDialogFragment : DialogFragment() {
    /**
     * Held in the arguments, so the system restores both when it recreates the fragment.
     */
    private val vipPkg: String get() = arguments?.getString("vipPkg") ?: ""
    /**
     * Both getters read the arguments on every access and yield an empty string when the arguments
     * or the key are missing.
     */
    private val mealExpireName: String get() = arguments?.getString("mealExpireName") ?: ""
    lateinit var rootLayout: ViewGroup

    companion object {
        fun newInstance(vipPkg: String, mealExpireName: String): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("vipPkg", vipPkg)
                putString("mealExpireName", mealExpireName)
            }
            return fragment
        }
    }

    /**
     * Both the dialog and its window are asserted non-null, so this must only run while the
     * fragment shows as a dialog; the transparent background lets the layout draw its own.
     */
    fun centerDialog() {
        val dialog: Dialog = dialog!!
        val window = dialog.window
        window!!.run {
            val attrs = attributes
            attrs.gravity = Gravity.CENTER
            attrs.width = WindowManager.LayoutParams.WRAP_CONTENT
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawableResource(android.R.color.transparent)
            // Assigning the edited params back is what applies gravity and size to the window.
            attributes = attrs
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.vip_dialog_fragment, container, false)
        rootLayout = view as ViewGroup
        // Both button ids must exist in this layout, or the assertion throws here.
        rootLayout.findViewById<TextView>(R.id.vip_cancle_btn)!!.setOnClickListener(this::onCancelClick)
        rootLayout.findViewById<TextView>(R.id.vip_ok_btn)!!.setOnClickListener(this::onOkClick)
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        centerDialog()
    }

    private fun onOkClick(view: View) {
        // Allowing state loss keeps a tap that arrives after state is saved from throwing.
        dismissAllowingStateLoss()
        CommunicationManager.login(
            LoginRequest(
                true,
                true, vipPkg, mealExpireName
            )
        )
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }
}

/*
 * Base dialog fragment that applies window settings each time the dialog starts. In onStart it
 * sets back-press and outside-touch cancelling from two overridable hooks and clears the window
 * background. It then calls setWindowLayout with its defaults, so a subclass can call it again
 * afterwards with its own values. Both dismiss paths remove the dialog's dismiss and key listeners
 * first. show uses the subclass's simple name as the fragment tag.
 */
package com.tallalix.lite.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.res.ResourcesCompat.ID_NULL
import androidx.fragment.app.FragmentManager
import com.tallalix.lite.privacy.R

abstract class BaseDialogFragment(@LayoutRes contentLayoutId: Int = ID_NULL) :
    AppCompatDialogFragment(contentLayoutId) {
    open fun canBeCancel(): Boolean = true
    open fun isCancelableOutside(): Boolean = true
    /**
     * This is the runtime class name, so each subclass gets its own tag, and two instances of the
     * same subclass share one.
     */
    val fragmentTag = this::class.java.simpleName

    override fun dismiss() {
        // Listeners are removed before dismissing, so an explicit dismiss does not run them.
        dialog?.setOnDismissListener(null)
        dialog?.setOnKeyListener(null)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        dialog?.setOnDismissListener(null)
        dialog?.setOnKeyListener(null)
        super.dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(isCancelableOutside())
            setCancelable(canBeCancel())
            // A transparent window background leaves only the content layout's own background
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setWindowLayout()
    }

    /**
     * The defaults give a centred, full-width, wrap-height window with half dimming.
     */
    open fun setWindowLayout(
        @StyleRes animationStyleResId: Int = R.style.dialog_animation,
        gravity: Int = Gravity.CENTER,
        widthPixels: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        heightPixels: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        dimAmount: Float = 0.5f,
        bottom: Int = 0
    ) {
        dialog?.window?.apply {
            setDimAmount(dimAmount)
            setWindowAnimations(animationStyleResId)
            setGravity(gravity)
            setLayout(widthPixels, heightPixels)
            // The decor view keeps its top padding, while its side padding becomes 0 and its
            // bottom padding becomes `bottom`, so the requested width is not inset.
            val paddingTop = decorView.paddingTop
            decorView.setPadding(0, paddingTop, 0, bottom)
            Log.d("PrivacyDialog", "${decorView.paddingLeft} ${decorView.paddingRight} $widthPixels")
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, fragmentTag)
    }
}

/*
 * Shows a privacy-update dialog anchored to the bottom of the screen that the user cannot cancel,
 * with all of its content taken from a PrivacyUpdateInterface. onAttach finds that interface
 * through a PrivacyUpdate implementer. It must therefore run before onCreate, which reads the
 * theme style, and before onViewCreated, which reads the title, body text, link phrases, button
 * labels and agree/disagree outcomes. Each link phrase in the body becomes a ClickableSpan that
 * either lets the interface handle the click or opens WebActivity, and onStart sizes and places
 * the window against the screen.
 */
package com.tallalix.lite.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.annotation.AttrRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible

import com.tallalix.lite.privacy.R
import com.tallalix.lite.privacy.databinding.BrPrivacyDialogPrivacyUpdateBinding
import com.tallalix.lite.ui.activity.WebActivity

import kotlin.math.min

/**
 * 隐私条款更新提醒弹窗
 */
class BrPrivacyUpdateDialog : BaseDialogFragment(R.layout.br_privacy_dialog_privacy_update) {
    private var mCallBack: ((result: Boolean) -> Unit)? = null
    private lateinit var mBinding: BrPrivacyDialogPrivacyUpdateBinding
    private lateinit var privacyUpdateInterface: PrivacyUpdateInterface

    /**
     * Converts dp to pixels with the system display metrics and truncates toward zero, so 50.dp at
     * density 3.0 gives 150.
     */
    private val Int.dp: Int
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()

    /**
     * Resolves the theme attribute, following references, and returns its data, which callers use
     * directly as a colour; it needs an existing dialog, because requireDialog throws otherwise.
     */
    private fun getResourceId(@AttrRes attrRes: Int, typedValue: TypedValue = TypedValue()): Int {
        requireDialog().context.theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    private fun Drawable.mutateDrawable(attrRes: Int): Drawable {
        return DrawableCompat.wrap(this).mutate().apply { setTint(getResourceId(attrRes)) }
    }

    /**
     * Looks first at the dialog itself, then the parent fragment, then the host activity, and
     * throws at attach time if none implements PrivacyUpdate.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment =
            if (this is PrivacyUpdate) this
            else if (parentFragment != null && parentFragment is PrivacyUpdate) parentFragment
            else if (activity is PrivacyUpdate) activity
            else throw Exception("Please implement PrivacyUpdate on this/parentFragment/activity ")
        privacyUpdateInterface = (fragment as PrivacyUpdate).getPrivacyUpdateInterface()
    }

    /**
     * Reads the lateinit interface, so it relies on onAttach having already set it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, privacyUpdateInterface.style())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCallBack = null
    }

    override fun onStart() {
        super.onStart()
        // On a 1080 px wide screen at density 3.0 this is 1080 − 150 = 930, and the dialog takes
        // the smaller of that and privacy_dialog_width.
        val width: Int = resources.displayMetrics.widthPixels - 50.dp
        // The bottom offset is the smaller of half the height left after 227dp and 183dp; with
        // 2400 px at density 3.0 that is min((2400 − 681) / 2, 549) = 549.
        setWindowLayout(
            0,
            Gravity.BOTTOM,
            min(width, resources.getDimensionPixelSize(R.dimen.privacy_dialog_width)),
            dimAmount = 0.6f,
            bottom = min((resources.displayMetrics.heightPixels - 227.dp) / 2, 183.dp),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = BrPrivacyDialogPrivacyUpdateBinding.bind(view)
        if (privacyUpdateInterface.titleIsCenterAligned()) {
            mBinding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        mBinding.sv.apply {
            isScrollbarFadingEnabled = privacyUpdateInterface.fadeScrollbars()
        }
        // Each button dismisses only when its callback returns true, so the interface can keep the
        // dialog open.
        mBinding.tvAgree.setOnClickListener {
            if (privacyUpdateInterface.onPrivacyAgree()) {
                dismiss()
            }
        }
        mBinding.tvDisagree.setOnClickListener {
            if (privacyUpdateInterface.onPrivacyDisagree()) {
                dismiss()
            }
        }

        val privacyContent = privacyUpdateInterface.privacyContent(resources)
        val content = SpannableString(privacyContent)
        privacyUpdateInterface.jumpInfos(resources).let {
            it.forEach { jumpInfo ->
                val jumpText = jumpInfo.jumpText
                // Every occurrence gets its own span, and the search resumes after the previous
                // match, so overlapping matches are not linked: "aa" in "aaa" links only 0–2.
                var indexOf: Int = privacyContent.indexOf(jumpText, 0)
                while (indexOf != -1) {
                    content.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Returning true lets the interface take over the click instead of
                            // opening WebActivity.
                            if (!privacyUpdateInterface.shouldOverrideStartWeb(jumpInfo.url, jumpInfo.title)) {
                                WebActivity.start(requireContext(), jumpInfo.url, jumpInfo.title)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // The colour is resolved from privacy_link each time the span draws.
                            ds.color = getResourceId(R.attr.privacy_link)
                            ds.isUnderlineText = jumpInfo.isUnderlineText
                        }
                    }, indexOf, jumpText.length + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    indexOf = privacyContent.indexOf(jumpText, indexOf + jumpText.length)
                }
            }
            mBinding.tvContent.apply {
                text = content
                // LinkMovementMethod delivers touches to the ClickableSpans; without it the links
                // would not respond.
                movementMethod = LinkMovementMethod.getInstance()
                isFocusable = false
                isFocusableInTouchMode = false
                isClickable = true
                isLongClickable = true
            }
        }
        mBinding.tvTitle.text = privacyUpdateInterface.title(resources)
        // A null or empty label hides the button, so a single-button dialog is possible; text is
        // set only when the button is shown.
        privacyUpdateInterface.agreeButtonText(resources).apply {
            mBinding.tvAgree.visibility =
                if (this?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (mBinding.tvAgree.isVisible) mBinding.tvAgree.text = this
        }
        privacyUpdateInterface.disagreeButtonText(resources).apply {
            mBinding.tvDisagree.visibility =
                if (this?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (mBinding.tvDisagree.isVisible) mBinding.tvDisagree.text = this
        }
    }

    /**
     * Both overrides return false, which leaves the agree and disagree handlers as this class's
     * dismiss paths.
     */
    override fun canBeCancel(): Boolean = false

    override fun isCancelableOutside(): Boolean = false
}

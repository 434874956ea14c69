/*
 * Privacy consent dialog whose text, style, buttons and link handling all come from a
 * PrivacyInterface. onAttach looks for that interface on the fragment itself, then the parent
 * fragment, then the activity, and wraps it as a PrivacyInterface2 when needed. onAttach must run
 * before onCreate, because onCreate reads the style from the lateinit field it sets. onViewCreated
 * binds the views, fills the permission list, and turns every occurrence of each jump text into a
 * clickable link. The agree and disagree buttons dismiss the dialog only when the interface
 * returns true. Back presses and outside touches never cancel the dialog.
 */
package com.tallalix.lite.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.View.TEXT_ALIGNMENT_CENTER
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tallalix.lite.privacy.R
import com.tallalix.lite.privacy.databinding.BrPrivacyDialogPrivacyBinding
import com.tallalix.lite.ui.activity.WebActivity
import com.tallalix.lite.ui.adapter.PermissionAdapter
import kotlin.math.min

open class BrPrivacyDialog : BaseDialogFragment(R.layout.br_privacy_dialog_privacy) {
    private val permissionAdapter =

        object : PermissionAdapter() {
            // Each icon is wrapped and mutated before tinting, so the tint does not change the
            // drawable's shared state used elsewhere.
            override fun tint(iconId: Int) =
                requireContext().getDrawable(iconId)!!.mutateDrawable(R.attr.privacy_bg_agree)
        }
    private var callBack: ((Boolean) -> Unit)? = null
    private lateinit var binding: BrPrivacyDialogPrivacyBinding
    private lateinit var privacyInterface: PrivacyInterface2

    /**
     * This uses the system display metrics and truncates the result, e.g. 50dp at density 2.625
     * gives 131.25, which becomes 131px.
     */
    private fun getDp(dp: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

    private fun PrivacyInterface.toPrivacyInterface2() =
        when (this) {
            is PrivacyInterface2 -> this
            else -> PrivacyInterfaceWrapper(this)
        }

    /**
     * It returns the resolved attribute's data, which is a colour int here, not a resource id. It
     * resolves against the dialog's theme, so it can only be called while the dialog exists.
     */
    @ColorInt
    private fun getResourceId(
        @AttrRes id: Int,
        typedValue: TypedValue = TypedValue()
    ): Int {
        requireDialog().context.theme.resolveAttribute(id, typedValue, true)
        return typedValue.data
    }

    private fun Drawable.mutateDrawable(@AttrRes attr: Int): Drawable {
        return DrawableCompat.wrap(this).mutate().apply { setTint(getResourceId(attr)) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If none of the three implements PrivacyInterface, it throws, so the host must provide
        // one before attaching.
        privacyInterface = (this as? PrivacyInterface
            ?: parentFragment?.takeIf { it is PrivacyInterface }
                as? PrivacyInterface
            ?: activity?.takeIf { it is PrivacyInterface } as? PrivacyInterface
            ?: throw Exception("Please implement PrivacyInterface or PrivacyInterface2 on this/parentFragment/activity ")).toPrivacyInterface2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, because the dialog is built with it.
        setStyle(STYLE_NORMAL, privacyInterface.style())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callBack = null
    }

    override fun onStart() {
        super.onStart()
        // For example, a 1080px-wide screen at density 3 gives 1080 − 150 = 930; if
        // privacy_dialog_width is 840px, the width is 840.
        val widthPixels = min(
            resources.displayMetrics.widthPixels - getDp(50),
            resources.getDimensionPixelSize(R.dimen.privacy_dialog_width)
        )
        // This runs after the base onStart has applied the defaults, so it replaces them: no
        // window animation and the clamped width.
        setWindowLayout(animationStyleResId = 0, gravity = Gravity.CENTER, widthPixels = widthPixels)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BrPrivacyDialogPrivacyBinding.bind(view)
        binding.cbAgree.isChecked = privacyInterface.defAutoDownloadApk()
        binding.cbAgree.isVisible = privacyInterface.needAutoDownload()
        // A repeat limit of -1 makes the marquee scroll forever, and it only runs while the view
        // is selected.
        if (privacyInterface.needAutoDownload()) {
            binding.cbAgree.marqueeRepeatLimit = -1
            binding.cbAgree.isSelected = true
        }
        binding.vSpace.isVisible = privacyInterface.needAutoDownload()
        if (privacyInterface.titleIsCenterAligned()) {
            binding.tvTitle.textAlignment = TEXT_ALIGNMENT_CENTER
            binding.tvSecondTitle.textAlignment = TEXT_ALIGNMENT_CENTER
        }
        binding.sv.isScrollbarFadingEnabled = privacyInterface.fadeScrollbars()
        binding.rvPermissionInfos.adapter = permissionAdapter
        permissionAdapter.submitList(privacyInterface.getPermissionInfos())
        binding.tvAgree.setOnClickListener {
            if (privacyInterface.onPrivacyAgree(binding.cbAgree.isChecked)) dismiss()
        }
        binding.tvDisagree.setOnClickListener {
            if (privacyInterface.onPrivacyDisagree()) dismiss()
        }
        val content = privacyInterface.privacyContent(resources)
        val spannableString = SpannableString(content)
        for (info in privacyInterface.jumpInfos(resources)) {
            val jumpText = info.jumpText
            // Each search starts past the previous match, so repeated jump texts all become links
            // without overlapping. For example, "terms" in "A terms B terms" links 2–7 and 10–15.
            var offset = 0
            while (true) {
                val startIndex = content.indexOf(jumpText, offset)
                if (startIndex == -1) break
                val endIndex = startIndex + jumpText.length
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // When the interface returns true, it has handled the link itself and
                        // WebActivity is not started.
                        if (!privacyInterface.shouldOverrideStartWeb(
                                info.url,
                                info.title,
                            )
                        ) {
                            WebActivity.start(
                                requireContext(),
                                info.url,
                                info.title
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The link colour is taken from the theme's privacy_link attribute on
                        // every redraw.
                        ds.color = getResourceId(R.attr.privacy_link)
                        ds.isUnderlineText = info.isUnderlineText
                    }
                }, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                offset = startIndex + jumpText.length
            }
        }
        binding.tvContent.apply {
            text = spannableString
            // LinkMovementMethod is required for ClickableSpan to receive taps, and the
            // transparent highlight hides the tap feedback.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = TRANSPARENT
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = true
            isLongClickable = true
        }
        binding.tvTitle.text = privacyInterface.title(resources)
        binding.tvSecondTitle.text = privacyInterface.secondTitle(resources)
        val ok = privacyInterface.agreeButtonText(resources)
        // A null or empty label hides the button, and the text is set only when the button is
        // shown.
        binding.tvAgree.isGone = ok.isNullOrEmpty()
        if (binding.tvAgree.isVisible) binding.tvAgree.text = ok
        val cancel = privacyInterface.disagreeButtonText(resources)
        binding.tvDisagree.isGone = cancel.isNullOrEmpty()
        if (binding.tvDisagree.isVisible) binding.tvDisagree.text = cancel
    }

    /**
     * Both hooks return false, so the base onStart makes the dialog uncancellable by back press or
     * outside touch.
     */
    override fun canBeCancel() = false

    override fun isCancelableOutside() = false
}

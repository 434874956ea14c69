/*
 * Shows a privacy consent dialog whose texts, style, permission list, links and button actions
 * come from a host found in onAttach: the dialog itself, its parent fragment or its activity. The
 * host is adapted to PrivacyInterface2 and its style is applied in onCreate. onViewCreated then
 * binds the layout, turns link text into clickable spans and wires the buttons, and theme colors
 * are resolved against the dialog's own theme.
 */
package com.tallalix.lite.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.tallalix.lite.privacy.R
import com.tallalix.lite.privacy.databinding.PrivacyDialogPrivacyBinding
import com.tallalix.lite.ui.activity.WebActivity
import com.tallalix.lite.ui.adapter.PermissionAdapter
import kotlin.math.min

/**
 * 使用时 需要让需要显示的fragment、父fragment或者依附的activity实现 PrivacyInterface或者PrivacyInterface2
 */
open class PrivacyDialog : BaseDialogFragment(R.layout.privacy_dialog_privacy) {
    private lateinit var mBinding: PrivacyDialogPrivacyBinding

    /**
     * Tints each permission icon with the privacy_bg_agree theme color, and resolving that color
     * needs the dialog to already exist.
     */
    private val permissionAdapter = object : PermissionAdapter() {
        override fun tint(iconId: Int): Drawable {
            return requireContext().getDrawable(iconId)!!.mutateDrawable(R.attr.privacy_bg_agree)
        }
    }
    /**
     * Set in onAttach, before onCreate and onViewCreated read it.
     */
    private lateinit var privacyInterface: PrivacyInterface2
    private var mCallBack: ((isChoice: Boolean) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is the first of the dialog, the parent fragment and the activity that
        // implements PrivacyInterface, and PrivacyInterface2 hosts match too because it extends
        // PrivacyInterface.
        var temp: Any? = null
        if (this is PrivacyInterface) {
            temp = this
        } else if (parentFragment != null && parentFragment is PrivacyInterface) {
            temp = parentFragment
        } else if (activity is PrivacyInterface) {
            temp = activity
        }

        privacyInterface =
            (temp as? PrivacyInterface)?.toPrivacyInterface2()
                ?: throw Exception("Please implement PrivacyInterface or PrivacyInterface2 on this/parentFragment/activity ")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, and the host is already known because
        // onAttach ran first.
        setStyle(STYLE_NORMAL, privacyInterface.style())
        super.onCreate(savedInstanceState)
    }

    override fun canBeCancel(): Boolean {
        return false
    }

    override fun isCancelableOutside(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCallBack = null
    }

    override fun onStart() {
        super.onStart()
        // Width is the smaller of screen width minus 50dp and privacy_dialog_width: a 1080 px
        // screen at density 3 gives 1080 - 150 = 930, so a 960 px dimension becomes 930.
        setWindowLayout(
            0,
            Gravity.CENTER,
            min(
                resources.displayMetrics.widthPixels - getDp(50),
                resources.getDimensionPixelSize(R.dimen.privacy_dialog_width)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding = PrivacyDialogPrivacyBinding.bind(view)

        mBinding.run {
            // The agree handler reads this state even when the box is hidden, so in that case the
            // host gets defAutoDownloadApk.
            cbAgree.isChecked = privacyInterface.defAutoDownloadApk()
            cbAgree.isVisible = privacyInterface.needAutoDownload()
            if (privacyInterface.needAutoDownload()) {
                // A limit of -1 loops the marquee forever, and selecting the view is what starts
                // it scrolling.
                cbAgree.setMarqueeRepeatLimit(-1)
                cbAgree.isSelected = true
            }
            vSpace.isVisible = privacyInterface.needAutoDownload()
            if (privacyInterface.titleIsCenterAligned()) {
                tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                tvSecondTitle.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            }
            sv.isScrollbarFadingEnabled = privacyInterface.fadeScrollbars()
            rvPermissionInfos.adapter = permissionAdapter
            permissionAdapter.submitList(privacyInterface.getPermissionInfos())

            // Each button dismisses only if its callback returns true, which lets the host keep
            // the dialog open.
            tvAgree.setOnClickListener {
                if (privacyInterface.onPrivacyAgree(cbAgree.isChecked)) {
                    dismiss()
                }
            }
            tvDisagree.setOnClickListener {
                if (privacyInterface.onPrivacyDisagree()) {
                    dismiss()
                }
            }

            val content = privacyInterface.privacyContent(resources)

            val spanStr = SpannableString(content)
            val list = privacyInterface.jumpInfos(resources)
            list.forEach { info ->
                // Mark every occurrence of the jump text as a link
                var firstIndex = 0
                while (true) {
                    val i = content.indexOf(info.jumpText, firstIndex)
                    if (i == -1) {
                        break
                    }
                    // A new span is made for each match, because setting the same span instance
                    // again moves it rather than adding another.
                    spanStr.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // True means the host handles the link itself; otherwise WebActivity
                            // opens the URL with its title.
                            if (!privacyInterface.shouldOverrideStartWeb(info.url, info.title)) {
                                WebActivity.start(requireContext(), info.url, info.title)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = getResourceId(R.attr.privacy_link)
                            ds.isUnderlineText = info.isUnderlineText
                        }
                    }, i, i + info.jumpText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // Resuming after the match keeps spans from overlapping: "Terms" in "Terms and
                    // Terms" gives spans 0..5 and 10..15.
                    firstIndex = i + info.jumpText.length


                }

            }

            tvContent.apply {
                text = spanStr
                // LinkMovementMethod lets the clickable spans receive taps, and the transparent
                // highlight hides the tap highlight.
                movementMethod = LinkMovementMethod.getInstance()
                setHighlightColor(Color.TRANSPARENT)
            }

            tvTitle.text = privacyInterface.title(resources)
            tvSecondTitle.text = privacyInterface.secondTitle(resources)

            val agree = privacyInterface.agreeButtonText(resources)
            // A null or empty label hides the button and keeps the text from the layout.
            tvAgree.isVisible = !agree.isNullOrEmpty()
            if (tvAgree.isVisible) {
                tvAgree.text = agree
            }

            val disagree = privacyInterface.disagreeButtonText(resources)
            tvDisagree.isVisible = !disagree.isNullOrEmpty()
            if (tvDisagree.isVisible) {
                tvDisagree.text = disagree
            }
        }
    }

    private fun getDp(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * Resolves attrId against the dialog's theme, following references, and returns the resolved
     * data, which the callers use as a color int; requireDialog throws if no dialog exists yet.
     */
    private fun getResourceId(attrId: Int, typedValue: TypedValue = TypedValue()): Int {
        requireDialog().context.theme.resolveAttribute(attrId, typedValue, true)
        return typedValue.data
    }

    /**
     * mutate keeps the tint from reaching other users of the same cached drawable.
     */
    private fun Drawable.mutateDrawable(attrId: Int): Drawable {
        return DrawableCompat.wrap(this).mutate().apply {
            setTint(getResourceId(attrId))
        }
    }

    /**
     * PrivacyInterface2 hosts are used directly, and others are wrapped so they gain its defaults.
     */
    private fun PrivacyInterface.toPrivacyInterface2(): PrivacyInterface2 {
        return if (this is PrivacyInterface2) this else PrivacyInterfaceWrapper(this)
    }
}

/*
 * Shows updated privacy text in a bottom-anchored dialog with agree and disagree buttons and
 * clickable link phrases, and only those buttons can close it. onAttach looks for a PrivacyUpdate
 * on the fragment itself, then the parent fragment, then the activity, and stores its
 * PrivacyUpdateInterface. onCreate reads the style from that interface, so the interface must
 * already be set when onCreate runs. onViewCreated builds the title, content, links and button
 * labels from the same interface. A button dismisses the dialog only when its handler returns
 * true.
 */
package com.tallalix.lite.ui.dialog

import android.content.Context
import android.content.res.Resources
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

import androidx.core.graphics.drawable.DrawableCompat

import com.tallalix.lite.privacy.R
import com.tallalix.lite.privacy.databinding.PrivacyDialogPrivacyUpdateBinding
import com.tallalix.lite.ui.activity.WebActivity

import kotlin.math.min

class PrivacyUpdateDialog : BaseDialogFragment(R.layout.privacy_dialog_privacy_update) {
    private lateinit var privacyUpdateInterface: PrivacyUpdateInterface
    private var mCallBack: ((isAgree: Boolean) -> Unit)? = null
    private lateinit var mBinding: PrivacyDialogPrivacyUpdateBinding

    /**
     * Converts dp to pixels using the system display metrics and truncates the result, so 50 at
     * density 2.0 gives 100.
     */
    private val Int.dp: Int
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The checks run in order, so an implementation on the fragment itself wins over the
        // parent fragment, which wins over the activity; if none implements PrivacyUpdate,
        // attaching fails with an exception.
        val privacy = when {
            this is PrivacyUpdate -> this
            parentFragment is PrivacyUpdate -> parentFragment
            activity is PrivacyUpdate -> activity
            else -> throw Exception("Please implement PrivacyUpdate on this/parentFragment/activity ")
        } as PrivacyUpdate
        privacyUpdateInterface = privacy.getPrivacyUpdateInterface()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before super.onCreate for the style to apply to the dialog, and it
        // depends on onAttach having filled the lateinit interface.
        setStyle(STYLE_NORMAL, privacyUpdateInterface.style())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCallBack = null
    }

    /**
     * Resolves the theme attribute and follows references, then returns the raw data, which for a
     * color attribute is the color int; requireDialog throws if the dialog does not exist yet.
     */
    private fun getResourceId(attrId: Int, typedValue: TypedValue = TypedValue()): Int {
        requireDialog().context.theme.resolveAttribute(attrId, typedValue, true)
        return typedValue.data
    }

    private fun mutateDrawable(drawable: Drawable, attrId: Int): Drawable {
        val mutate = DrawableCompat.wrap(drawable).mutate()
        mutate.setTint(getResourceId(attrId))
        return mutate
    }

    /**
     * Back press and outside touches are both disabled, so the dialog closes only through the
     * agree or disagree handlers.
     */
    override fun canBeCancel(): Boolean {
        return false
    }

    override fun isCancelableOutside(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Width is the smaller of screen width minus 50dp and privacy_dialog_width, and the bottom
        // value is the smaller of half of (screen height minus 227dp) and 183dp; for example, on a
        // 1000px-tall screen at density 1, (1000 - 227) / 2 = 386, which is capped to 183.
        setWindowLayout(0, Gravity.BOTTOM, widthPixels = min(resources.displayMetrics.widthPixels - 50.dp, resources.getDimensionPixelSize(
                R.dimen.privacy_dialog_width)), dimAmount = 0.6f, bottom = min((resources.displayMetrics.heightPixels - 227.dp) / 2, 183.dp))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PrivacyDialogPrivacyUpdateBinding.bind(view)
        mBinding = binding
        if (privacyUpdateInterface.titleIsCenterAligned()) {
            binding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        val sv = binding.sv
        sv.isScrollbarFadingEnabled = privacyUpdateInterface.fadeScrollbars()
        binding.tvAgree.setOnClickListener {
            if (privacyUpdateInterface.onPrivacyAgree()) {
                dismiss()
            }
        }
        binding.tvDisagree.setOnClickListener {
            if (privacyUpdateInterface.onPrivacyDisagree()) {
                dismiss()
            }
        }
        val content = privacyUpdateInterface.privacyContent(resources)
        val spannableStringBuilder = SpannableString(content)
        privacyUpdateInterface.jumpInfos(resources).forEach {
            var index = 0
            val s = it.jumpText
            // Marks every occurrence of the phrase, not only the first, and moving past each match
            // keeps matches from overlapping, so "ab" in "ababab" gets spans at 0, 2 and 4.
            while (true) {
                index = content.indexOf(s, index)
                if (index == -1) {
                    break
                }
                // Each span keeps its own JumpInfo2 to use when it is clicked.
                val jumpInfo = it
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // If the interface returns true, it handles the link itself; otherwise the
                        // dialog opens WebActivity with the link's url and title.
                        val shouldOverrideStartWeb = privacyUpdateInterface.shouldOverrideStartWeb(jumpInfo.url, jumpInfo.title)
                        if (!shouldOverrideStartWeb) {
                            WebActivity.start(requireContext(), jumpInfo.url, jumpInfo.title)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Links take their color from the privacy_link theme attribute, and each
                        // JumpInfo2 decides whether its link is underlined.
                        ds.color = getResourceId(R.attr.privacy_link)
                        ds.isUnderlineText = jumpInfo.isUnderlineText
                    }
                }, index, index + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index += s.length
            }


        }
        binding.tvContent.apply {
            text = spannableStringBuilder
            // Without LinkMovementMethod, the ClickableSpans would draw but would not receive
            // clicks.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.tvTitle.text = privacyUpdateInterface.title(resources)
        val agreeButtonText = privacyUpdateInterface.agreeButtonText(resources)
        binding.tvAgree.apply {
            // A null or empty label hides the button entirely, and the text is set only when the
            // button is shown.
            visibility = if (agreeButtonText.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (visibility == View.VISIBLE) {
                text = agreeButtonText
            }
        }
        val disagreeButtonText = privacyUpdateInterface.disagreeButtonText(resources)
        binding.tvDisagree.apply {
            visibility = if (disagreeButtonText.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (visibility == View.VISIBLE) {
                text = disagreeButtonText
            }
        }
    }


}

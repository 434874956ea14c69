/*
 * Shows a modal tip dialog with a title, a message, an optional detail line and negative and
 * positive buttons. onCreate binds the constructor values to the view and sizes the window to 84%
 * of the screen width. Each button closes the dialog first and then runs its optional callback.
 */
package com.fenvezo.ads.union

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.fenbeno.gamecenter.databinding.DialogGameTipBinding

class GameTipDialog(
    context: Context,
    private val title: CharSequence = "",
    private val message: CharSequence = "",
    private val detail: CharSequence? = null,
    private val hideButtons: Boolean = false,
    private val negativeText: CharSequence = "取消",
    private val positiveText: CharSequence = "确定",
    private val negativeCallback: (() -> Unit)? = null,
    private val positiveCallback: (() -> Unit)? = null
) : Dialog(context) {

    /**
     * Assigned in onCreate, so reading it before then throws.
     */
    private lateinit var binding: DialogGameTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DialogGameTipBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Back presses and outside touches do not close the dialog, so it can only be left through
        // the buttons or an explicit dismiss.
        setCancelable(false)

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.btnNegative.text = negativeText
        binding.btnPositive.text = positiveText

        // The message is shown at 14sp under a title and at 18sp when the title is blank.
        if (title.isNotBlank()) {
            binding.tvMessage.textSize = 14f
        } else {
            binding.tvMessage.textSize = 18f
        }

        if (detail.isNullOrBlank()) {
            binding.tvSubMessage.visibility = View.GONE
        } else {
            binding.tvSubMessage.visibility = View.VISIBLE
            binding.tvSubMessage.text = detail
        }

        // Only the negative button and its divider are hidden, and the positive button always
        // stays.
        if (hideButtons) {
            binding.btnNegative.visibility = View.GONE
            binding.dividerVertical.visibility = View.GONE
        } else {
            binding.btnNegative.visibility = View.VISIBLE
            binding.dividerVertical.visibility = View.VISIBLE
        }

        binding.btnNegative.setOnClickListener {
            dismiss()
            negativeCallback?.invoke()
        }
        binding.btnPositive.setOnClickListener {
            dismiss()
            positiveCallback?.invoke()
        }

        window?.let { win ->
            // 去掉系统自带背景
            win.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = WindowManager.LayoutParams()
            // Copies the current attributes so that only width and height are overridden. For
            // example, a screen 1080 px wide gives a dialog width of 907 px.
            lp.copyFrom(win.attributes)
            val screenWidth = win.context.resources.displayMetrics.widthPixels
            lp.width = (screenWidth * 0.84f).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.attributes = lp
        }
    }
}

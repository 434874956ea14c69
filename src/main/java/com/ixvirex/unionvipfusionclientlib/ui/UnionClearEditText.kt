/*
 * An EditText that shows a clear icon at its right end only while it has focus and holds text, and
 * empties the text when that icon is tapped. During construction, init calls initClearIcon, which
 * picks the icon, sizes it, hides it and registers the view as its own focus and text listener.
 * Focus and text callbacks then toggle the icon through setClearIconVisible, sharing the focused
 * flag. onTouchEvent clears the text on a release over the icon's strip.
 */
package com.ixvirex.unionvipfusionclientlib.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.ixvirex.unionvipfusionclientlib.R

open class UnionClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle), View.OnFocusChangeListener, TextWatcher {
    @JvmField
    var clearDrawable: Drawable? = null
    @JvmField
    var focused: Boolean = false

    /**
     * Only the right slot (index 2) changes; the left, top and bottom drawables are passed back as
     * they are.
     */
    private fun setClearIconVisible(visible: Boolean) {
        val icon = if (visible) clearDrawable else null
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], icon, compoundDrawables[3])
    }

    fun initClearIcon() {
        // An icon set in the right slot by XML is reused; otherwise the library's vip_edit_close
        // drawable is loaded.
        clearDrawable = compoundDrawables[2] ?: ResourcesCompat.getDrawable(resources, R.drawable.vip_edit_close, null)
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the drawable's
        // own bounds, so they are set here.
        clearDrawable?.setBounds(0, 0, clearDrawable?.intrinsicWidth ?: 0, clearDrawable?.intrinsicHeight ?: 0)
        setClearIconVisible(false)
        setOnFocusChangeListener(this)
        addTextChangedListener(this)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focused = hasFocus
        if (hasFocus) {
            setClearIconVisible(text!!.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Text set while the field is unfocused, such as by setText in code, leaves the icon
        // hidden.
        if (focused) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null) {
            val x = event.x
            // totalPaddingRight includes the icon and its padding. For example, with width 500,
            // totalPaddingRight 60 and paddingRight 10, a release at 440 < x < 490 clears the
            // text, which then hides the icon through onTextChanged.
            val realThirdLoc = width - totalPaddingRight
            val realFourthLoc = width - paddingRight
            if (x > realThirdLoc && x < realFourthLoc) {
                setText("")
            }
        }
        // The event is still passed on, so the normal focus and cursor handling happens even after
        // a clear.
        return super.onTouchEvent(event)
    }

    init {
        initClearIcon()
    }
}

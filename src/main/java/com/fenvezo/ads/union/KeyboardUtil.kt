/*
 * Opens the soft keyboard for a view as an implicit request.
 */
package com.fenvezo.ads.union

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    fun showSoftInput(view: View) {
        // The view is focused first, since the keyboard is shown for the focused view.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

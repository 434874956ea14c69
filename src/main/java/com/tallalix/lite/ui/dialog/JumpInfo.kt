/*
 * Holds string resource IDs for a link's text and title, plus its URL.
 */
package com.tallalix.lite.ui.dialog

import androidx.annotation.StringRes

data class JumpInfo(
    @StringRes
    val jumpTextId: Int, @StringRes val titleId: Int, val url: String,
)

/*
 * Holds resource IDs for a permission's icon, title and description, with tinting on by default.
 */
package com.tallalix.lite.ui.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PermissionInfo(
    @DrawableRes val iconId: Int, @StringRes val titleId: Int, @StringRes val descId: Int,
    val autoTint: Boolean = true,
)

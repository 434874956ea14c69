/*
 * Holds a link phrase, its page title and URL, and whether the link is underlined.
 */
package com.tallalix.lite.ui.dialog

data class JumpInfo2(
    val jumpText: String, val title: String, val url: String, val isUnderlineText: Boolean = false,
)

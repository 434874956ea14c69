/*
 * Mutable holder for anti-addiction play status; booleans default to false, minute counts to 0,
 * and the text to null.
 */
package com.fenbeno.gamecenter.net.model

data class AntiAddictionBean(
    var isAdult: Boolean = false,
    var isCanPlay: Boolean = false,
    var playedMinutes: Int = 0,
    var limitPlayMinutes: Int = 0,
    var remainingMinutes: Int = 0,
    var antiAddictionText: String? = null
)

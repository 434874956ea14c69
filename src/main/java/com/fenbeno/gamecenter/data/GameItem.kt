/*
 * Minimal game entry with an id and name; the icon resource defaults to 0.
 */
package com.fenbeno.gamecenter.data

data class GameItem(
    val id: Int,
    val name: String,
    val iconRes: Int = 0
)

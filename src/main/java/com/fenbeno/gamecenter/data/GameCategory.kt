/*
 * Groups a category's games; the list defaults to empty, never null.
 */
package com.fenbeno.gamecenter.data

data class GameCategory(
    val id: String,
    val name: String,
    val iconResId: Int,
    val games: List<Game> = emptyList()
)

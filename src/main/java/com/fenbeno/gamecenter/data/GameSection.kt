/*
 * Title plus games list; gridColumns defaults to 4, both booleans to false.
 */
package com.fenbeno.gamecenter.data

data class GameSection(
    val title: String,
    val games: List<Game>,
    val showMoreButton: Boolean = false,
    val gridColumns: Int = 4,
    val isCategory: Boolean = false
)

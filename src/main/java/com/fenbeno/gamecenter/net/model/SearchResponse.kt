/*
 * Wraps a search reply's gameList array; it defaults to null.
 */
package com.fenbeno.gamecenter.net.model

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("gameList") val gameList: List<SearchGame>? = null
)

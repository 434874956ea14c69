package com.fenbeno.gamecenter.net.model

import com.google.gson.annotations.SerializedName

/**
 * Hot search word; fields map to JSON names through @SerializedName annotations.
 */
data class HotwordItem(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("hot")
    val hot: Int = 0
)

package com.fenbeno.gamecenter.net.model

import com.fenvezo.ads.union.zo0

/**
 * Hot search word; fields map to JSON names through zo0 annotations.
 */
data class HotwordItem(
    @zo0("text")
    val text: String? = null,
    @zo0("hot")
    val hot: Int = 0
)

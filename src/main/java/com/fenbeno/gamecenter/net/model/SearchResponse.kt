package com.fenbeno.gamecenter.net.model

import com.fenvezo.ads.union.zo0

/**
 * A null gameList means the key was absent; callers must treat it like an empty result.
 */
data class SearchResponse(
    @zo0("gameList") val gameList: List<SearchGame>? = null
)

/*
 * Mutable pair of nullable key and integer value, defaulting to zero.
 */
package com.fenbeno.gamecenter.net.model

data class SelfUpdateConf(
    var key: String? = null,
    var value: Int = 0
)

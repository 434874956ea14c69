/*
 * Pairs a nullable config key with an integer value, which defaults to zero.
 */
package com.fenbeno.gamecenter.net.model

data class DroiAppConfig(
    /**
     * 配置key
     */
    var key: String? = null,

    /**
     * 配置value
     */
    var value: Int = 0
)

/*
 * Mutable holder for ad configuration values; each Int field defaults to 0 and each String to
 * null.
 */
package com.fenbeno.gamecenter.net.model

data class AdConfBean(
    var fenvezoAdSite: Int = 0,
    var isScreen: Int = 0,
    var screenTm: Int = 0,
    var splashConf: String? = null,
    var isRightUpAd: Int = 0,
    var rightAdH5: String? = null,
    var rightAdIcon: String? = null
)

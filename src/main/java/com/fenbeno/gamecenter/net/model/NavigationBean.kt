package com.fenbeno.gamecenter.net.model

/**
 * Navigation entry; fenvezoAd is untyped and may hold any ad object.
 */
data class NavigationBean(
    /**
     * icon 图标地址
     */
    var icon: String? = null,

    /**
     * h5  跳转链接地址
     */
    var h5: String? = null,

    /**
     * name 名称
     */
    var name: String? = null,

    /**
     * 广告对象
     */
    var fenvezoAd: Any? = null
)

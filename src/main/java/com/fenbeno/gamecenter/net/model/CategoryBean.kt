/*
 * Holds one game entry with its ids, name, title, icons, H5 link, description and WeChat app id;
 * every field is mutable and defaults to 0 or null.
 */
package com.fenbeno.gamecenter.net.model

data class CategoryBean (
    var id : Int = 0,
    var name: String? = null,
    var appKey: String? = null,
    var title: String? = null,
    var gameIcon: String? = null,
    var icon: String? = null,
    var h5Url: String? = null,
    var hot: String? = null,
    var description: String? = null,
    var originalId: String? = null,
    var wechatAppid: String? = null,
    var updateTime: String? = null
)

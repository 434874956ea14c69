package com.fenbeno.gamecenter.net.model

/**
 * Every field has a default, so a response missing any key still builds; flags isLock and isNews
 * are ints where only 0 and 1 carry meaning, and lockTm matters only when isLock is 1.
 */
data class AppConfigBean(
    var adConf: AdConfBean? = null,
    /**人工回复专属游戏**/
    var answerSite: Int = 0,
    /**游戏调用andorid的key值**/
    var scheme: String? = null,
    var version: String? = null,
    /** 底部导航栏**/
    var navigation: List<NavigationBean>? = null,
    //内部账号是否封禁  0:未封禁 1:已封禁
    var isLock: Int = 0,
    //账号封禁剩余时长
    var lockTm: Int = 0,
    /**是否开启快讯总开关 0:不开启快讯 1:开启快讯**/
    var isNews: Int = 0,
    /**折叠屏开关**/
    var isFoldDisplay: Boolean = false,
    /**自定义游戏配置**/
    var customConf: String? = null,
    /**推广游戏链接**/
    var droiAppConf: List<DroiAppConfig>? = null,
    /**下载配置***/
    var selfUpdateConf: List<SelfUpdateConf>? = null,
)

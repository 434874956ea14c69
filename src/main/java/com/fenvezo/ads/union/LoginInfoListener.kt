/*
 * Open base with empty default handlers, so a subclass overrides only the pushes it needs; vipPkg
 * names the package it listens for.
 */
package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.MealExpire

/**
 * 登录信息监听，按 vipPkg 接收安全服务推送的登录信息与会员到期信息
 */
open class LoginInfoListener(val vipPkg: String) {
    open fun notifyLoginInfoBean(loginInfo: LoginInfo?) {}

    open fun notifyMealExpireBean(mealExpire: MealExpire) {}

    open fun notifyGivingTryOutInfo(hasGiftVip: Boolean) {}
}

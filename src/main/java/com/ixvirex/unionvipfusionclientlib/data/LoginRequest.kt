package com.ixvirex.unionvipfusionclientlib.data

import android.os.Bundle
import androidx.annotation.Keep

/**
 *
 * @param autoLogin 是否自动登录，如果请求许可还是取决于是否允许自动登录 \n
 * @param giveTryOut 登录时是否赠送试用，但是有条件限制，只有这个账号下没有vip&将要弹出登录页时才要赠送试用 \n
 * @param vipPkg 对应弹出登录页的包名，如果vipPkg对应的没有体验VIP，vipPkg的值就是auto=autotoast，则不会toast \n
 * @param mealExpireName 到期名称如果一个应用两个VIP如A应用下的VIP，那三个参数只有两个必填，如果一个应用填写一个则填写掌传eg: AIMusicVip \n
 * @property params 透传参数传递给回调onPreLoginResp参数，用于接口返回时使用参数 \n
 * @param isUseUnion 当间接刷新就会弹出toast时，是否使用统一的banner login，默认是用的，这里如果为true，则进入eventlogin，否则按普通混合方式 \n
 */
@Keep
data class LoginRequest(
    val autoLogin: Boolean = false,
    val giveTryOut: Boolean = false,
    val vipPkg: String,
    val mealExpireName: String = "",
    val isUseUnion: Boolean = true,
) {
    /**
     * A mutable property outside the constructor, so it is left out of equals, hashCode, toString
     * and copy, and copy() returns an instance with params null.
     */
    var params: Bundle? = null
}

package com.ixvirex.unionvipfusionclientlib.data

import androidx.annotation.Keep

/**
 *
 * @param displayName 显示的用户昵称 \n
 * @param openID openid \n
 * @param headPictureUrl 头像地址 \n
 * @param email 邮箱 \n
 * @param isReceiveVip 是否领取过VIP \n
 * @param isNotifyMealExpire 是否检查如果vip过期，推送VIP已过期 \n
 */
@Keep
data class LoginInfo (
    val displayName: String = "", //昵称
    val openID: String = "", //openid
    val headPictureUrl: String = "", //头像的地址
    val email: String = "", //账号的邮箱
    val isReceiveVip: String = "", //是否领取过VIP
    val isNotifyMealExpire: Boolean = true,  //显示联盟信息提示，这里默认显示，不显示自行更改
    var accountID: String = "", //非空则表示绑定联盟账号
)

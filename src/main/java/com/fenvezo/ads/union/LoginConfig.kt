package com.fenvezo.ads.union

import android.text.SpannableStringBuilder

/**
 * 一次手机号登录的会话配置
 */
data class LoginConfig(
    val openId: String,
    val deviceId: String,
    val proto: SpannableStringBuilder?,
    val loginType: Int,
    val resultCallback: LoginResultListener?,
    val title: String = "",
    val description: String = "",
    val topMargin: Int = -1,
)

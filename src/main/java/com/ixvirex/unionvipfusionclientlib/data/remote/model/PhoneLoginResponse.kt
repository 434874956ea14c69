package com.ixvirex.unionvipfusionclientlib.data.remote.model

/**
 * 手机号登录响应结果
 */
data class PhoneLoginResponse(
    val userInfo: UserInfo
)

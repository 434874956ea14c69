package com.ixvirex.unionvipfusionclientlib.data.remote.model

/**
 * 检查登录状态响应结果
 */
data class CheckLoginResponse(
    val isLogin: Boolean
)

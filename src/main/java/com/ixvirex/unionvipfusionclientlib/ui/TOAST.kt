package com.ixvirex.unionvipfusionclientlib.ui

/**
 * Outcomes the view model reports; each one maps to a toast string.
 */
enum class TOAST {
    //手机号码不能为空
    EMPTY_PHONE_NUMBER,
    // 手机号码非法
    INVALIDATE_PHONE_NUMBER,
    // 登录失败
    LOGIN_ERR,
    // 登录成功
    LOGIN_SUCCESS,
    // 登录手机号失败
    LOGIN_PHONE_ERR,
    // 验证码错误
    VERITY_CODE_ERR
}

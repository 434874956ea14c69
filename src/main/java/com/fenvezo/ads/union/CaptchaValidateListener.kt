package com.fenvezo.ads.union

import com.netease.nis.captcha.CaptchaListener

/**
 * 图形验证结果监听
 */
interface CaptchaValidateListener : CaptchaListener

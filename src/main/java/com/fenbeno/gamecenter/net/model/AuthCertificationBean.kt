/*
 * Holds age, real-name verification status, name and ID card number.
 */
package com.fenbeno.gamecenter.net.model

/**
 * isAuth defaults to -1, which is neither of its commented states.
 */
data class AuthCertificationBean(
    /* 0：不成年 >0：成年*/
    var age: Int = 0,
    /*0：未认证 1：认证成功*/
    var isAuth: Int = -1,
    var realName: String? = null,
    var idCard: String? = null
)

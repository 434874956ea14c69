package com.ixvirex.unionvipfusionclientlib.data

import androidx.annotation.Keep

/**
 * type
0.未登录
1.新用户未使用过
2.免费体验中
3.普通会员
4.永久会员
5.已过期

 */
@Keep
enum class VipType {
    unlogin,
    newType,
    tryOut,
    normal,
    lifelong,
    expiration,
    /**
     * Returned by vipTypeNotCheckLogin for expired records whose vipType is not 1.
     */
    NotHaveVip // 免费权益情况：未使用过、已过期
}

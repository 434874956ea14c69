/*
 * Holds one membership record and classifies it as a VipType. Both classifiers compare its times
 * against the later of the SDK server time and the record's serverNowTime. The deprecated
 * vipType() first returns unlogin when openId is blank and newType when isReceiveVip is 0.
 * vipTypeNotCheckLogin() skips those checks and instead splits the expired case by the vipType
 * field.
 */
package com.ixvirex.unionvipfusionclientlib.data

import androidx.annotation.Keep

import com.ixvirex.unionvipfusionclientlib.CommunicationManager

import kotlin.ranges.coerceAtLeast

@Keep
data class MealExpire(val id: Int = -1,
                      val openId: String = "",
                      val appId: String = "",
                      val mealType: Int = -1,
                      val tryoutTime: Long = -1,
                      val vipExpireTime: Long = -1,
                      val createdAt: Long = -1,
                      val updatedAt: Long = -1,
                      val serverNowTime: Long = -1,
                      val isReceiveVip: Int = -1,
                      val vipType: Int = 0,
                      val packageNames: List<String> = emptyList()
) {

    @Deprecated("1.0.7", replaceWith = ReplaceWith("vipTypeNotCheckLogin"))
    fun vipType() : VipType {
        if (openId.isNullOrBlank()) {
            return VipType.unlogin
        }

        // Takes the larger value, so SDK time 100 with serverNowTime 120 gives 120, and a lagging
        // SDK clock cannot extend membership.
        val serverTime = CommunicationManager.getSdkServerTime().coerceAtLeast(serverNowTime)

        // The branch order matters: mealType 1 wins whatever the times are, and the trial check
        // must come before the plain expiry check, or a trial would be reported as normal.
        return if (mealType == 1) { // 永久会员
            VipType.lifelong
        } else if (isReceiveVip == 0) { // 新用户未领取过
            VipType.newType
        } else if (vipExpireTime == tryoutTime && vipExpireTime > serverTime) { // 免费体验中
            VipType.tryOut
        } else if (vipExpireTime > serverTime) { // 普通会员
            VipType.normal
        } else {
            VipType.expiration // 过期了
        }

    }

    fun vipTypeNotCheckLogin() : VipType {

        val serverTime = CommunicationManager.getSdkServerTime().coerceAtLeast(serverNowTime)

        return if (mealType == 1) { // 永久会员
            VipType.lifelong
        } else if (vipExpireTime == tryoutTime && tryoutTime > serverTime) { // 免费体验中
                VipType.tryOut
            } else if (vipExpireTime > serverTime) { // 普通会员
            VipType.normal
        } else {
            // A value of 1 gives expiration; any other value, including the default 0, gives
            // NotHaveVip.
            if (vipType == 1) { // 已使用过权益
                VipType.expiration // 过期了
            } else {
                VipType.NotHaveVip // 免费体验尚未使用
            }
        }
    }

}

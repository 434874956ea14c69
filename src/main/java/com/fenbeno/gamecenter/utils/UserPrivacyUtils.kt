/*
 * Stores the privacy consent flag through SpUtils and opens the consent dialog, passing the
 * caller's callback to it.
 */
package com.fenbeno.gamecenter.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.fenbeno.gamecenter.ui.dialog.GameCenterPrivacyDialog

/**
 * 隐私协议同意状态与弹窗
 */
object UserPrivacyUtils {

    /**
     * Preference key under which consent is saved; needShowPrivacy and setPrivacyAgreed both use
     * it.
     */
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"

    interface PrivacyCallBack {
        fun agree()
        fun cancel()
    }

    /**
     * 尚未同意隐私协议时需要弹窗
     */
    fun needShowPrivacy(context: Context): Boolean =
        !SpUtils.getBoolean(context, KEY_PRIVACY_AGREED)

    /**
     * Storing false makes needShowPrivacy true again, so the dialog returns on the next check.
     */
    fun setPrivacyAgreed(context: Context, agreed: Boolean) {
        SpUtils.putBoolean(context, KEY_PRIVACY_AGREED, agreed)
    }

    /**
     * 弹出游戏中心隐私协议弹窗，同意或拒绝后回调
     */
    fun showPrivacyDialog(activity: FragmentActivity, callBack: PrivacyCallBack) {
        val dialog = GameCenterPrivacyDialog()
        dialog.setInteractCallBack(callBack)
        dialog.show(activity.supportFragmentManager)
    }
}

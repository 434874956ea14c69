/*
 * Contract a host implements to feed PrivacyDialog its resource ids, style, permissions, links and
 * button callbacks, with defaults for the optional switches.
 */
package com.tallalix.lite.ui.dialog

import androidx.annotation.StyleRes
import com.tallalix.lite.privacy.R

/**
 * 使用时 需要让需要显示的fragment、父fragment或者依附的activity实现该类
 */
interface PrivacyInterface {
    fun getTitleId(): Int
    fun getSecondTitleId(): Int
    fun getPrivacyContentId(): Int

    @StyleRes
    fun style(): Int = R.style.brower

    fun getPermissionInfos(): List<PermissionInfo>

    fun getJumpInfos(): List<JumpInfo>

    fun needAutoDownload(): Boolean = true

    fun defAutoDownloadApk(): Boolean = true

    /**
     * autoDownloadApk is the checkbox state, and returning true dismisses the dialog.
     */
    fun onPrivacyAgree(autoDownloadApk: Boolean): Boolean
    fun onPrivacyDisagree(): Boolean

    fun titleIsCenterAligned(): Boolean = true

    fun fadeScrollbars(): Boolean = false

    /**
     * Return true to handle a link yourself instead of opening WebActivity.
     */
    fun shouldOverrideStartWeb(url: String?, title: String?): Boolean {
        return false
    }
}

/*
 * Configures a library privacy dialog for the game center: it supplies the title, subtitle, body
 * and style resources, two links to the user agreement and privacy policy, and no permission
 * entries. On agreement, the choice is saved through UserPrivacyUtils and the registered
 * callback's agree runs. Disagreeing only calls cancel. setInteractCallBack has to be called
 * before the user answers, because a missing callback is skipped without notice.
 */
package com.fenbeno.gamecenter.ui.dialog

import android.content.Context

import com.tallalix.lite.ui.dialog.JumpInfo
import com.tallalix.lite.ui.dialog.PermissionInfo
import com.tallalix.lite.ui.dialog.PrivacyDialog
import com.tallalix.lite.ui.dialog.PrivacyInterface
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.utils.UserPrivacyUtils

/**
 * 游戏中心隐私政策弹窗，支持用户协议链接跳转
 */
class GameCenterPrivacyDialog : PrivacyDialog(), PrivacyInterface {

    /**
     * Null until setInteractCallBack runs. While it is null, agree and cancel are skipped, but the
     * agreed flag is still written.
     */
    private var callBack: UserPrivacyUtils.PrivacyCallBack? = null

    override fun defAutoDownloadApk(): Boolean = true

    override fun needAutoDownload(): Boolean = true

    override fun shouldOverrideStartWeb(url: String?, title: String?): Boolean =
        super.shouldOverrideStartWeb(url, title)

    override fun fadeScrollbars(): Boolean = super.fadeScrollbars()

    override fun getTitleId(): Int = R.string.app_name

    override fun titleIsCenterAligned(): Boolean = super.titleIsCenterAligned()

    override fun style(): Int = com.tallalix.lite.privacy.R.style.gameCenter

    override fun getSecondTitleId(): Int = R.string.privacy_subtitle

    override fun getPrivacyContentId(): Int = R.string.privacy_content

    /**
     * Each JumpInfo pairs a link string resource and a label string resource with a page address.
     * The list order is the order handed to the base dialog.
     */
    override fun getJumpInfos(): List<JumpInfo> {
        return listOf(
            JumpInfo(
                R.string.privacy_user_agreement_link,
                R.string.privacy_user_agreement,
                "https://policy.example/protocols/appVerProtocol/app_64/1/user_agreement.html"
            ),
            JumpInfo(
                R.string.privacy_policy_link,
                R.string.privacy_policy,
                "https://policy.example/protocols/appVerProtocol/app_64/1/privacy.html"
            )
        )
    }

    override fun getPermissionInfos(): List<PermissionInfo> = emptyList()

    /**
     * isAutoDownloadApk is not used here. The flag is saved only when context is non-null, and it
     * is saved before the callback runs.
     */
    override fun onPrivacyAgree(isAutoDownloadApk: Boolean): Boolean {
        context?.let { UserPrivacyUtils.setPrivacyAgreed(it, true) }
        callBack?.agree()
        return true
    }

    override fun onPrivacyDisagree(): Boolean {
        callBack?.cancel()
        return true
    }

    fun setInteractCallBack(callBack: UserPrivacyUtils.PrivacyCallBack) {
        this.callBack = callBack
    }
}

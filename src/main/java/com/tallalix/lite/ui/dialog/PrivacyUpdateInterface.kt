/*
 * Defines what a host supplies to the privacy update dialog: title, content, link phrases and
 * handlers for the two buttons. Default methods cover the dialog style, button labels, title
 * alignment, scrollbar fading and link handling.
 */
package com.tallalix.lite.ui.dialog

import android.content.res.Resources

import com.tallalix.lite.privacy.R

interface PrivacyUpdateInterface {
    fun style(): Int {
        return R.style.brower
    }

    fun title(resources: Resources): String?

    fun privacyContent(resources: Resources): String

    fun jumpInfos(resources: Resources): List<JumpInfo2>

    /**
     * Return true to open the link yourself; false lets the dialog start WebActivity.
     */
    fun shouldOverrideStartWeb(url: String, title: String): Boolean {
        return false
    }

    /**
     * Returning null or an empty string hides this button.
     */
    fun agreeButtonText(resources: Resources): String? {
        return resources.getString(R.string.privacy_agree)
    }

    fun disagreeButtonText(resources: Resources): String? {
        return resources.getString(R.string.privacy_disagree)
    }

    /**
     * Returning true dismisses the dialog; false keeps it open.
     */
    fun onPrivacyAgree(): Boolean

    fun onPrivacyDisagree(): Boolean

    fun titleIsCenterAligned() = true

    fun fadeScrollbars() = false
}

/*
 * Adds Resources-based accessors whose defaults resolve the ids from PrivacyInterface, so a host
 * can override them to supply strings directly.
 */
package com.tallalix.lite.ui.dialog

import android.content.res.Resources
import com.tallalix.lite.privacy.R

interface PrivacyInterface2 : PrivacyInterface {
    fun title(resources: Resources): String {
        return resources.getString(getTitleId())
    }

    fun secondTitle(resources: Resources): String {
        return resources.getString(getSecondTitleId())
    }

    fun privacyContent(resources: Resources): String {
        return resources.getString(getPrivacyContentId())
    }

    /**
     * Returning null or an empty string here hides the matching button in the dialog.
     */
    fun agreeButtonText(resources: Resources): String? {
        return resources.getString(R.string.privacy_agree)
    }

    fun disagreeButtonText(resources: Resources): String? {
        return resources.getString(R.string.privacy_disagree)
    }

    /**
     * Turns each JumpInfo into a JumpInfo2 by resolving its text and title ids, and the URL passes
     * through unchanged.
     */
    fun jumpInfos(resources: Resources): List<JumpInfo2> = getJumpInfos().map {
        JumpInfo2(resources.getString(it.jumpTextId), resources.getString(it.titleId), it.url)
    }
}

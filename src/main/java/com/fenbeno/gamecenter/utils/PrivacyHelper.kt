/*
 * Runs onAgreed at once when consent is on record, otherwise shows the privacy dialog and runs one
 * callback according to the answer.
 */
package com.fenbeno.gamecenter.utils

import androidx.fragment.app.FragmentActivity
import com.fenbeno.gamecenter.app.MyApp

/**
 * 需要隐私同意的操作：已同意直接执行，否则先弹隐私协议
 */
object PrivacyHelper {

    fun checkPrivacyAndExecute(activity: FragmentActivity, onAgreed: () -> Unit, onNotAgreed: () -> Unit) {
        if (!UserPrivacyUtils.needShowPrivacy(activity)) {
            onAgreed()
            return
        }
        UserPrivacyUtils.showPrivacyDialog(activity, object : UserPrivacyUtils.PrivacyCallBack {
            // Consent is stored first so later checks skip the dialog, and full app setup runs
            // before the action.
            override fun agree() {
                UserPrivacyUtils.setPrivacyAgreed(activity, true)
                MyApp.getInstance().initFully()
                onAgreed()
            }

            // Declining stores nothing, so the next call shows the dialog again.
            override fun cancel() {
                onNotAgreed()
            }
        })
    }
}

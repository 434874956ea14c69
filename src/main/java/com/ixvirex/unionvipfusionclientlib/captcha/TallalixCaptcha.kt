/*
 * Shows a captcha dialog that must be passed before an SMS code is sent to a phone number. A
 * secondary constructor ties the object to an activity or fragment lifecycle: onCreate builds and
 * installs the captcha configuration, and onDestroy tears it down and releases the held activity
 * and repository. startValidate stores the phone number and repository, then opens the dialog. The
 * listener passes the result to sendPhone, which calls sendPhoneCode on a background coroutine and
 * turns the response code into a toast.
 */
package com.ixvirex.unionvipfusionclientlib.captcha

import android.content.res.Configuration
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvezo.ads.union.CaptchaValidateListener
import com.fenvezo.ads.union.ToastHelper
import com.fenvezo.ads.union.UnionVipClient
import com.fenvezo.ads.union.VipRepository
import com.ixvirex.unionvipfusionclientlib.R
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TallalixCaptcha() : DefaultLifecycleObserver {
    private val logTag = "PHON_ENETWORk"

    private val apiHost = "c.dun.163yun.com"
    private val staticHost = "cstaticdun.126.net"

    private var vipRepository: VipRepository? = null

    private val testUrl = "https://nctest-captcha.dun.163yun.com"
    /**
     * Lazy, so getInstance runs on first access through the captcha getter, not at construction.
     */
    private val captchaLazy: Lazy<Captcha?> = lazy {
        Captcha.getInstance()
    }

    private val captchaId = "YOUR_CAPTCHA_ID"

    private var hostActivity: FragmentActivity? = null


    /**
     * Written by startValidate and read later in sendPhone when the listener fires, so it must be
     * set before validate is called.
     */
    private var phoneNum = ""

    private val captcha: Captcha?
        get() {
            return captchaLazy.value
        }

    private fun initCaptcha(activity: FragmentActivity) {
        val config = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .debug(true)
            .timeout(10000)
            .backgroundDimAmount(0.5f)
            .touchOutsideDisappear(true)
            .hideCloseButton(false)
            .isCloseButtonBottom(true)
            .isShowLoading(true)
            .theme(CaptchaConfiguration.Theme.DARK)
            .listener(object : CaptchaValidateListener {
                override fun onValidate(result: String, validate: String, msg: String) {
                    UnionVipClient.logDebug("$logTag onValidate 校验码$validate \n错误信息:$msg, result:$result")
                    sendPhone(result, validate, msg)
                }
            }).apply {
                // Each server override is applied only when its host string is non-empty.
                if (!TextUtils.isEmpty(apiHost)) {
                    apiServer(apiHost)
                }
                if (!TextUtils.isEmpty(staticHost)) {
                    staticServer(staticHost)
                }
            }
            .build(activity)
        captcha?.init(config)
    }

    fun onConfigChanged(newConfig: Configuration) {
        captcha?.changeDialogLayout()
    }


    private fun sendPhone(result: String?, validate: String?, msg: String?) {
        // A null or empty validate token means the check did not pass, so a toast is shown and no
        // network call is made.
        if (validate.isNullOrEmpty()) {
            showToastRes(R.string.send_phone_captcha_err)
        } else {
            MainScope().launch(Dispatchers.IO) {
                if (vipRepository == null) {
                    UnionVipClient.logError("sendPhone vip service is null")
                    showToastRes(R.string.send_phone_failure)
                    return@launch
                }
                val res = runCatching {
                    vipRepository!!.sendPhoneCode(phoneNum, validate)
                }
                if (res.isSuccess) {
                    // Only an ApiResponse result is used; any other value leaves code null, and
                    // then none of the branches below shows a toast.
                    val code = res.getOrNull().takeIf { it is ApiResponse<*> }?.let { it as ApiResponse<*> }
                    if (code?.code == 200) {
                        UnionVipClient.logDebug("$logTag sendPhone onSuccess ${code?.data}")
                        showToastRes(R.string.send_phone_success)
                    } else if (code?.code == 201) {
                        UnionVipClient.logError("sendPhone onTooOften ${code?.code},${code?.msg}")
                        showToastMsg(code?.msg ?: "")
                    } else if (code != null && code.code != 200 && code.code != 201 && code.code != 413 && code.code != 411) {
                        UnionVipClient.logError("sendPhone onOtherCode ${code.code},${code.msg}")
                        showToastRes(R.string.send_phone_failure)
                    }
                }
                // Exceptions thrown by sendPhoneCode are caught by runCatching and handled here
                // instead of escaping the coroutine.
                if (res.isFailure) {
                    val err = res.exceptionOrNull()
                    UnionVipClient.logError("sendPhone failure $err")
                    err?.printStackTrace()
                    showToastRes(R.string.send_phone_failure)
                }
            }
        }
    }


    private fun showToastRes(@StringRes res: Int) {
        // Does nothing when hostActivity is null, as after onDestroy or with the primary
        // constructor, or when the activity is destroyed.
        hostActivity?.takeIf { !it.isDestroyed }?.let {
            ToastHelper.showResToast(it, res)
        }
    }

    private fun showToastMsg(msg: String) {
        hostActivity?.takeIf { !it.isDestroyed }?.let {
            ToastHelper.showToast(it, msg)
        }
    }


    /**
     * This relies on onCreate having already run initCaptcha; otherwise validate uses an
     * uninstalled configuration.
     */
    fun startValidate(phoneNum: String, vipRepository: VipRepository) {
        this@TallalixCaptcha.phoneNum = phoneNum
        this@TallalixCaptcha.vipRepository = vipRepository
        captcha?.validate()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // With the primary constructor, hostActivity is null, so the captcha is never configured.
        hostActivity?.let {
            initCaptcha(it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        captcha?.destroy()
        // The activity and repository references are cleared so later callbacks and toasts become
        // no-ops.
        hostActivity = null
        vipRepository = null
    }

    constructor(activity: FragmentActivity) : this() {
        hostActivity = activity
        // Lifecycle replays events up to the current state, so onCreate still runs if the activity
        // is already created.
        activity.lifecycle.addObserver(this)
    }

    constructor(fragment: Fragment) : this() {
        // requireActivity throws if the fragment is not attached. Teardown follows the fragment's
        // lifecycle, while toasts use its activity.
        hostActivity = fragment.requireActivity()
        fragment.lifecycle.addObserver(this)
    }


}

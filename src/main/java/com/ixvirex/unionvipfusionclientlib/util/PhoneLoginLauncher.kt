/*
 * Opens the phone-login screen and sends login requests on to CommunicationManager. Set openId,
 * deviceId, proto and loginType first, then call launchPhoneLogin. It copies those fields and the
 * listener into the shared currentSession before starting an implicit intent limited to the
 * caller's own package. dispatchLogin picks the signature-checked or unchecked login call for each
 * request.
 */
package com.ixvirex.unionvipfusionclientlib.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder

import com.fenvezo.ads.union.LoginConfig
import com.fenvezo.ads.union.LoginResultListener
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest

class PhoneLoginLauncher {

    // 存储登录会话
    companion object {
        /**
         * Shared by all instances, so each launch replaces the previous session snapshot.
         */
        var currentSession: LoginConfig? = null
    }

    // 配置参数（通过 Builder 设置）
     var openId: String = ""
     var deviceId: String = ""
     var proto: SpannableStringBuilder ?= null
     var loginType: Int = -1



    fun launchPhoneLogin(context: Context, options: Bundle? = null, resultCallback: LoginResultListener? = null) {

        // 创建并保存会话快照
        currentSession =  LoginConfig(
            openId = openId,
            deviceId = deviceId,
            proto = proto,
            loginType = loginType,
            resultCallback = resultCallback
        )

        val intent = Intent("tallalix.intent.action.PHONE_LOGIN").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Limits the implicit action to an activity in the calling app.
            setPackage(context.packageName)
            options?.let { putExtras(it) }
        }

        context.startActivity(intent)
    }

    fun dispatchLogin(loginRequest: LoginRequest) {

        // isUseUnion chooses login, which checks the signature, over loginNotCheckSign.
        if (loginRequest.isUseUnion) {
            CommunicationManager.instance.login(loginRequest)
        }else {
            CommunicationManager.instance.loginNotCheckSign(loginRequest)
        }
    }

    fun withProto(proto: SpannableStringBuilder): PhoneLoginLauncher {
        this.proto = proto
        return this
    }
}

/*
 * Keeps the app's login state for the game center and shares it with the UI. When the SDK reports
 * phone-login support, login comes from CommunicationManager and its callback. Otherwise it comes
 * from a single user row in the local Room database, which the phone-login result fills or clears.
 * Every path ends in setLoginData, which updates a flag and the stored account id at once and
 * posts the value to a LiveData on the main thread. init must run first because the database
 * helpers and loginAccount need the stored application.
 */
package com.fenbeno.gamecenter.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvezo.ads.union.LoginInfoListener
import com.fenvezo.ads.union.LoginResultListener
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.ixvirex.unionvipfusionclientlib.util.PhoneLoginLauncher
import com.tallalix.lite.ui.activity.WebActivity
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.gamecenter.data.database.UserEntity
import com.fenbeno.gamecenter.utils.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    private var application: Application? = null
    /**
     * Coroutines run on IO for database work, and SupervisorJob keeps one failed launch from
     * cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds a LoginInfo from the SDK, a UserInfo from the local database or phone login, or null
     * when logged out.
     */
    private val mutableLoginData = MutableLiveData<Any?>()
    private val loginLiveData: LiveData<Any?> = mutableLoginData
    /**
     * Set right away inside setLoginData, so it can change before the LiveData observers see the
     * matching value.
     */
    private var loggedIn: Boolean = false

    /**
     * Registered in init only when the SDK supports phone login; the SDK calls it whenever its
     * login state changes, which is how logout through the SDK reaches this view model.
     */
    inner class LoginStateListener(s: String) : LoginInfoListener(s) {
        override fun notifyLoginInfoBean(loginInfo: LoginInfo?) {
            super.notifyLoginInfoBean(loginInfo)
            Log.d(
                "LoginViewModel",
                "notifyLoginInfoBean - 收到登录状态回调: ${if (loginInfo != null) "已登录[${loginInfo.displayName},    ${loginInfo.openID}]" else "未登录[null]"}"
            )

            // 当 loginInfo 为 null 或 openID 为空时，视为退出登录
            if (loginInfo != null && !loginInfo.openID.isNullOrEmpty()) {
                setLoginData(loginInfo)    // 登录/登录成功
            } else {
                setLoginData(null)         // 登出
            }
        }
    }

    // 用于设置登录数据并通知所有观察者
    fun setLoginData(loginInfo: Any?) {
        if (loginInfo == null) {
            loggedIn = false
            SpUtils.putString(MyApp.getInstance(), "account_id", "")
        } else {
            loggedIn = true
            when (loginInfo) {
                is LoginInfo -> SpUtils.putString(MyApp.getInstance(), "account_id", loginInfo.openID)
                is UserInfo -> SpUtils.putString(MyApp.getInstance(), "account_id", loginInfo.openID)
            }
        }
        // 更新 LiveData 的值，观察者将被通知
        scope.launch(Dispatchers.Main) {
            // Assigning value is only allowed on the main thread, which is why this runs in a Main
            // launch.
            mutableLoginData.value = loginInfo
        }
    }

    val loginData: LiveData<Any?> get() = loginLiveData
    val isLoggedIn: Boolean get() = loggedIn

    fun init(
        application: Application
    ) {
        // Kept for later database access; loginAccount, saveUserDB and clearUserDB depend on it.
        this.application = application
        CommunicationManager.init(application, true)
        CommunicationManager.initVipAndRegister(application.packageName)

        if (UnionVipClient.isSupportPhoneLogin(application)) {
            CommunicationManager.registerListener(LoginStateListener(application.packageName))
        }

        if (UnionVipClient.isSupportPhoneLogin(application)) {
            if (CommunicationManager.isLogin()) {
                // The SDK may return null here, in which case setLoginData records a logged-out
                // state.
                setLoginData(CommunicationManager.getLoginInfo(application.packageName))
            } else {
                Log.d("LoginViewModel", "init - 用户未登录，设置状态为null")
                setLoginData(null)
            }
        } else {
                // No SDK support, so the saved user row decides the initial state, read off the
                // main thread.
                scope.launch {
                    val userEntity =
                        GameCenterDatabase.getDatabase(application).userDao().getUser()
                    if (userEntity != null) {
                        // UserInfo is built by position from the entity, with null strings turned
                        // into "".
                        setLoginData(
                            UserInfo(
                                userEntity.accountID ?: "",
                                userEntity.aliOpenID ?: "",
                                userEntity.displayName ?: "",
                                userEntity.displayNameFlag,
                                userEntity.email ?: "",
                                userEntity.headPictureUrl ?: "",
                                userEntity.hwOpenID ?: "",
                                userEntity.id,
                                userEntity.openID ?: "",
                                userEntity.orderCnt,
                                userEntity.phnOpenID ?: "",
                                userEntity.wxOpenID ?: ""
                            )
                        )
                    } else {
                        setLoginData(null)
                    }
                }
        }


    }

    // 检查用户是否登录
    fun loginAccount(activity: Context) {
        // 检查是否支持 SDK 登录
        if (UnionVipClient.isSupportPhoneLogin(activity)) {
            // 使用SDK登录
            loginSilently(activity)
        } else {
            // 使用本地数据库User表
            scope.launch {
                // Needs init to have run first, otherwise application is null and this throws.
                val userEntity = GameCenterDatabase.getDatabase(application!!).userDao().getUser()
                if (userEntity != null) {
                    setLoginData(
                        UserInfo(
                            userEntity.accountID ?: "",
                            userEntity.aliOpenID ?: "",
                            userEntity.displayName ?: "",
                            userEntity.displayNameFlag,
                            userEntity.email ?: "",
                            userEntity.headPictureUrl ?: "",
                            userEntity.hwOpenID ?: "",
                            userEntity.id,
                            userEntity.openID ?: "",
                            userEntity.orderCnt,
                            userEntity.phnOpenID ?: "",
                            userEntity.wxOpenID ?: ""
                        )
                    )
                } else {
                    // No saved user, so the interactive phone login is started.
                    loginByPhone(activity)    // 触发登录流程
                }
            }

        }
    }

    // 退出登录
    fun logout(activity: Context) {
        if (UnionVipClient.isSupportPhoneLogin(activity)) {
            // State is not cleared here; the SDK's callback in LoginStateListener delivers null,
            // which clears it.
            CommunicationManager.logoutNotCheckSign()
        } else {
            // The row delete runs in the background, and the state is cleared straight away
            // without waiting for it.
            clearUserDB()
            setLoginData(null)
        }
    }

    // 登录完全通过SDK，token登录
    fun loginSilently(context: Context): Unit {
        // openID为空则尝试静默登录
        var isTokenEmpty = getOpenID2(context).isNullOrEmpty()
        // getOpenID2 never returns null, so this is true only for an empty openID, meaning no SDK
        // login or no info.
        if (isTokenEmpty) {
            val request = LoginRequest(
                true,
                false,
                context.packageName,
                "",
                false
            )
            // Extra params are added only if the request has none, so existing params are kept as
            // they are.
            var paras = request.params
            if (paras == null) {
                paras = Bundle()
                paras.apply {
                    putString("justLogin", "1")
                }
            }
            request.params = paras

            // The result is not handled here; it comes back through the registered
            // LoginStateListener.
            PhoneLoginLauncher().dispatchLogin(request)
        } else {
            // Already logged in through the SDK, so the current info is published without a new
            // request.
            setLoginData(CommunicationManager.getLoginInfo(context.packageName))
        }
    }

    // 手机号登录
    fun loginByPhone(context: Context) {
        val phoneLoginLauncher = PhoneLoginLauncher()
        // Attaches the clickable agreement text so the login screen can show the policy links.
        phoneLoginLauncher.withProto(buildAgreementText(context))
        phoneLoginLauncher.launchPhoneLogin(context, null, object : LoginResultListener {
            override fun onPhoneLoginResult(result: ApiResponse<PhoneLoginResponse>) {
                // Only code 200 counts as success; any other code logs out and deletes the saved
                // row.
                if (result.code == 200) {
                    setLoginData((result.data as PhoneLoginResponse).userInfo)
                    // Saved so that later starts without SDK support can restore the user from the
                    // database.
                    saveUserDB((result.data as PhoneLoginResponse).userInfo)
                } else {
                    setLoginData(null)
                    clearUserDB()
                }
            }
        })
    }

    // 数据库相关
    private fun saveUserDB(userInfo: UserInfo) {
        // Without a stored application the save is skipped without notice.
        if (application != null) {
            scope.launch {
                // 写入数据库
                val userEntity = UserEntity(
                    accountID = userInfo.accountID,
                    aliOpenID = userInfo.aliOpenID,
                    displayName = userInfo.displayName,
                    displayNameFlag = userInfo.displayNameFlag,
                    email = userInfo.email,
                    headPictureUrl = userInfo.headPictureUrl,
                    hwOpenID = userInfo.hwOpenID,
                    id = userInfo.id,
                    openID = userInfo.openID,
                    orderCnt = userInfo.orderCnt,
                    phnOpenID = userInfo.phnOpenID,
                    wxOpenID = userInfo.wxOpenID
                )
                GameCenterDatabase.getDatabase(application!!).userDao().insertUser(userEntity)
            }
        }
    }

    /**
     * Removes the saved user; it is skipped without notice when init has not run.
     */
    private fun clearUserDB() {
        if (application != null) {
            scope.launch {
                GameCenterDatabase.getDatabase(application!!).userDao().clearUser()
            }
        }
    }

    /**
     * Drawn over the same ranges as the clickable spans to give the linked words blue,
     * non-underlined text.
     */
    class LinkStyleSpan : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            tp.color = Color.BLUE
            tp.isUnderlineText = false
        }
    }

    /**
     * Opens the user agreement page in WebActivity when its range of the agreement text is tapped.
     */
    class UserAgreementSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebActivity.start(
                context,
                "https://policy.example/protocols/appVerProtocol/app_64/1/user_agreement.html",
                "用户协议"
            )
        }
    }

    /**
     * Opens the privacy policy page in WebActivity when its range is tapped.
     */
    class PrivacyPolicySpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebActivity.start(
                context,
                "https://policy.example/protocols/appVerProtocol/app_64/1/privacy.html",
                "隐私政策"
            )
        }
    }

    /**
     * Marks both phrases inside the nine-character text. "用户协议" starts at index 5, so its range is
     * 5 to 9, and "隐私政策" starts at 0, giving 0 to 4. The +4 is each phrase's length. If the text
     * were changed so a phrase is missing, indexOf gives -1 and setSpan throws.
     */
    fun buildAgreementText(context: Context): SpannableStringBuilder {
        val protocolName = "隐私政策和用户协议"
        val spannable = SpannableString(protocolName)

        // 用户协议区域
        val userProtocolStart = protocolName.indexOf("用户协议")
        val userProtocolEnd = userProtocolStart + 4
        spannable.setSpan(
            UserAgreementSpan(context),
            userProtocolStart,
            userProtocolEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            LinkStyleSpan(),
            userProtocolStart,
            userProtocolEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 隐私政策区域
        val privacyStart = protocolName.indexOf("隐私政策")
        val privacyEnd = privacyStart + 4
        spannable.setSpan(
            PrivacyPolicySpan(context),
            privacyStart,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            LinkStyleSpan(),
            privacyStart,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 创建 SpannableStringBuilder 用于 UI 设置
        val builder = SpannableStringBuilder()
        // Returned as a SpannableStringBuilder so the caller gets editable text with the spans
        // already attached.
        builder.append(spannable)
        return builder
    }

    /**
     * Returns the SDK openID or "" when the SDK lacks phone-login support or has no login info, so
     * it never returns null.
     */
    fun getOpenID2(context: Context): String {
        if (UnionVipClient.isSupportPhoneLogin(context)) {
            return CommunicationManager.getLoginInfo(context.packageName)?.openID
                ?: ""
        }
        return ""
    }

}

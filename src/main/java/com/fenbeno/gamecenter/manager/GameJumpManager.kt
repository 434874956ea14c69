/*
 * Routes a game launch request, given either as an http(s) URL or as a short alphanumeric ID, to
 * an in-app WebView page or to a WeChat mini-program, after privacy, network and login gates pass.
 * start runs the synchronous checks, then launchGame picks the branch. The H5 branch first queries
 * the real-name check and, unless the user is 18 or older with both teen-mode flags off, the
 * anti-addiction endpoint, showing a GameTipDialog instead of launching when either refuses. After
 * a launch with a non-empty appKey, addToOftenGameList posts the game to the recent list and sets
 * homeNeedsRefresh, which clearHomeRefresh resets. Launch work runs on the shared appScope, whose
 * SupervisorJob keeps one failed child from cancelling the others.
 */
package com.fenbeno.gamecenter.manager

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fenvezo.ads.union.GameTipDialog
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.fenvezo.ads.union.TeenModeSettings
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.data.repository.OftenGameRepository
import com.fenbeno.gamecenter.net.ApiException
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.ui.activity.SettingsActivity
import com.fenbeno.gamecenter.ui.activity.UnionWebActivity
import com.fenbeno.gamecenter.ui.fragment.teen.RealNameAuthFragment
import com.fenbeno.gamecenter.utils.DeviceUtils
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.ToastUtil
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

/**
 * 游戏跳转管理器
 * 负责处理APP的游戏跳转，与UI解耦
 */
object GameJumpManager {
    /**
     * 微信API实例
     */
    private var wxApi: IWXAPI? = null

    /**
     * 应用内协程作用域，默认在主线程调度
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 全局标记：首页是否需要刷新
     * 游戏加入最近常玩后设置此标记
     */
    @Volatile
    var homeNeedsRefresh: Boolean = false

    /**
     * 标记首页需要刷新
     * 当游戏列表发生变化时调用此方法
     */
    fun markHomeRefresh() {
        // Called from addToOftenGameList's success branch inside an activity's lifecycleScope;
        // @Volatile on the flag makes this write visible to readers on other threads.
        LogUtils.d("GameJumpManager", "标记首页需要刷新")
        homeNeedsRefresh = true
    }

    /**
     * 清除首页刷新标记
     */
    fun clearHomeRefresh() {
        LogUtils.d("GameJumpManager", "重置首页刷新标记")
        homeNeedsRefresh = false
    }

    /**
     * 启动游戏
     * 可以传入游戏ID或完整URL进行跳转
     * 可选传入游戏信息用于H5游戏关于页面显示
     * 根据URL类型自动选择合适的跳转方式：
     * - H5游戏：使用WebView显示
     * - 微信小游戏：跳转到微信小程序
     */
    fun start(
        idOrUrl: String,
        title: String = "",
        gameDesc: String = "",
        gameIcon: String = "",
        appKey:String = "",
        context: Context = MyApp.getInstance(),
        showNavigationBar: Boolean = false,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        activity: FragmentActivity,
    ) {
        // When the privacy dialog is needed it is shown and this call ends without calling
        // onSuccess or onError; both PrivacyCallBack methods are empty here, so nothing re-runs
        // the launch after the user answers.
        if (UserPrivacyUtils.needShowPrivacy(context)){
            UserPrivacyUtils.showPrivacyDialog(activity,object :UserPrivacyUtils.PrivacyCallBack{
                override fun agree() {
                }

                override fun cancel() {
                }
            })
            return
        }
        // Blank input, empty or whitespace only, is rejected before the network check and reported
        // through onError alone, with no toast.
        if (idOrUrl.isBlank()) {
            onError?.invoke("游戏ID或URL不能为空")
            return
        }
        
        // 检查网络连接
        if (!DeviceUtils.isNetworkConnected(context)) {
            // Unlike the blank-input case, being offline is reported through both onError and a
            // toast, so a caller that also toasts in onError shows the message twice.
            LogUtils.w("GameJumpManager", "网络未连接，取消游戏跳转")
            onError?.invoke("网络未连接，请检查网络设置后重试")
            ToastUtil.showShort("网络未连接，请检查网络设置后重试")
            return
        }
        
        // 在主线程中启动游戏跳转，确保协程在正确的线程中执行
        appScope.launch{
            // The account_id stored in SpUtils is the login gate here; a blank value only toasts
            // and returns without calling onError, so the caller is not told the launch was
            // dropped.
            try {
                // 检查用户登录状态（从SpUtils读取）
                val accountId = SpUtils.getString(context, "account_id")
                if (accountId.isBlank()) {
                    // 用户未登录，提示用户登录
                    ToastUtil.showShort("请登录后再试")
                    return@launch
                }
                
                // launchGame starts its own coroutine and returns at once, so exceptions inside
                // that child are handled by launchGame's catch; this catch only covers the SpUtils
                // read and launchGame's synchronous part.
                launchGame(context,idOrUrl,title,gameDesc,gameIcon,appKey,showNavigationBar,onSuccess,onError,activity)
            } catch (e: Exception) {
                LogUtils.e("GameJumpManager", "启动游戏失败: ${e.message}", e)
                onError?.invoke("启动游戏失败: ${e.message}")
            }
        }
    }

    /**
     * 启动游戏
     * 根据URL类型自动选择合适的跳转方式：
     * - H5游戏：使用WebView显示
     * - 微信小游戏：跳转到微信小程序
     * 可选传入游戏信息用于H5游戏关于页面显示
     * @param context 上下文
     * @param idOrUrl 游戏ID或URL
     * @param title 游戏标题（可选）
     * @param gameDesc 游戏描述（可选）
     * @param gameIcon 游戏图标URL（可选）
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    private fun launchGame(
        context: Context,
        idOrUrl: String, 
        title: String,
        gameDesc: String,
        gameIcon: String,
        appKey:String,
        showNavigationBar: Boolean,
        onSuccess: (() -> Unit)?,
        onError: ((String) -> Unit)?,
        activity: FragmentActivity
    ) {
        appScope.launch {
            try {
                if (isWebUrl(idOrUrl)) {
                    // H5游戏处理逻辑
                    openH5Game(context, idOrUrl, title, gameDesc, gameIcon, showNavigationBar,activity, onSuccess = {
                        onSuccess?.invoke()
                        if (appKey.isNotEmpty()){
                            // Both branches wrap the caller's onSuccess so it runs first and the
                            // recent-list add follows; the add happens only after a launch, never
                            // after a refusal dialog or an error.
                            addToOftenGameList(activity,appKey)
                        }
                    }, onError = onError)
                } else if (isValidGameId(idOrUrl)) {
                    // 微信小游戏处理逻辑
                    openWxGame(context, idOrUrl, {
                        onSuccess?.invoke()
                        if (appKey.isNotEmpty()){
                            addToOftenGameList(activity,appKey)
                        }
                    }, onError)
                } else {
                    onError?.invoke("无效的游戏ID或URL格式")
                }
            } catch (e: Exception) {
                LogUtils.e("GameJumpManager", "${"启动游戏失败: ${e.message}"}", e)
                onError?.invoke("启动游戏失败: ${e.message}")
            }
        }
    }

    /**
     * 打开H5游戏
     * 通过Activity传入H5游戏链接、游戏信息并以WebView形式展示
     * 可选传入游戏信息用于关于页面显示
     */
    private fun openH5Game(
        context: Context, 
        url: String,
        title: String,
        gameDesc: String,
        gameIcon: String,
        showNavigationBar: Boolean,
        activity: FragmentActivity,
        onSuccess: (() -> Unit)?, 
        onError: ((String) -> Unit)?
    ) {
        // 使用应用内协程作用域，在IO线程中执行
        appScope.launch(Dispatchers.IO) {
            // This coroutine runs on an IO thread. Every onError call and the toasts are invoked from
            // that IO thread; the dialogs are shown on the main thread.
            try {
                // 检查用户登录状态
                val accountId = SpUtils.getString(context, "account_id")
                // openH5Game repeats the login check on its own; here a blank account_id goes to
                // onError with no toast, the reverse of start.
                if (accountId.isBlank()) {
                    onError?.invoke("用户未登录")
                    return@launch
                }

                // 1.验证是否实名认证
                val authData = mapOf(
                    "appKey" to "", // 默认使用空字符串
                    "accountId" to accountId
                )
                // The request map always carries an empty appKey, whatever appKey start received,
                // and the same map is reused for the anti-addiction call below.
                val realNameCheckResult = NetworkService.getInstance().realNameCheck(authData)
                if (realNameCheckResult.isSuccess) {
                    val authResult = realNameCheckResult.getOrThrow()
                    // An isAuth of 0 ends with the dialog only, leaving both onSuccess and onError
                    // uncalled.
                    if (authResult.isAuth == 0) {
                        withContext(Dispatchers.Main) { showNoRealNameAuthDialog(activity) }
                        return@launch
                    }
                    // 成年且未开启青少年模式时直接启动，否则先调用防沉迷接口
                    if (authResult.age >= 18 && !TeenModeSettings.isGlobalTeenModeFlag(context) && !TeenModeSettings.isTeenModeEnabled(context)) {
                        // 在主线程中展示WebView
                        withContext(Dispatchers.Main) {
                            // Example: age 20 with both teen flags false launches here without the
                            // anti-addiction call; age 17, or age 30 with either flag true, takes
                            // the else branch.
                            try {
                                // The context passed in is the one given to start, which defaults
                                // to the application instance when the caller omits it.
                                UnionWebActivity.start(context = context, url = url, title = title, 
                                    gameDesc = gameDesc, gameIcon = gameIcon, isShowNavigationBar = showNavigationBar)
                                LogUtils.d("GameJumpManager", "H5游戏启动成功: $url")
                                onSuccess?.invoke()
                            } catch (e: Exception) {
                                LogUtils.e("GameJumpManager", "H5游戏启动失败: ${e.message}", e)
                                onError?.invoke("H5游戏启动失败")
                            }
                        }
                    } else {
                        // Only failure of this result is inspected; a successful response's
                        // contents are never read, so any success lets the game open.
                        val antiAddictionResult = NetworkService.getInstance().getAntiAddictionInfo(authData)
                        if (antiAddictionResult.isFailure) {
                            // 接口失败，根据错误码处理
                            val exception = antiAddictionResult.exceptionOrNull()
                            // Code 1017 shows the reminder with the server message and returns
                            // with neither callback; every other failure toasts and calls onError
                            // with the message, or a fixed fallback text when it is null.
                            if (exception is ApiException && exception.code == 1017) {
                                // 错误码1017，显示合规弹窗
                                withContext(Dispatchers.Main) { showAntiAddictionReminder(activity, exception.message) }
                                return@launch
                            } else {
                                // 其他错误，显示错误提示
                                ToastUtil.showShort(exception?.message ?: "网络错误")
                                onError?.invoke(exception?.message ?: "网络错误")
                                return@launch
                            }
                        }
                        // 在主线程中展示WebView
                        withContext(Dispatchers.Main) {
                            // Same launch step as the adult path, reached once the anti-addiction
                            // call succeeded.
                            try {
                                UnionWebActivity.start(context = context, url = url, title = title, 
                                    gameDesc = gameDesc, gameIcon = gameIcon, isShowNavigationBar = showNavigationBar)
                                LogUtils.d("GameJumpManager", "H5游戏启动成功: $url")
                                onSuccess?.invoke()
                            } catch (e: Exception) {
                                LogUtils.e("GameJumpManager", "H5游戏启动失败: ${e.message}", e)
                                onError?.invoke("H5游戏启动失败")
                            }
                        }
                    }
                }else{
                    // A failed real-name check with code 1016 also shows the no-real-name dialog;
                    // in every failure case the toast and onError still follow, so for 1016 the
                    // user sees the dialog and the toast together.
                    realNameCheckResult.exceptionOrNull()?.let { exception->
                        LogUtils.e("GameJumpManager", "实名认证检查失败: ${exception.message}", exception)
                        if (exception is ApiException && exception.code == 1016) {
                            withContext(Dispatchers.Main) { showNoRealNameAuthDialog(activity) }
                        }
                        ToastUtil.showShort(exception.message ?: "网络错误")
                        onError?.invoke(exception.message ?: "网络错误")
                    }
                }
            } catch (e: Exception) {
                // The withContext blocks sit inside this try, so exceptions from the network calls
                // and from building the dialogs all end here with the generic message.
                LogUtils.e("GameJumpManager", "H5游戏启动流程异常: ${e.message}", e)
                onError?.invoke("H5游戏启动失败")
            }
        }
    }

    /**
     * Thin wrapper used as the negative callback of the no-real-name dialog.
     */
    private fun exitGameAction(activity: FragmentActivity) {
        exitApp(activity)
    }

    /**
     * Thin wrapper used as the positive callback of the no-real-name dialog.
     */
    private fun openRealNameAuthAction(activity: FragmentActivity) {
        openRealNameAuth(activity)
    }

    /**
     * 打开微信小游戏
     * 通过小游戏原始ID启动微信小程序游戏
     */
    private fun openWxGame(context: Context, gameId: String, onSuccess: (() -> Unit)?, onError: ((String) -> Unit)?) {
        // The install check, sendReq and every callback in this method run on an IO thread, not
        // the main thread.
        appScope.launch(Dispatchers.IO) {
            if (isWeChatInstalled(context)) {
                try {
                    val wxApiInstance = getWxApi(context)
                    
                    // 微信官方小游戏启动方式：使用WXLaunchMiniProgram.Req
                    val req = WXLaunchMiniProgram.Req().apply {
                        userName = gameId// 小游戏原始ID
                        path = "pages/index/index"// 启动页面路径
                        miniprogramType = 0 // 正式版
                    }

                    // success is only sendReq's return value; the mini-program's own outcome is
                    // not awaited before onSuccess runs and the game is added to the recent list.
                    val success = wxApiInstance.sendReq(req)
                    if (success) {
                        LogUtils.d("GameJumpManager", "微信小程序启动成功: $gameId")
                        onSuccess?.invoke()
                    } else {
                        onError?.invoke("微信小程序启动失败")
                    }
                } catch (e: Exception) {
                    LogUtils.e("GameJumpManager", "微信小程序启动异常: ${e.message}", e)
                    onError?.invoke("微信小程序启动失败")
                }
            } else {
                onError?.invoke("请安装微信后再试")
                ToastUtil.showShort("请安装微信后再试")
            }
        }
    }

    /**
     * 检查是否为有效的游戏ID
     * 支持6到20位字母、数字、下划线的游戏ID格式
     */
    private fun isValidGameId(id: String): Boolean {
        // Example: "abc_12" (six characters) passes, "abc12" (five) fails, a 21-character ID
        // fails, and any hyphen or colon fails; the Regex is built anew on each call.
        return id.matches(Regex("^[a-zA-Z0-9_]{6,20}\$"))
    }

    /**
     * 添加游戏到最近常玩列表（全局方法）
     * 只对已登录用户生效
     *
     * @param activity FragmentActivity
     * @param appKey 游戏的appKey
     */
    private fun addToOftenGameList(activity: FragmentActivity, appKey: String) {
        // 1. 检查登录状态
        try {
            //全局获取ViewModel
            val loginViewModel = GlobalViewModelProvider.provider.get(LoginViewModel::class.java)

            // 检查是否已登录
            if (!loginViewModel.isLoggedIn) {
                // Login here is judged by LoginViewModel.isLoggedIn, a different source from the
                // SpUtils account_id that start checks; when it is false the add is skipped
                // silently.
                return
            }

            // 2. 获取 openId
            val loginInfo = loginViewModel.loginData.value
            // loginData may hold a LoginInfo or a UserInfo; both branches send the same request
            // with that object's openID, and any other value type does nothing.
            if (loginInfo is LoginInfo) {
                val loginInfo = loginViewModel.loginData.value as? LoginInfo

                if (loginInfo == null) {
                    LogUtils.d("GameJumpManager", "用户未登录，跳过添加最近常玩")
                    return
                }

                // 3. 调用添加到最近常玩的接口
                val repository = OftenGameRepository.getInstance(activity)
                // The request runs in the activity's lifecycleScope rather than appScope, so it is
                // cancelled if that activity is destroyed before it finishes.
                val lifecycleScope = activity.lifecycleScope

                lifecycleScope.launch {
                    try {
                        // A null openID is sent as an empty string; fold marks the home page for
                        // refresh on success and only logs on failure, and neither outcome reaches
                        // the launch caller.
                        val result = repository.createOftenGame(appKey, loginInfo.openID ?:"")

                        result.fold(
                            onSuccess = { success ->
                                LogUtils.d("GameJumpManager", "游戏已添加到最近常玩: appKey=$appKey, success=$success")
                                // 标记首页需要刷新
                                markHomeRefresh()
                            },
                            onFailure = { error ->
                                LogUtils.w("GameJumpManager", "添加最近常玩失败: ${error.message}")
                            }
                        )
                    } catch (e: Exception) {
                        LogUtils.e("GameJumpManager", "添加最近常玩异常: ${e.message}", e)
                    }
                }
            } else if (loginViewModel.loginData.value is UserInfo) {
                // Same flow as the LoginInfo branch, using the UserInfo's openID instead.
                val userInfo = loginViewModel.loginData.value as? UserInfo
                if (userInfo == null) {
                    LogUtils.d("GameJumpManager", "用户未登录，跳过添加最近常玩")
                    return
                }

                // 3. 调用添加到最近常玩的接口
                val repository = OftenGameRepository.getInstance(activity)
                val lifecycleScope = activity.lifecycleScope

                lifecycleScope.launch {
                    try {
                        val result = repository.createOftenGame(appKey, userInfo.openID ?:"")

                        result.fold(
                            onSuccess = { success ->
                                LogUtils.d("GameJumpManager", "游戏已添加到最近常玩: appKey=$appKey, success=$success")
                                // 标记首页需要刷新
                                markHomeRefresh()
                            },
                            onFailure = { error ->
                                LogUtils.w("GameJumpManager", "添加最近常玩失败: ${error.message}")
                            }
                        )
                    } catch (e: Exception) {
                        LogUtils.e("GameJumpManager", "添加最近常玩异常: ${e.message}", e)
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures from the ViewModel lookup and from reading loginData; exceptions
            // inside the launched coroutines are caught there instead.
            LogUtils.e("GameJumpManager", "检查登录状态失败: ${e.message}", e)
        }
    }

    /**
     * 检查是否为网页URL
     */
    private fun isWebUrl(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            uri.scheme == "http" || uri.scheme == "https"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查是否安装了微信
     */
    private fun isWeChatInstalled(context: Context): Boolean {
        return try {
            // Presence is tested by the WeChat package name; only NameNotFoundException is mapped
            // to false.
            context.packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 获取微信API实例
     */
    private fun getWxApi(context: Context): IWXAPI {
        // Lazily creates one IWXAPI and caches it; the synchronized block rechecks so two threads
        // cannot both create it, and later calls reuse the cached instance whatever context they
        // pass.
        return wxApi ?: synchronized(this) {
            wxApi ?: WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).also {
                wxApi = it
            }
        }
    }

    /**
     * 跳转到实名认证页面
     * 根据当前Activity类型选择合适的跳转方式
     */
    private fun openRealNameAuth(activity: FragmentActivity) {
        try {
            // Inside SettingsActivity the fragment is swapped in place; from any other activity,
            // SettingsActivity is started with the "real_name_auth" action instead.
            if (activity is SettingsActivity) {
                // 如果当前在SettingsActivity中，直接加载实名认证Fragment
                val realNameAuthFragment = RealNameAuthFragment()
                // 使用SettingsActivity的loadFragment方法
                activity.loadFragment(realNameAuthFragment, "实名认证")
            } else {
                // 如果不在SettingsActivity中，启动SettingsActivity并传递实名认证Action
                val intent = SettingsActivity.createIntent(activity, "real_name_auth")
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            LogUtils.e("GameJumpManager", "跳转实名认证页面失败: ${e.message}", e)
        }
    }

    /**
     * 退出APP（杀进程）
     * 使用System.exit()强制终止进程
     */
    fun exitApp(activity: FragmentActivity) {
        // finishAffinity closes this task's activities, then exitProcess(0) ends the process;
        // killProcess runs only if one of those throws.
        try {
            // 关闭所有已经打开的Activity（清空Activity栈）
            activity.finishAffinity()
            // 强制终止进程
            exitProcess(0)
        } catch (e: Exception) {
            // 如果finishAffinity失败，直接终止进程
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * 显示无实名认证的提示弹条
     */
    private fun showNoRealNameAuthDialog(activity: FragmentActivity) {
        // Must run on the main thread, which its callers ensure with
        // withContext(Dispatchers.Main); the negative button ends the whole app and the positive
        // button opens the real-name page.
        val message = activity.getString(R.string.no_real_name_auth_msg)
        val subMessage = activity.getString(R.string.no_real_name_auth_sub_msg)

        GameTipDialog(
            context = activity,
            title = "",
            message = message,
            detail = subMessage,
            negativeText = "退出游戏",
            positiveText = "完善身份信息",
            negativeCallback = {
                exitGameAction(activity)
            },
            positiveCallback = {
                openRealNameAuthAction(activity)
            },
        ).show()
    }

    /**
     * 显示游戏合规弹窗
     * 防沉迷接口返回错误码1017时显示
     */
    private fun showAntiAddictionReminder(activity: FragmentActivity, message: String? = null) {
        val title = activity.getString(R.string.anti_addiction_reminder_title)
        // A non-null message, the ApiException text from the 1017 case, takes precedence over the
        // string resource.
        val content = message ?: activity.getString(R.string.anti_addiction_reminder_content)
        val confirmText = activity.getString(R.string.teen_game_time_limit_btn)

        GameTipDialog(
            context = activity,
            title = title,
            message = content,
            hideButtons = true,
            positiveText = confirmText
        ).show()
    }



}

/*
 * Hosts an H5 game page in an embedded web view and bridges it to native login, rewarded-video ads
 * and payment. onCreate sets up the membership SDK first, then builds the web view, installs its
 * page and chrome callbacks, registers WebAppInterface under the name AndroidInterface and loads
 * mHomeUrl. The page calls the annotated WebAppInterface methods, and the native side answers by
 * running script that calls window.receiveLoginInfo, receiveUserInfo or receivePayResult, or the
 * callback the page registered for "adEvent". mPageUrl is shared state: it is rewritten at every
 * page start, and login, payment and the send methods compare it with the home origin before
 * acting.
 */
package com.fenbeno.gamecenter.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.fenvezo.ads.union.LoginInfoListener
import com.fenvezo.ads.union.LoginResultListener
import com.fenvezo.ads.union.UnionVipClient
import com.fenvezo.ads.union.g21
import com.fenvezo.ads.union.nu
import com.fenvezo.ads.union.ou
import com.fenvezo.ads.union.p31
import com.fenvezo.ads.union.x31
import com.fenvezo.ads.union.z31
import com.fenvezo.sdk.bidding.FenvezoBidding
import com.fenvezo.sdk.bidding.api.IRewardVideoAd
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest
import com.fenvezo.sdk.bidding.listener.AdLoadListener
import com.fenvezo.sdk.bidding.listener.RewardVideoAdEventListener
import com.fenvezo.sdk.bidding.util.FenvezoError
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.PhoneLoginResponse
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.fenbeno.gamecenter.R

import java.io.File
import java.io.FileInputStream

import org.json.JSONObject

open class X5WebViewActivity : BaseActivity() {
    /**
     * Log tag used by the activity and by every inner callback; its text differs from the class
     * name, so filtering logs by the class name will not find these entries.
     */
    var TAG: String = "BaseWebViewActivity"
    /**
     * Set only in onAdLoadSuccess and read in showRewardVideoAdWithEvents; it stays null until a
     * load succeeds, a later successful load replaces it, and a failed load leaves any earlier ad
     * in place.
     */
    var mRewardVideoAd: IRewardVideoAd? = null
    private var mWebView: x31? = null
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press is always far outside the 3000 ms window.
     */
    private var mClickBackTime: Long = 0
    /**
     * Read once from a system property, with the built-in address as fallback. It is both the
     * first page loaded and the reference origin for isHomeOrigin, so changing it also changes
     * which pages may log in, pay and receive account data.
     */
    private val mHomeUrl = System.getProperty("gamecenter.x5.homeUrl", "https://h5game.example/index.html?channel=obtezo")
    /**
     * Holds the callback handed over by onShowFileChooser.
     */
    private var mFilePathCallback: g21? = null
    // 当前页面地址：只有与首页同源的页面可登录、支付并收到账号信息
    @Volatile private var mPageUrl: String = mHomeUrl

    /**
     * WebView JS交互接口
     */
    var webAppInterface: WebAppInterface? = null

    /**
     * initManager runs before initWebView, so the login listener exists before the page does. The
     * listener reaches the page through webAppInterface, which is null until
     * initJavaScriptInterface runs, so the safe call drops any login notification that arrives
     * earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        initManager()

        // 初始化WebView
        initWebView()
    }

    override fun onDestroy() {
        // 退出时销毁WebView资源
        mWebView?.q()
        super.onDestroy()
    }

    /**
     * Back is first offered to mWebView: when o() returns true, x() is called and the press is
     * consumed. Otherwise a second press within 3000 ms finishes the activity. Back is always
     * consumed here; other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理Web后退逻辑
            if (mWebView?.o() == true) {
                mWebView?.x()
                return true
            }
            // 双击返回键退出应用
            val currentTime = System.currentTimeMillis()
            // Example: presses at t=10000 and t=12500 give 2500 < 3000 and finish. Presses at
            // t=10000 and t=13500 give 3500, so the toast shows again and the window restarts from
            // 13500.
            if (currentTime - mClickBackTime < 3000) {
                finish()
            } else {
                Toast.makeText(applicationContext, "再按一次返回键退出", Toast.LENGTH_SHORT).show()
                mClickBackTime = currentTime
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * The SDK is set up with the application context and package name. The LoginInfoListener is
     * registered only where isSupportPhoneLogin returns true. On other devices, login results come
     * only through phoneLogin's own callback.
     */
    private fun initManager() {

        // 初始化会员SDK通信管道，tallalixOS 机型再注册登录信息监听
        val communicationManager = CommunicationManager.instance
        communicationManager.init(getApplication(), true)
        communicationManager.initVipAndRegister(getApplication().getPackageName())
        if (UnionVipClient.isSupportPhoneLogin(getApplication())) {
            communicationManager.registerListener(object :
                LoginInfoListener(getApplication().getPackageName()) {
                /**
                 * 监听服务器返回的用户信息，loginInfo 封装了用户的信息
                 * 客户端需要重写notifyLoginInfoBean接口来回调登陆信息
                 */
                override fun notifyLoginInfoBean(loginInfo: LoginInfo?) {
                    super.notifyLoginInfoBean(loginInfo)
                    // A null loginInfo is treated as a logout and is still forwarded below, so the
                    // page receives receiveLoginInfo(null).
                    if (loginInfo != null) {
                        Log.i(TAG, " 用户ID-------------------" + loginInfo.openID)
                        Log.i(TAG, " 用户信息更新-------------------" + loginInfo)
                    } else {
                        Log.i(TAG, " 用户登出-------------------")
                    }
                    // 向H5发送登录信息
                    webAppInterface?.sendLoginInfoToH5(loginInfo)
                }
            })
        }
    }


    /**
     * 获取用户ID
     */
    fun getUserId(context: Context): String {
        // Returns the stored openID only on devices that support this login. On other devices,
        // with no stored login info, or with a null openID, the result is an empty string, which
        // securityLogin treats as not logged in.
        if (UnionVipClient.isSupportPhoneLogin(context)) {
            var loginInfo = CommunicationManager.instance.getLoginInfo(context.packageName)
            if (null != loginInfo) {
                return loginInfo.openID ?: ""
            }

        }
        return ""
    }

    /**
     * 初始化WebView
     */
    open fun initWebView() {
        // The web view is built in code and added to R.id.webViewContainer, so activity_webview
        // must contain a ViewGroup with that id or addView fails on a null container.
        mWebView = x31(this)
        val container = findViewById<ViewGroup>(R.id.webViewContainer)
        container.addView(mWebView)

        // 设置WebView基本配置
        val webSettings: WebSettings = mWebView!!.getSettings()
        //与js交互
        webSettings.d(true)
        webSettings.a(true)
        //滚动条区域
        webSettings.e(true)
        webSettings.b(true);
        webSettings.a(true)
        //定位
        webSettings.c(true)

        //初始化各个回调分发器
        initWebViewClient()
        // Both clients and the JavaScript interface are installed before the home page is
        // requested below, so the first page start already updates mPageUrl and AndroidInterface
        // is registered before the first load.
        initWebChromeClient()

        //初始化JS交互接口
        initJavaScriptInterface()

        //加载首页
        mWebView!!.C(mHomeUrl)

        // 检测内核类型
        val kernelType =
            if (mWebView?.getIsX5Core() == true) "X5内核: " + QbSdk.D(this) else "SDK系统内核"
        // The toast text depends on getIsX5Core, and QbSdk.D(this) is appended only when that
        // returns true.
        Toast.makeText(
            this,
            kernelType,
            Toast.LENGTH_SHORT
        ).show()
    }


    /**
     * 第三方App接入OS登陆
     */
    fun loginAccount(context: Context){
        // Chooses the path by device support. Devices passing isSupportPhoneLogin use
        // securityLogin, whose result arrives through the listener registered in initManager. All
        // others use phoneLogin, which reports through its own callback.
        if (UnionVipClient.isSupportPhoneLogin(context)) {
            securityLogin(context)
        } else {
            phoneLogin(context)
        }
    }

    /**
     * 手机号登录
     * @param context 启动手机号登录的context
     */
    fun phoneLogin(context: Context) {
        Log.d(
            TAG,
            "  手机号登陆------------"
        )
        com.ixvirex.unionvipfusionclientlib.util.PhoneLoginLauncher().launchPhoneLogin(context, null, object : LoginResultListener {
            override fun onPhoneLoginResult(loginInfoResponse: ApiResponse<PhoneLoginResponse>) {
                Log.d(TAG, "  登陆信息------------${loginInfoResponse}")
                // Only code 200 counts as success. Any other code is only logged and nothing
                // reaches the page. On success, data is force-unwrapped, so a 200 response without
                // data throws inside this callback.
                if (loginInfoResponse.code == 200) {
                    // 登陆成功的代码, 用户信息存储在loginInfoResponse.data.userInfo中
                    Log.d(
                        TAG,
                        "  登陆成功 ${loginInfoResponse.data!!.userInfo.accountID}"
                    )
                    Toast.makeText(context, "用户id: ${loginInfoResponse.data!!.userInfo.accountID}", Toast.LENGTH_SHORT).show()
                    // 向H5发送用户信息
                    webAppInterface?.sendUserInfoToH5(loginInfoResponse.data!!.userInfo)
                } else {
                    Log.d(
                        TAG,
                        "  登陆失败"
                    )
                }
            }
        })
    }

    /**
     * 通过用户云账号登陆
     * @param context 启动用户云账号登陆的context
     */
    fun securityLogin(context: Context) {
        Log.d(
            TAG,
            "  tallalixOS 帐号登陆------------"
        )
        // An empty id means no stored login, so a login request is dispatched and its result
        // arrives later through notifyLoginInfoBean, not here. With an id already present, the
        // current login info is sent straight to the page without a new login.
        var userId = getUserId(context)
        if (userId.length == 0) {
            val loginRequest = LoginRequest(true, false, context.packageName, "", false)
            var params = loginRequest.params
            // The justLogin flag is added only when the request carries no params of its own;
            // existing params are put back unchanged.
            if (params == null) {
                params = Bundle()
                params.putString("justLogin", "1")
            }
            loginRequest.params = params
            com.ixvirex.unionvipfusionclientlib.util.PhoneLoginLauncher().dispatchLogin(loginRequest)
        } else {
            // getUserId is called again for each use here, so each log and toast reads the SDK's
            // store afresh.
            Log.d(TAG, "帐号id: ${getUserId(context)}")
            Toast.makeText(context, "帐号id: ${getUserId(context)}", Toast.LENGTH_SHORT).show()
            // 获取当前登录信息并发送给H5
            webAppInterface?.sendLoginInfoToH5(CommunicationManager.instance.getLoginInfo(context.packageName))
        }
    }

    private fun initWebViewClient() {
        mWebView!!.setWebViewClient(object : z31() {
            override fun onPageStarted(webView: x31, url: String, bitmap: Bitmap?) {
                Log.i(TAG, "onPageStarted, view:$webView, url:$url")
                // startLogin and luanchPay call isHomeOrigin before switching to the UI thread, so
                // this field is read off the thread that writes it; that is why it is @Volatile.
                // Recording at page start applies the new origin as soon as navigation begins.
                mPageUrl = url
            }

            override fun onPageFinished(webView: x31, url: String) {
                Log.i(TAG, "onPageFinished, view:$webView, url:$url")
            }

            override fun shouldInterceptRequest(
                webView: x31,
                webResourceRequest: WebResourceRequest
            ): WebResourceResponse? {
                val url: String = webResourceRequest.getUrl().toString()
                // Any request URL containing the marker text is answered from the local file as an
                // image. If opening the file throws, the exception is swallowed and the response
                // carries a null stream. Every other request gets the default handling.
                if (url.contains("debugdebug")) {
                    Log.i(TAG, "shouldInterceptRequest")
                    var fileInputStream: FileInputStream? = null
                    try {
                        fileInputStream = FileInputStream(File("/sdcard/1.png"))
                    } catch (e: Exception) {
                    }
                    return WebResourceResponse("image/*", "utf-8", fileInputStream)
                }
                return super.shouldInterceptRequest(webView, webResourceRequest)
            }

            override fun shouldOverrideUrlLoading(webView: x31, s: String): Boolean {
                Log.i(TAG, "overrideUrlLoading: $s")
                // Returns false for URLs starting with "http", which covers https, so the web view
                // loads them itself. Any other scheme returns true and is neither loaded nor
                // handled further here; for example, "tel:123" is dropped.
                return !s.startsWith("http")
            }

            override fun onReceivedError(
                webView: x31,
                i: Int,
                s: String,
                s1: String
            ) {
                Log.e(TAG, "onReceivedError: $i, description: $s, url: $s1")
            }
        })
    }

    private fun isHomeOrigin(): Boolean {
        val page = Uri.parse(mPageUrl)
        val home = Uri.parse(mHomeUrl)
        return page.scheme == home.scheme && page.authority == home.authority
    }

    private fun initJavaScriptInterface() {
        // 创建并注册WebAppInterface实例，作为"AndroidInterface"在H5中可用
        // 这使得H5可以通过window.AndroidInterface对象调用Java端的方法
        webAppInterface = WebAppInterface(this)
        // The instance registered with the page is the one kept in webAppInterface, so the page's
        // calls and the native login and payment callbacks share one eventListeners map.
        mWebView!!.i(webAppInterface!!, "AndroidInterface")
    }


    private fun initWebChromeClient() {
        mWebView!!.setWebChromeClient(object : p31() {
            override fun onProgressChanged(view: x31, newProgress: Int) {
                Log.i(TAG, "onProgressChanged, newProgress:$newProgress, view:$view")
            }

            override fun onShowFileChooser(
                view: x31,
                filePathCallback: g21,
                fileChooserParams: p31.a
            ): Boolean {
                Log.i(TAG, "openFileChooser: " + fileChooserParams.a())
                // Returning true tells the web view this request is being handled here; the
                // callback is kept in mFilePathCallback for whatever code answers it.
                mFilePathCallback = filePathCallback
                return true
            }

            override fun onJsPrompt(
                webView: x31,
                s: String,
                s1: String,
                s2: String,
                promptResult: nu
            ): Boolean {
                val et = EditText(this@X5WebViewActivity)
                // Input is masked like a password, and the default text in s2 is not placed in the
                // field. The answer is given only through OK, with the typed text.
                // setCancelable(false) stops Back or an outside tap from closing the dialog
                // without an answer.
                et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                AlertDialog.Builder(this@X5WebViewActivity)
                    .setTitle("JS弹窗Override")
                    .setMessage(s1)
                    .setView(et)
                    .setPositiveButton("OK") { dialog, which -> promptResult.a(et.getText().toString()) }
                    .setCancelable(false).show()
                return true
            }

            override fun onJsConfirm(webView: x31, s: String, s1: String, jsResult: ou): Boolean {
                // Each button completes jsResult, and the non-cancellable dialog leaves the two
                // buttons as the only way to close it.
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this@X5WebViewActivity)
                    .setTitle("JS弹窗Override")
                    .setMessage(s1)
                    .setPositiveButton(
                        "OK"
                    ) { dialog, which -> jsResult.b() }
                    .setNegativeButton(
                        "Cancel"
                    ) { dialog, which -> jsResult.cancel() }
                    .setCancelable(false)
                alertDialog.show()
                return true
            }

            override fun onJsAlert(webView: x31, s: String, s1: String, jsResult: ou): Boolean {
                // The single OK button is the only way to close this alert and complete jsResult.
                AlertDialog.Builder(this@X5WebViewActivity)
                    .setTitle("JS弹窗Override")
                    .setMessage(s1)
                    .setPositiveButton(
                        "OK"
                    ) { dialog, which -> jsResult.b() }
                    .setCancelable(false).show()
                return true
            }

            override fun onJsBeforeUnload(
                webView: x31,
                s: String,
                s1: String,
                jsResult: ou
            ): Boolean {
                // The page's leave message is shown with OK and Cancel, each completing jsResult;
                // the dialog is built with create() and shown separately, with the same
                // non-cancellable rule as the other dialogs.
                val dialog: AlertDialog = AlertDialog.Builder(this@X5WebViewActivity)
                    .setTitle("页面即将跳转")
                    .setMessage(s1)
                    .setPositiveButton(
                        "OK"
                    ) { dialog, which -> jsResult.b() }
                    .setNegativeButton(
                        "Cancel"
                    ) { dialog, which -> jsResult.cancel() }
                    .setCancelable(false)
                    .create()
                dialog.show()
                return true
            }
        })
    }

    /**
     * WebView内部JavaScript交互类
     * 该类的方法将被注入到WebView中，H5页面可以通过特定方式调用这些方法
     */
    inner class WebAppInterface(private val activity: Activity) {
        // H5事件监听器映射表
        private val eventListeners = mutableMapOf<String, String>()

        /**
         * Requests one rewarded video for the position id in the request. Success stores the ad
         * and emits adLoaded with a fixed body whose newlines are stripped; failure emits
         * adLoadFailed. Nothing is shown here, so the page must call showRewardVideoAdH5
         * afterwards.
         */
        private fun loadRewardVideoAdWithEvents() {
            val adRequest = FenvezoAdRequest.Builder("YOUR_REWARD_AD_POS_ID")
                .build();

            /* 获取激励视频广告 */
            FenvezoBidding.getRewardVideoAd(
                this@X5WebViewActivity, adRequest,
                object : AdLoadListener<IRewardVideoAd> {
                    override fun onAdLoadSuccess(rewardVideo: IRewardVideoAd) {
                        mRewardVideoAd = rewardVideo
                        triggerEvent(
                            "adLoaded",
                            """{
    "status": "success",
    "message": "广告加载成功"
}""".replace("\n", "")
                        )
                        Log.i(TAG, "奖励视频广告加载成功")
                    }

                    override fun onAdLoadFailed(fenvezoError: FenvezoError) {
                        // Built with JSONObject so quotes in the SDK message are escaped; the code
                        // is also sent as a string, not a number.
                        val errorJson = JSONObject()
                            .put("status", "failed")
                            .put("errorCode", "${fenvezoError.code}")
                            .put("errorMessage", "${fenvezoError.msg}")
                            .toString()
                        triggerEvent("adLoadFailed", errorJson);
                    }
                })
        }

        /**
         * The listener is attached before showRewardVideo so that events from this showing reach
         * the page. Each playback event becomes triggerEvent with the default "{}" data.
         */
        private fun showRewardVideoAdWithEvents() {
            if (mRewardVideoAd != null) {
                // 设置激励视频广告交互监听
                mRewardVideoAd!!.setInteractionListener(object : RewardVideoAdEventListener {
                    override fun onAdShow() {
                        triggerEvent("adShow");
                    }

                    override fun onAdReward() {
                        triggerEvent("adReward");
                    }

                    override fun onAdClick() {
                        triggerEvent("adClick");
                    }

                    override fun onAdClose() {
                        triggerEvent("adClose");
                    }

                    override fun onVideoCached() {
                        triggerEvent("videoCached");
                    }

                    override fun onVideoComplete() {
                        triggerEvent("videoComplete");
                    }
                });

                // 显示广告
                mRewardVideoAd!!.showRewardVideo(activity);
            } else {
                // Without a loaded ad the page gets adShowFailed with AD_NOT_LOADED and the
                // current time in ms; newlines are removed after trimIndent, so the body is one
                // line.
                val errorJson = """
            {
                "status": "failed",
                "errorCode": "AD_NOT_LOADED",
                "errorMessage": "广告未加载，请先调用loadRewardVideoAdH5()",
                "timestamp": ${System.currentTimeMillis()}
            }
        """.trimIndent().replace("\n", "")
                triggerEvent("adShowFailed", errorJson)
            }
        }

        /**
         * 触发H5事件
         */
        internal fun triggerEvent(eventType: String, data: String = "{}") {
            // Every event is sent to the one callback registered under "adEvent", whatever its
            // eventType; with no such registration the event is silently dropped. The name goes
            // into the script unquoted, so it must be a valid JavaScript expression. Data passes
            // through JSONObject.quote, so the page gets a string to parse. Example:
            // triggerEvent("adShow") with callback onAd runs onAd('adShow', "{}").
            activity.runOnUiThread {
                val callbackName = eventListeners["adEvent"]
                if (null != callbackName) {
                    val triggerScript =
                        "if(typeof $callbackName === 'function') { $callbackName('$eventType', ${JSONObject.quote(data)}); }"
                    mWebView?.s(triggerScript, null)
                    Log.d(TAG, "触发H5事件: $eventType -> $callbackName");
                }
            }
        }

        /**
         * 注册H5事件监听器
         */
        @JavascriptInterface
        fun addEventListener(eventType: String, callbackName: String) {
            // One callback per event type: registering the same type again replaces the earlier
            // name. The map is written here from the page's calls and read in triggerEvent inside
            // runOnUiThread.
            eventListeners[eventType] = callbackName
            Log.d(TAG, "H5注册监听器: $eventType -> $callbackName")
        }

        /**
         * 移除H5事件监听器
         */
        @JavascriptInterface
        fun removeEventListener(eventType: String, callbackName: String) {
            // Removes by event type only; callbackName is just logged, so a name different from
            // the registered one still removes the entry.
            eventListeners.remove(eventType)
            Log.d(TAG, "H5移除监听器: $eventType -> $callbackName")
        }

        /**
         * 供H5调用的加载奖励视频方法
         * 此方法被@JavascriptInterface注解，可以从JavaScript中调用
         */
        @JavascriptInterface
        fun loadRewardVideoAdH5() {
            // On the UI thread, the runOnUiThread inside triggerEvent runs its block at once, so
            // adLoadStart is sent to the page before the load request is made.
            activity.runOnUiThread {
                // 触发加载开始事件
                triggerEvent("adLoadStart")
                // 异步加载广告
                loadRewardVideoAdWithEvents()
            }
        }

        /**
         * 供H5调用的显示奖励视频方法
         * 此方法被@JavascriptInterface注解，可以从JavaScript中调用
         */
        @JavascriptInterface
        fun showRewardVideoAdH5() {
            // Posted to the UI thread before the ad is shown, so the page gets either the ad's
            // events or adShowFailed.
            activity.runOnUiThread {
                // 直接调用内部显示逻辑
                showRewardVideoAdWithEvents()
            }
        }

        /**
         * 供H5调用的启动登录方法
         * 此方法被@JavascriptInterface注解，可以从JavaScript中调用
         */
        @JavascriptInterface
        fun startLogin() {
            // The origin check runs on the calling thread before anything is posted, and an
            // off-origin call returns with no event or error for the page. Only exceptions thrown
            // directly by loginAccount are caught; results reported later by the SDK callbacks are
            // not.
            if (!isHomeOrigin()) return
            activity.runOnUiThread {
                try {
                    // 调用登录方法
                    this@X5WebViewActivity.loginAccount(activity)
                    Log.i(TAG, "H5触发登录成功")
                } catch (e: Exception) {
                    Log.e(TAG, "H5触发登录失败: ${e.message}")
                    Toast.makeText(activity, "登录失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        @JavascriptInterface
        fun isSupportPhoneLoginBySecurity(): Boolean {
            // Answered at once on the calling thread, with no origin check. It tells the page
            // which path loginAccount will take.
            return UnionVipClient.isSupportPhoneLogin(this@X5WebViewActivity)
        }

        /**
         * 供H5调用的启动支付方法
         * 此方法被@JavascriptInterface注解，可以从JavaScript中调用
         * @param data JSON格式的支付参数字符串
         */
        @JavascriptInterface
        fun luanchPay(data:String){
            // After the origin check, parsing runs on the UI thread. Invalid JSON makes the
            // JSONObject constructor throw and shows the error toast. Missing fields default to
            // empty strings, and orderPrice defaults to 0.
            if (!isHomeOrigin()) return
            activity.runOnUiThread {


                try {
                    // 解析JSON字符串
                    val jsonObject = JSONObject(data)
                    val appKey = jsonObject.optString("appKey", "")
                    val accountId = jsonObject.optString("accountId", "")
                    val orderNumber = jsonObject.optString("orderNumber", "")
                    // 支持orderPrice为数字或字符串类型
                    val orderPriceStr = jsonObject.optString("orderPrice", "0")
                    // optString returns numbers as text, so 300 and "300" both become 300. A value
                    // such as 9.9 or "9.9", or one beyond Int range, fails toInt and becomes 0,
                    // and payment still goes ahead with 0.
                    val orderPrice = try {
                        orderPriceStr.toInt()
                    } catch (e: NumberFormatException) {
                        Log.w(TAG, "订单金额格式错误，使用默认值0: $orderPriceStr")
                        0
                    }
                    val orderTittle = jsonObject.optString("orderTittle", "")

                    // 打印解析后的参数用于调试
                    Log.i(TAG, "解析支付参数:")
                    Log.i(TAG, "  accountId: $accountId")
                    Log.i(TAG, "  orderNumber: $orderNumber")
                    Log.i(TAG, "  orderPrice: $orderPrice")
                    Log.i(TAG, "  orderTittle: $orderTittle")

                    // 显示Toast提示用户
                    val toastMessage = "启动支付:appKey: ${appKey} ,订单: $orderNumber ,金额: $orderPrice ,商品: $orderTittle ,账户: $accountId"
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_LONG).show()

                    // 调用支付方法
                    startPaymentProcess(appKey, accountId, orderNumber, orderPrice, orderTittle)

                } catch (e: Exception) {
                    Log.e(TAG, "解析JSON失败: ${e.message}")
                    Toast.makeText(activity, "支付参数格式错误: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * The SDK receives the title before the price, the reverse of this method's parameter
         * order. In the result, orderPrice is a bare number while errorCode is quoted as a string.
         */
        private fun startPaymentProcess(appKey: String, accountId: String, orderNumber: String, orderPrice:Int, orderTittle:String) {
            com.obtezo.sdk.payment.ZyPaySDK.launchPayment(
                this@X5WebViewActivity,
                appKey, accountId, orderNumber, orderTittle, orderPrice,
                object : com.obtezo.sdk.payment.OnPaymentCallback {
                    override fun onPaymentResult(errorCode: Int, errorMsg: String?) {
                        // 触发支付完成事件
                        val resultJson = """
                        {   "appKey":"${appKey }",
                            "accountId": "${accountId }",
                            "orderNumber": "${orderNumber }",
                            "orderTittle": "${orderTittle }",
                            "orderPrice": ${orderPrice },
                            "errorCode": "${errorCode}"
                        }
                        """.trimIndent()
                        // Goes through the activity's webAppInterface field rather than this
                        // instance; once initJavaScriptInterface has run, both are the same
                        // object.
                        webAppInterface?.sendPayResult(resultJson)
                    }
                }
            )
        }

    


    /**
     * 向H5发送支付结果
     * @param payResult 支付结果
     */
        fun sendPayResult(payResult: String?) {
        // 向HTML5发送支付结果，通过调用HTML5中的receivePayResult函数
         activity.runOnUiThread {
             // The origin is checked when the result is delivered, so a result that arrives after
             // the page moved to another origin is discarded, not queued.
             if (!isHomeOrigin()) return@runOnUiThread
             if (null != payResult) {
                 // Newlines are removed and the whole text is quoted, so receivePayResult gets the
                 // JSON as one JavaScript string, not an object.
                 val escapedPayResult = JSONObject.quote(payResult.replace("\n", ""))
                 mWebView?.s("if(window.receivePayResult) window.receivePayResult($escapedPayResult);", null);
             } else {
                 // 如果支付结果为空，发送空值
                 mWebView?.s("if(window.receivePayResult) window.receivePayResult(null);", null);
                 Log.i(TAG, "已向H5发送空UserInfo");
             }
        }
    }

    /**
     * 发送UserInfo信息给H5
     * @param userInfo 用户信息
     */
    fun sendUserInfoToH5(userInfo: UserInfo?) {
        // 向HTML5发送用户信息，通过调用HTML5中的receiveUserInfo函数
        activity.runOnUiThread {
            // Same delivery-time origin check as sendPayResult: a page on another origin never
            // receives the account data.
            if (!isHomeOrigin()) return@runOnUiThread
            // 将用户信息转换为JSON字符串并发送给HTML5
            if (null != userInfo) {
                // Null strings become "", while displayNameFlag, id and orderCnt are inserted
                // bare. Backslashes are escaped before quotes so the text fits inside a
                // double-quoted JavaScript string; the other order would double the backslashes
                // added for quotes. Example: {"id": 5} becomes {\"id\": 5}.
                val userInfoJson = """
                    {
                        "accountID": "${userInfo.accountID ?: ""}",
                        "aliOpenID": "${userInfo.aliOpenID ?: ""}",
                        "displayName": "${userInfo.displayName ?: ""}",
                        "displayNameFlag": ${userInfo.displayNameFlag},
                        "email": "${userInfo.email ?: ""}",
                        "headPictureUrl": "${userInfo.headPictureUrl ?: ""}",
                        "hwOpenID": "${userInfo.hwOpenID ?: ""}",
                        "id": ${userInfo.id},
                        "openID": "${userInfo.openID ?: ""}",
                        "orderCnt": ${userInfo.orderCnt},
                        "phnOpenID": "${userInfo.phnOpenID ?: ""}",
                        "wxOpenID": "${userInfo.wxOpenID ?: ""}"
                    }
                    """.trimIndent().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "")
                mWebView?.s("if(window.receiveUserInfo) window.receiveUserInfo(\"$userInfoJson\");", null);
                Log.i(TAG, "已向H5发送UserInfo: $userInfoJson");
            } else {
                // 如果用户UserInfo为空，发送空值
                mWebView?.s("if(window.receiveUserInfo) window.receiveUserInfo(null);", null);
                Log.i(TAG, "已向H5发送空UserInfo");
            }
        }
    }

    /**
         * 发送LoginInfo信息给H5
         * @param loginInfo 用户登录信息
         */
        fun sendLoginInfoToH5(loginInfo: LoginInfo?) {
            // 向HTML5发送用户登录信息，通过调用HTML5中的receiveLoginInfo函数
            activity.runOnUiThread {
                // Checked on the UI thread at delivery, so a login or logout reported while
                // another origin is loaded is not passed to it.
                if (!isHomeOrigin()) return@runOnUiThread
                // 将用户登录信息转换为JSON字符串并发送给HTML5
                if (null != loginInfo) {
                    // Built the same way as the UserInfo text: isReceiveVip is quoted, with ""
                    // when null, while isNotifyMealExpire is inserted bare. The backslashes are
                    // escaped first, then the quotes.
                    val loginInfoJson = """
                        {
                            "displayName": "${loginInfo.displayName ?: ""}",
                            "openID": "${loginInfo.openID ?: ""}",
                            "headPictureUrl": "${loginInfo.headPictureUrl ?: ""}",
                            "email": "${loginInfo.email ?: ""}",
                            "isReceiveVip": "${loginInfo.isReceiveVip ?: ""}",
                            "isNotifyMealExpire": ${loginInfo.isNotifyMealExpire},
                            "accountID": "${loginInfo.accountID ?: ""}"
                        }
                        """.trimIndent().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "")
                    // Like receiveUserInfo, the page gets a string to parse; a logout comes
                    // through the null branch as receiveLoginInfo(null).
                    mWebView?.s("if(window.receiveLoginInfo) window.receiveLoginInfo(\"$loginInfoJson\");", null);
                    Log.i(TAG, "已向H5发送LoginInfo: $loginInfoJson");
                } else {
                    // 如果用户登录信息为空，发送空值
                    mWebView?.s("if(window.receiveLoginInfo) window.receiveLoginInfo(null);", null);
                    Log.i(TAG, "已向H5发送空LoginInfo（用户登出）");
                }
            }
        }

    }
}

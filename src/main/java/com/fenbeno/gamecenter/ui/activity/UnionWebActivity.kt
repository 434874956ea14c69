/*
 * Hosts one web game page in a WebView and links it to the app's native services through a
 * JavaScript bridge. Launch extras carry the URL, title, description and icon. onCreate inflates
 * the layout, validates the URL, sets up the WebView, registers WebAppInterface as
 * AndroidInterface, and then observes the login and teen-mode ViewModels. Page messages arrive
 * through onMessage or direct bridge calls and start login, payment, reward-video ads or teen
 * heartbeats. Results return to the page as JavaScript through triggerEvent, triggerEvent2 and the
 * window.receive* hooks, while play start and end are reported for analytics and anti-addiction
 * dialogs can end the whole process.
 */
package com.fenbeno.gamecenter.ui.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.fenvezo.ads.union.CommonParams
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.GameTipDialog
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.fenvezo.ads.union.TeenModeSettings
import com.fenvezo.ads.union.UnionVipClient
import com.fenvezo.sdk.bidding.FenvezoBidding
import com.fenvezo.sdk.bidding.api.IRewardVideoAd
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest
import com.fenvezo.sdk.bidding.listener.AdLoadListener
import com.fenvezo.sdk.bidding.listener.RewardVideoAdEventListener
import com.fenvezo.sdk.bidding.util.FenvezoError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.remote.model.UserInfo
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.ActivityUnionWebBinding
import com.fenbeno.gamecenter.ui.fragment.teen.TeenPasswordFragment
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.ToastUtil
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenbeno.gamecenter.viewmodel.TeenViewModel
import com.obtezo.sdk.payment.OnPaymentCallback
import com.obtezo.sdk.payment.ZyPaySDK

import kotlin.system.exitProcess

import org.json.JSONObject

/**
 * webView and webAppInterface exist only after a valid URL reaches setupWebView. Any later path
 * that touches them either runs after that point or checks isInitialized first.
 */
class UnionWebActivity : BaseActivity() {

    /**
     * Assigned in initView, which onCreate runs first; every other method reads it, so nothing may
     * touch the binding before initView.
     */
    private lateinit var binding: ActivityUnionWebBinding
    /**
     * Read from the launch intent in initView. It is null when the extra is missing; initData then
     * shows the empty-URL error and the retry targets do nothing.
     */
    private var webUrl: String? = null
    private var webTitle: String? = null
    /**
     * Set true by onPageStarted and false by onPageFinished or by a main-frame error.
     */
    private var isLoading = false
    /**
     * Main-looper handler used for the delayed hiding of the loading overlay. onDestroy removes
     * its pending callbacks, so the delayed hide never runs after teardown.
     */
    private val loadingHandler = Handler(Looper.getMainLooper())
    /**
     * At most one rotation animator is kept: starting a new one cancels the old one, and stopping
     * clears the reference.
     */
    private var rotationAnimator: ObjectAnimator? = null

    // ViewModel
    private val loginViewModel: LoginViewModel by lazy {
        // Fetched lazily from a shared provider rather than from this activity's own ViewModel
        // store, unlike teenViewModel; its loginData is observed in onCreate.
        GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    }
    /**
     * Refers to the same view as binding.unionWebView and is looked up in setupWebView. It stays
     * uninitialized when the URL is empty or fails isValidUrl.
     */
    private lateinit var webView: WebView
    private val teenViewModel: TeenViewModel by viewModels()
    /**
     * Holds the most recent time-limit dialog so that a successful teen-password verification can
     * dismiss it; the reminder dialog is not stored here.
     */
    private var gameTipDialog: GameTipDialog? = null
    /**
     * Milliseconds since the epoch at the first tracked resume; onDestroy subtracts it to get the
     * play duration.
     */
    private var gameStartTime: Long = 0
    /**
     * Guards the start report so it is sent once per activity instance, not on every resume.
     */
    private var hasTrackedStart = false

    companion object {
        /**
         * Intent extra keys shared by start and by the readers in initView and setupGameInfo.
         */
        private const val EXTRA_WEB_URL = "web_url"
        private const val EXTRA_WEB_TITLE = "web_title"
        private const val EXTRA_ENABLE_JS = "enable_js"
        private const val EXTRA_SHOW_NAVIGATION = "show_navigation"
        private const val EXTRA_ENABLE_DOM_STORAGE = "enable_dom_storage"
        private const val EXTRA_GAME_DESC = "game_desc"
        private const val EXTRA_GAME_ICON = "game_icon"

        /**
         * Builds the launch intent with every extra and starts the activity. The show-navigation
         * default here is false; initView falls back to true only when the extra is absent, which
         * cannot happen through this method.
         */
        fun start(
            context: Context,
            url: String,
            title: String = "",
            gameDesc: String? = null,
            gameIcon: String? = null,
            isShowNavigationBar: Boolean = false,
            enableJs: Boolean = true,
            enableDomStorage: Boolean = true
        ) {
            val intent = Intent(context, UnionWebActivity::class.java).apply {
                putExtra(EXTRA_WEB_URL, url)
                putExtra(EXTRA_WEB_TITLE, title)
                putExtra(EXTRA_GAME_DESC, gameDesc)
                putExtra(EXTRA_GAME_ICON, gameIcon)
                putExtra(EXTRA_ENABLE_JS, enableJs)
                putExtra(EXTRA_SHOW_NAVIGATION, isShowNavigationBar)
                putExtra(EXTRA_ENABLE_DOM_STORAGE, enableDomStorage)
                // NEW_TASK lets callers pass a non-activity context, such as the application
                // context, which startActivity would otherwise reject.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Runs after initView has read webUrl. Only a URL accepted by isValidUrl gets setupWebView and
     * a load. Otherwise the error panel is shown, and neither webView nor webAppInterface is ever
     * initialized for this instance.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initData() {
        webUrl?.let { url ->
            if (isValidUrl(url)) {
                setupWebView()
                loadUrl(url)
            } else {
                showErrorState(true, "无效的URL地址")
            }
        } ?: run {
            showErrorState(true, "URL不能为空")
        }
    }

    /**
     * Wires the back arrow and three retry targets; the error icon, the error text and the retry
     * button all perform the same reload.
     */
    private fun initListener() {
        binding.imWebBack.setOnClickListener {
            // Back walks the WebView history first and closes the activity only when there is
            // nothing left to go back to.
            if (binding.unionWebView.canGoBack()) {
                binding.unionWebView.goBack()
            } else {
                finish()
            }
        }

        // Retry clears the error panel, shows the spinner and reloads the original launch URL, not
        // the current page. With a null webUrl the click does nothing.
        binding.retryButton.setOnClickListener {
            webUrl?.let { url ->
                showErrorState(false)
                showLoadingState(true)
                loadUrl(url)
            }
        }

        binding.unionWebLoadErrorIcon.setOnClickListener {
            webUrl?.let { url ->
                showErrorState(false)
                showLoadingState(true)
                loadUrl(url)
            }
        }

        binding.unionWebLoadErrorText.setOnClickListener {
            webUrl?.let { url ->
                showErrorState(false)
                showLoadingState(true)
                loadUrl(url)
            }
        }
    }

    /**
     * Must be the first step of onCreate because it creates the binding that every other method
     * uses.
     */
    private fun initView() {
        binding = ActivityUnionWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 根据传入参数决定是否显示导航栏，默认显示
        val showNavigation = intent.getBooleanExtra(EXTRA_SHOW_NAVIGATION, true)
        // A missing extra means visible. start() always writes the extra, so its default of false
        // wins for callers of start.
        binding.webNav.visibility = if (showNavigation) View.VISIBLE else View.GONE

        webUrl = intent.getStringExtra(EXTRA_WEB_URL)
        webTitle = intent.getStringExtra(EXTRA_WEB_TITLE)

        // Placeholder text that onReceivedTitle later replaces with the page title when a real one
        // arrives.
        binding.tvWebTitle.text = webTitle ?: "加载中..."
        // Reads webTitle, so it must stay after the extras are read.
        setupGameInfo()

        // The spinner is shown before the error panel is hidden. showErrorState(false) makes the
        // WebView visible but leaves the loading overlay as it is.
        showLoadingState(true)
        showErrorState(false)
    }

    private fun isValidUrl(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            uri.scheme == "http" || uri.scheme == "https"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Turns any value into a JSON string literal through toString, escaping quotes and
     * backslashes. null becomes a quoted empty string, and booleans and numbers passed here arrive
     * as strings; true, for example, is sent as "true" with quotes.
     */
    private fun quoteJson(value: Any?): String {
        return JSONObject.quote(value?.toString() ?: "")
    }

    /**
     * A load that throws synchronously is logged and turned into the network error panel.
     * Asynchronous failures arrive through onReceivedError instead.
     */
    private fun loadUrl(url: String) {
        try {
            binding.unionWebView.loadUrl(url)
        } catch (e: Exception) {
            LogUtils.e("UnionWebActivity", "加载URL失败: $url", e)
            showErrorState(true, "加载失败，请检查网络连接")
        }
    }

    /**
     * Opens the teen-password screen in verify mode. Inside SettingsActivity it swaps in the
     * fragment directly; anywhere else it starts SettingsActivity with the password route.
     * Failures are only logged.
     */
    private fun navigateToTeenPassword(activity: FragmentActivity) {
        try {
            if (activity is SettingsActivity) {
                // 在当前设置页面加载密码验证Fragment，并指定为验证模式
                activity.loadFragment(
                    TeenPasswordFragment.newInstance("verify"),
                    "青少年模式"
                )
            } else {
                // 在其他页面跳转到设置页面，并指定打开密码验证页面
                val intent = SettingsActivity.createIntent(activity, "teen_mode_password")
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            LogUtils.e("UnionWebActivity", "跳转青少年模式密码验证页面失败: ${e.message}", e)
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle. Their data comes from the heart
     * message that the page sends through onMessage.
     */
    private fun observeViewModel() {
        // 监听青少年模式状态变化
        teenViewModel.teenResponse.observe(this) { response ->
            response?.let {
                // 处理心跳响应，显示防沉迷提示弹窗
                if (it.code == 1017) {
                    // Only responses with code 1017 open the reminder; every other code is ignored
                    // here.
                    showTeenModeReminderDialog(it.msg)
                }
            }
        }

        // 监听青少年模式信息变化
        teenViewModel.teenInfo.observe(this) { bean ->
            bean?.let {
                // 处理青少年信息，显示游戏时间限制弹窗
                if (!it.isCanPlay) {
                    // A blocked player sees the dialog in one of two forms. In global teen mode
                    // both buttons exit; in locally enabled teen mode a continue button leads to
                    // password verification. If neither flag is set, nothing is shown.
                    if (TeenModeSettings.isGlobalTeenModeFlag(this)) {
                        showGameTimeLimitDialog(it.antiAddictionText, true)
                    } else if(TeenModeSettings.isTeenModeEnabled(this)){
                        showGameTimeLimitDialog(it.antiAddictionText, false)
                    }
                }
            }
        }
    }

    /**
     * Fills the info card from the launch extras. A blank description hides its view, and a blank
     * icon URL falls back to the launcher foreground drawable.
     */
    private fun setupGameInfo() {
        // 读取Intent中的描述与图标
        val desc = intent.getStringExtra(EXTRA_GAME_DESC)
        val icon = intent.getStringExtra(EXTRA_GAME_ICON)

        // 设置游戏名称为传入的标题
        binding.gameName.text = webTitle ?: "游戏名称"

        if (!desc.isNullOrBlank()) {
            binding.gameDesc.text = desc
            binding.gameDesc.visibility = View.VISIBLE
        } else {
            binding.gameDesc.visibility = View.GONE
        }

        if (!icon.isNullOrBlank()) {
            val density = resources.displayMetrics.density
            // 14 dp converted to pixels and truncated: 42 px at density 3.0, or 36 px at density
            // 2.625 (36.75 truncates to 36).
            val radiusPx = (14 * density).toInt()
            // Glide applies center-crop before rounding the corners, so the rounding follows the
            // cropped bounds. DiskCacheStrategy.ALL caches both the source image and the
            // transformed result.
            Glide.with(this)
                .load(icon)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .transform(RoundedCorners(radiusPx))
                )
                .into(binding.gameIcon)
        } else {
            binding.gameIcon.setImageResource(R.drawable.ic_launcher_foreground)
        }
    }

    /**
     * Configures the settings, installs both clients and registers the bridge. It runs once, from
     * initData, before the first load, because a JavaScript interface added later only appears in
     * pages loaded after it.
     */
    private fun setupWebView() {
        val webSettings = binding.unionWebView.settings

        // Same view as binding.unionWebView; this separate field is what onPageFinished and the
        // bridge use.
        webView = findViewById<WebView>(R.id.union_web_view)
        // 配置 WebView
        webSettings.apply {
            // JavaScript must be enabled for the message listener injected in onPageFinished and
            // for every bridge call.
            javaScriptEnabled = true // 允许执行 JS（根据需求可关闭）
            domStorageEnabled = true // 支持 DOM Storage
            databaseEnabled = true // 支持数据库
            cacheMode = WebSettings.LOAD_DEFAULT // 缓存模式
            setSupportZoom(true) // 允许缩放
            builtInZoomControls = true // 使用内置缩放控件
            displayZoomControls = false // 隐藏缩放控件
            useWideViewPort = true // 使用宽视图
            loadWithOverviewMode = true // 缩放至屏幕大小
            blockNetworkImage = false // 允许加载图片
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW // 混合内容模式

            // 适配暗黑模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Chooses forced dark rendering from the system night-mode bits at setup time. It
                // applies only on Android 10 and later, where forceDark exists.
                forceDark = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    WebSettings.FORCE_DARK_ON
                } else {
                    WebSettings.FORCE_DARK_OFF
                }
            }
        }

        // 设置 WebViewClient 和 WebChromeClient
        binding.unionWebView.webViewClient = createWebViewClient()
        // The view client drives the loading and error panels; the chrome client logs progress and
        // updates the title.
        binding.unionWebView.webChromeClient = createWebChromeClient()

        // 配置自定义API接口（JSBridge）
        webAppInterface = WebAppInterface(this)
        // Exposes the bridge to page scripts under the global name AndroidInterface, which the
        // injected message listener also calls.
        webView.addJavascriptInterface(webAppInterface, "AndroidInterface")
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * Returning false lets the WebView load the URL itself; handleUrlOverride makes that
             * decision.
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString()
                return handleUrlOverride(url)
            }

            /**
             * Every navigation, including in-page links, shows the spinner and hides the error
             * panel.
             */
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                isLoading = true
                showLoadingState(true)
                showErrorState(false)
                LogUtils.d("UnionWebActivity", "页面开始加载: $url")
            }

            /**
             * Each load gives the page a fresh script context, so the postMessage listener is
             * injected again every time a page finishes. The listener passes event.data,
             * stringified, to AndroidInterface.onMessage. setTimeout defers that call until the
             * current message handler has returned.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                isLoading = false

                webView.evaluateJavascript(
                    """
        window.addEventListener('message', function(event) { setTimeout(()=>{AndroidInterface.onMessage(JSON.stringify(event.data)); },0)});
    """.trimIndent(),null)

                // 延迟隐藏加载状态
                loadingHandler.postDelayed({
                    // The spinner stays up one extra second after the load finishes; onDestroy
                    // cancels this if the activity ends first.
                    showLoadingState(false)
                }, 1000)
                LogUtils.d("UnionWebActivity", "页面加载完成: $url")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures bring up the error panel; failed images, scripts or
                // iframes are just logged.
                if (request?.isForMainFrame == true) {
                    isLoading = false
                    showLoadingState(false)
                    showErrorState(true, "页面加载失败")
                }
                LogUtils.e("UnionWebActivity", "页面加载错误: ${error?.description}")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // HTTP error statuses such as 404 or 500 are logged only and leave the UI
                // unchanged.
                super.onReceivedHttpError(view, request, errorResponse)
                LogUtils.e("UnionWebActivity", "HTTP错误: ${errorResponse?.statusCode}")
            }
        }
    }

    private fun createWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtils.i("UnionWebActivity", "加载进度: $newProgress%")
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // 更新页面标题
                title?.takeIf { it.isNotBlank() && it != "about:blank" }?.let {
                    // Ignores blank titles and about:blank, so the launch title stays until the
                    // page supplies a real one.
                    binding.tvWebTitle.text = it
                }
            }
        }
    }

    /**
     * A true result means the URL was consumed here and the WebView must not load it. http and
     * https go to the WebView. mailto opens an ACTION_SENDTO intent and counts as handled even if
     * no app can take it. Every other scheme, such as tel: or intent:, returns false and is left
     * to the WebView.
     */
    private fun handleUrlOverride(url: String?): Boolean {
        return when {
            url == null -> false
            url.startsWith("http://") || url.startsWith("https://") -> false // WebView 可以处理的协议
            url.startsWith("mailto:") -> {
                try {
                    val uri = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_SENDTO, uri))
                } catch (e: Exception) {
                    LogUtils.e("UnionWebActivity", "无法打开邮件链接: $url", e)
                }
                true
            }
            else -> false
        }
    }

    /**
     * Shows or hides the overlay and starts or stops the spin together with it.
     */
    private fun showLoadingState(show: Boolean) {
        binding.loadingContainer.isVisible = show
        if (show) {
            startLoadingAnimation()
        } else {
            stopLoadingAnimation()
        }
        LogUtils.d("UnionWebActivity", "加载状态: $show")
    }

    private fun showErrorState(show: Boolean, message: String = "加载失败，请重试") {
        binding.errorContainer.isVisible = show
        // The message is written even when hiding, which resets the text to the default.
        binding.unionWebLoadErrorText.text = message
        // 错误时隐藏 WebView，显示时恢复
        if (show) {
            // Showing an error hides both the WebView and the loading overlay. Hiding it restores
            // only the WebView and leaves the loading overlay to showLoadingState.
            binding.unionWebView.visibility = View.GONE
            binding.loadingContainer.visibility = View.GONE
        } else {
            binding.unionWebView.visibility = View.VISIBLE
        }
    }

    private fun startLoadingAnimation() {
        // Cancelled first so that repeated calls never stack animators on the same icon.
        rotationAnimator?.cancel()
        // One full turn every 1000 ms at constant speed, restarting forever until
        // stopLoadingAnimation runs.
        rotationAnimator = ObjectAnimator.ofFloat(binding.loadingIcon, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun stopLoadingAnimation() {
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    /**
     * Follows the same history-first rule as the back arrow in initListener.
     */
    override fun onBackPressed() {
        if (binding.unionWebView.canGoBack()) {
            binding.unionWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters. initView creates the binding, initListener uses it, and initData may create
     * webView and webAppInterface. Only then are the fragment-result and ViewModel observers
     * attached, so their callbacks find the bridge ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initListener()
        initData()
        setFragmentResultListener()
        // Turns each login state into page notifications. A LoginInfo or UserInfo with an openID
        // is pushed through the receiveLoginInfo or receiveUserInfo hook and also as an
        // H5API.callBack event. Without an openID, or for any other value including null, only an
        // event with empty eventData is sent.
        loginViewModel.loginData.observe(this) {
            if(it is LoginInfo) {
                if (!it.openID.isNullOrEmpty()) {
                    if (::webAppInterface.isInitialized) {
                        // 这里调用 WebAppInterface 发送登录状态
                        webAppInterface.sendLoginInfoToH5(it)
                        // String fields go through quoteJson, so quotes and backslashes in names
                        // stay valid JSON. isNotifyMealExpire is interpolated raw and appears as a
                        // bare literal, while isReceiveVip becomes a quoted string.
                        val eventData = """
                            {
                                "eventType": "_startLogin_tallalix",
                                "eventData": {
                                    "displayName": ${quoteJson(it.displayName)},
                                    "openID": ${quoteJson(it.openID)},
                                    "headPictureUrl": ${quoteJson(it.headPictureUrl)},
                                    "email": ${quoteJson(it.email)},
                                    "isReceiveVip": ${quoteJson(it.isReceiveVip)},
                                    "isNotifyMealExpire": ${it.isNotifyMealExpire},
                                    "accountID": ${quoteJson(it.accountID)}
                                }
                            }
                            """.trimIndent()
                        webAppInterface.triggerEvent2(eventData)
                    }
                } else {
                    // Empty eventData tells the page that no account is signed in for this event
                    // type.
                    val eventData = """
{
    "eventType": "_startLogin_tallalix",
    "eventData": {}
}
""".trimIndent()
                    if (::webAppInterface.isInitialized) webAppInterface.triggerEvent2(eventData)
                }
            } else if(it is UserInfo) {
                if (!it.openID.isNullOrEmpty()) {
                    if (::webAppInterface.isInitialized) {
                        // 这里调用 WebAppInterface 发送登录状态
                        webAppInterface.sendUserInfoToH5(it)

                        // displayNameFlag, id and orderCnt are written raw; all other fields are
                        // quoted through quoteJson.
                        val eventData = """
                                {
                                    "eventType": "_startLogin_phone",
                                    "eventData": {
                                        "accountID": ${quoteJson(it.accountID)},
                                        "aliOpenID": ${quoteJson(it.aliOpenID)},
                                        "displayName": ${quoteJson(it.displayName)},
                                        "displayNameFlag": ${it.displayNameFlag},
                                        "email": ${quoteJson(it.email)},
                                        "headPictureUrl": ${quoteJson(it.headPictureUrl)},
                                        "hwOpenID": ${quoteJson(it.hwOpenID)},
                                        "id": ${it.id},
                                        "openID": ${quoteJson(it.openID)},
                                        "orderCnt": ${it.orderCnt},
                                        "phnOpenID": ${quoteJson(it.phnOpenID)},
                                        "wxOpenID": ${quoteJson(it.wxOpenID)}
                                    }
                                }
                                """.trimIndent()
                        webAppInterface.triggerEvent2(eventData)
                    }
                } else {
                    val eventData = """
{
    "eventType": "_startLogin_phone",
    "eventData": {}
}
""".trimIndent()
                    if (::webAppInterface.isInitialized) webAppInterface.triggerEvent2(eventData)
                }

            } else {
                // Any value that is neither LoginInfo nor UserInfo, including null, is reported as
                // a phone-login event with empty data.
                val eventData = """
{
    "eventType": "_startLogin_phone",
    "eventData": {}
}
""".trimIndent()
                if (::webAppInterface.isInitialized) webAppInterface.triggerEvent2(eventData)
            }
        }
        observeViewModel()
    }

    /**
     * Resumes this WebView and the process-wide WebView timers that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        binding.unionWebView.onResume()
        binding.unionWebView.resumeTimers()
        // 记录Activity ResumeTime，用于后续时间累计
        if (!hasTrackedStart && !webUrl.isNullOrEmpty()) {
            gameStartTime = System.currentTimeMillis()
            hasTrackedStart = true
            // The game id comes from the launch URL. When none can be extracted, or the channel id
            // is empty, the literal unknown is sent.
            val gameId = extractGameIdFromUrl(webUrl) ?: "unknown"
            val channelId = CommonParams.getChannelId().ifEmpty { "unknown" }
            EventTracker.GameTracker.reportGameStart(this, gameId, channelId)
        }

    }


    override fun onPause() {
        super.onPause()
        // pauseTimers stops JavaScript timers for every WebView in the process, not just this one.
        binding.unionWebView.onPause()
        binding.unionWebView.pauseTimers()

    }

    /**
     * Listens for the password fragment's result on this activity's fragment manager, with
     * delivery tied to this activity's lifecycle.
     */
    private fun setFragmentResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "teen_password_verify",
            this
        ) { requestKey, result ->
            when (requestKey) {
                "teen_password_verify" -> {
                    val isVerifyMode = result.getBoolean("isVerifyMode", false)
                    // Only a result flagged isVerifyMode turns teen mode off, shows the toast and
                    // closes the stored time-limit dialog; other results are ignored.
                    if (isVerifyMode) {
                        // 青少年模式密码验证成功，关闭青少年模式
                        TeenModeSettings.disableTeenMode(this)
                        ToastUtil.showShort(getString(R.string.teen_mode_closed_toast))
                        gameTipDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Sends the end report before tearing down the WebView. The duration is wall-clock
     * milliseconds since the first tracked resume, paused time included: resumed at 1_000_000 and
     * destroyed at 1_090_000 gives 90_000.
     */
    override fun onDestroy() {
        if (hasTrackedStart && gameStartTime > 0) {
            val duration = System.currentTimeMillis() - gameStartTime
            val gameId = extractGameIdFromUrl(webUrl) ?: "unknown"
            val channelId = CommonParams.getChannelId().ifEmpty { "unknown" }
            EventTracker.GameTracker.reportGameEnd(this, gameId, channelId, "用户主动退出", duration)
        }
        // 清理 Handler 和动画
        loadingHandler.removeCallbacksAndMessages(null)
        // Pending delayed hides and the animator are cleared first, so neither touches views after
        // teardown.
        rotationAnimator?.cancel()
        rotationAnimator = null
        // 彻底释放 WebView
        binding.unionWebView.apply {
            clearHistory()
            clearCache(true)
            // Loading about:blank stops the current page's scripts and media before destroy
            // releases the native WebView.
            loadUrl("about:blank")
            destroy()
        }
        super.onDestroy()
    }

    /**
     * Looks for an id in the query first, trying gameId, game_id and then id. Failing that, it
     * scans path segments from the end for one containing game in any case, then falls back to the
     * last segment. The result is capped at 50 characters. The path /play/Game_12/index.html gives
     * Game_12, /play/abc gives abc, and a URL with no path gives null.
     */
    private fun extractGameIdFromUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // Opaque URIs such as mailto: make getQueryParameter throw; the catch logs the error and
        // returns null.
        return try {
            val uri = Uri.parse(url)
            // 优先查询参数：?gameId=xxx / ?game_id=xxx / ?id=xxx
            var id = uri.getQueryParameter("gameId")
                ?: uri.getQueryParameter("game_id")
                ?: uri.getQueryParameter("id")
            // 若无，尝试从路径段中提取包含 game 字样的段或最后一段
            if (id.isNullOrEmpty()) {
                val segments = uri.pathSegments
                if (segments.isNotEmpty()) {
                    id = segments.reversed().firstOrNull { it.contains("game", ignoreCase = true) }
                    if (id.isNullOrEmpty()) {
                        id = segments.last()
                    }
                }
            }
            id?.take(50)
        } catch (e: Exception) {
            LogUtils.e("UnionWebActivity", "Error extracting game ID from URL: $url", e)
            null
        }
    }

    /**
     * finishAffinity closes this task's activities, then exitProcess(0) ends the process, so
     * nothing after it runs. killProcess is reached only if that call throws.
     */
    private fun exitApp(activity: FragmentActivity) {
        try {
            // 方法1: 正常退出
            activity.finishAffinity()

            // 方法2: 直接结束进程
            exitProcess(0)
        } catch (e: Exception) {
            // 方法3: 使用android.os.Process.killProcess
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * In global teen mode both buttons exit; otherwise the right button becomes continue and opens
     * password verification. A null message falls back to the default content string.
     */
    private fun showGameTimeLimitDialog(msg: String? = null, isGlobalTeenMode: Boolean = false) {
        val title = getString(R.string.teen_game_time_limit_title)
        val content =
            msg ?: getString(R.string.teen_game_time_limit_content)
        val leftText = getString(R.string.dialog_btn_exit)
        val rightText = getString(
            when(isGlobalTeenMode) {
                true -> R.string.dialog_btn_exit
                false -> R.string.dialog_btn_continue
            }
        )

        // Stored so that the fragment-result listener can dismiss it after a successful
        // verification.
        gameTipDialog = GameTipDialog(
            this,
            title,
            content,
            null,
            isGlobalTeenMode,
            leftText,
            rightText,
            negativeCallback = {
                // 退出游戏
                exitApp(this)
            },
            positiveCallback = {
                when(isGlobalTeenMode) {
                    true -> exitApp(this)
                    false -> {
                        // 跳转青少年模式密码验证
                        navigateToTeenPassword(this)
                    }
                }
            }
        )
        gameTipDialog?.show()
    }

    /**
     * Shown for heartbeat code 1017. Its only button exits the app, and it is not stored, so
     * password verification cannot dismiss it.
     */
    private fun showTeenModeReminderDialog(msg: String? = null) {
        val title = getString(R.string.anti_addiction_reminder_title)
        val content =
            msg ?: getString(R.string.anti_addiction_reminder_content)
        val buttonText = getString(R.string.teen_game_time_limit_btn)

        GameTipDialog(
            this,
            title,
            content,
            null,
            true,
            positiveText = buttonText,
            positiveCallback = {
                // 退出游戏
                exitApp(this)
            }
        ).show()
    }

    inner class WebAppInterface(private val activity: UnionWebActivity) {
        // 用于存储事件监听器的回调函数
        private val eventListeners = mutableMapOf<String, String>()

        /**
         * 登录账号
         */
        @JavascriptInterface
        fun startLogin() {
            // The login result is not returned here. It arrives later through loginData, and the
            // observer in onCreate notifies the page. Exceptions are swallowed.
            activity.runOnUiThread {
                try {
                    // 这里调用 LoginViewModel 的登录方法
                    loginViewModel.loginAccount(this@UnionWebActivity)
                } catch (e: Exception) {
                }
            }
        }

        // 接收支付信息并启动支付流程的方法
        @JavascriptInterface
        fun luanchPay(paymentInfoJson: String) {
            // Expects a JSON object string, and missing keys fall back to empty strings. A
            // malformed payload throws inside the try and is dropped silently, so the page gets no
            // payment callback.
            activity.runOnUiThread {
                try {
                    val jsonObj = JSONObject(paymentInfoJson)

                    // 从 JSON 中解析支付参数
                    val appKey = jsonObj.optString("appKey", "")
                    val accountId = jsonObj.optString("accountId", "")
                    val orderNumber = jsonObj.optString("orderNumber", "")
                    // orderPrice is read as a string and must be a whole number: "600" gives 600,
                    // while "6.00" or "abc" gives 0, which is still sent to payment.
                    val orderPrice = jsonObj.optString("orderPrice", "0").toIntOrNull() ?: 0
                    val orderTitle = jsonObj.optString("orderTitle", "")

                    // 显示 Toast 信息
                    val toastMessage = "启动支付:appKey: $appKey ,订单: $orderNumber ," +
                            "金额: $orderPrice ,商品: $orderTitle ," +
                            "账户: $accountId"
                    // Shows the parsed parameters in a long toast before payment starts.
                    android.widget.Toast.makeText(
                        activity, toastMessage,
                        android.widget.Toast.LENGTH_LONG
                    ).show()

                    // 启动支付流程
                    startPaymentProcess(appKey, accountId, orderNumber, orderPrice, orderTitle)
                } catch (_: Exception) {
                }
            }
        }

        /**
         * 启动支付流程
         */
        private fun startPaymentProcess(
            appKey: String,
            accountId: String,
            orderNumber: String,
            orderPrice: Int,
            orderTitle: String
        ) {
            // 使用 ZyPaySDK 启动支付
            ZyPaySDK.launchPayment(
                this@UnionWebActivity,
                appKey,
                accountId,
                orderNumber,
                orderTitle,
                orderPrice,
                object : OnPaymentCallback {
                    // Called by the payment SDK with its result code. The result reaches the page
                    // twice: as a JSON string through receivePayResult, and as a _luanchPay event
                    // through H5API.callBack. errorCode is a quoted string in both, and appKey is
                    // included only in the first.
                    override fun onPaymentResult(errorCode: Int, errorMessage: String?) {
                        // 支付结果回调
                        val payResult = """
                        {   "appKey":${quoteJson(appKey)},
                            "accountId": ${quoteJson(accountId)},
                            "orderNumber": ${quoteJson(orderNumber)},
                            "orderTitle": ${quoteJson(orderTitle)},
                            "orderPrice": $orderPrice,
                            "errorCode": "$errorCode"
                        }
                        """.trimIndent()

                        // Qualified with the outer class because isInitialized needs the property
                        // reference of the activity's lateinit field.
                        if (this@UnionWebActivity::webAppInterface.isInitialized) {
                            // 发送支付结果给 H5
                            webAppInterface.sendPayResult(payResult)

                            val dataString = """
                                {
                                    "eventType": "_luanchPay",
                                    "eventData": {
                                        "accountId": ${quoteJson(accountId)},
                                        "orderNumber": ${quoteJson(orderNumber)},
                                        "orderTitle": ${quoteJson(orderTitle)},
                                        "orderPrice": $orderPrice,
                                        "errorCode": "$errorCode"
                                    }
                                }
                                """.trimIndent()

                            triggerEvent2(dataString)
                        }
                    }
                })
        }

        /**
         * 接收来自H5的消息并分发处理
         */
        @JavascriptInterface
        fun onMessage(messageJson: String?) {
            // Entry point for the postMessage listener injected in onPageFinished. eventData is
            // read with optString, so when the page sends it as a nested object, its JSON text is
            // passed on and luanchPay parses it again. A null message is ignored.
            messageJson?.let { json ->
                Log.i("H5API*******",  "test1")
                val jsonObj = JSONObject(json)
                val eventType = jsonObj.optString("eventType", "")
                val eventData = jsonObj.optString("eventData", "")

                Log.i("H5API*******",  "eventType: $eventType")
                Log.i("H5API*******",  "eventData: $eventData")
                // Unknown event types fall through to the empty else branch.
                when (eventType) {
                    "startLogin" -> {
                        startLogin()
                    }

                    "luanchPay" -> {
                        luanchPay(eventData)  // 调用luanchPay方法
                    }

                    "heart" -> {
                        // Teen heartbeat: its results feed teenResponse and teenInfo, which
                        // observeViewModel watches.
                        teenViewModel.loadTeenModules()
                        teenViewModel.reportUserData()
                    }
                    "showRewardVideoAd" -> {
                        // Routes the same ad actions as showRewardVideoAdH5 and
                        // loadRewardVideoAdH5, but without the adLoadStart notice that the load
                        // variant sends.
                        showRewardVideoAdWithEvents()
                    }

                    "loadRewardVideoAd" -> {
                        loadRewardVideoAdWithEvents()
                    }

                    else -> {

                    }
                }
            }
        }

        @JavascriptInterface
        fun addEventListener(eventType: String, callbackName: String) {
            // One callback per event type; registering again replaces the stored name.
            eventListeners[eventType] = callbackName
        }

        @JavascriptInterface
        fun removeEventListener(eventType: String, callbackName: String) {
            // Removes whatever is registered for eventType; callbackName is not compared.
            eventListeners.remove(eventType)
        }

        /**
         * Always looks up the callback stored under adEvent, whatever eventType is, and passes
         * eventType and data as quoted JS strings. After addEventListener("adEvent", "onAd"),
         * triggerEvent("adShow") runs onAd("adShow", "{}"). With no adEvent listener, nothing
         * runs.
         */
        internal fun triggerEvent(eventType: String, data: String = "{}") {
            activity.runOnUiThread {
                val callback = eventListeners[ "adEvent" ]
                if (callback != null) {
                    // The typeof check means a stale or misspelled callback name is skipped
                    // instead of raising a page error.
                    val jsCode =
                        "if(typeof $callback === 'function') { $callback(${JSONObject.quote(eventType)}, ${JSONObject.quote(data)}); }"
                    webView.evaluateJavascript(jsCode, null)
                }
            }
        }

        fun triggerEvent2(data: String = "{}") {
            activity.runOnUiThread {
                // data is pasted into the script as a raw object literal, not a quoted string, so
                // it must already be valid JSON; the braces form a block around the call. The page
                // must define H5API for the call to succeed.
                val jsCode = "{H5API.callBack($data);}"
                webView.evaluateJavascript(jsCode, null)
            }
        }

        /**
         * Newlines are stripped and the whole JSON text is quoted, so receiveLoginInfo receives a
         * string it must parse; a null login sends a literal null. Nothing runs when the page
         * defines no receiveLoginInfo.
         */
        fun sendLoginInfoToH5(loginInfo: LoginInfo?) {
            activity.runOnUiThread {
                if (loginInfo != null) {
                    val jsonString = """
                    {
                        "displayName": ${quoteJson(loginInfo.displayName)},
                        "openID": ${quoteJson(loginInfo.openID)},
                        "headPictureUrl": ${quoteJson(loginInfo.headPictureUrl)},
                        "email": ${quoteJson(loginInfo.email)},
                        "isReceiveVip": ${quoteJson(loginInfo.isReceiveVip)},
                        "isNotifyMealExpire": ${loginInfo.isNotifyMealExpire},
                        "accountID": ${quoteJson(loginInfo.accountID)}
                    }
                    """.trimIndent().replace("\n", "")

                    // 调用H5页面的方法来处理登录信息
                    val jsCode = "if(window.receiveLoginInfo) window.receiveLoginInfo(${JSONObject.quote(jsonString)});"
                    webView.evaluateJavascript(jsCode, null)
                } else {
                    // 如果未登录，通知H5页面
                    val jsCode = "if(window.receiveLoginInfo) window.receiveLoginInfo(null);"
                    webView.evaluateJavascript(jsCode, null)
                }
            }
        }

        /**
         * Same delivery as sendLoginInfoToH5, but for the phone-login user record and through
         * receiveUserInfo.
         */
        fun sendUserInfoToH5(userInfo: UserInfo?) {
            activity.runOnUiThread {
                if (userInfo != null) {
                    val jsonString = """
                    {
                        "accountID": ${quoteJson(userInfo.accountID)},
                        "aliOpenID": ${quoteJson(userInfo.aliOpenID)},
                        "displayName": ${quoteJson(userInfo.displayName)},
                        "displayNameFlag": ${userInfo.displayNameFlag},
                        "email": ${quoteJson(userInfo.email)},
                        "headPictureUrl": ${quoteJson(userInfo.headPictureUrl)},
                        "hwOpenID": ${quoteJson(userInfo.hwOpenID)},
                        "id": ${userInfo.id},
                        "openID": ${quoteJson(userInfo.openID)},
                        "orderCnt": ${userInfo.orderCnt},
                        "phnOpenID": ${quoteJson(userInfo.phnOpenID)},
                        "wxOpenID": ${quoteJson(userInfo.wxOpenID)}
                    }
                    """.trimIndent().replace("\n", "")

                    // 调用H5页面的方法来处理登录信息
                    val jsCode = "if(window.receiveUserInfo) window.receiveUserInfo(${JSONObject.quote(jsonString)});"
                    webView.evaluateJavascript(jsCode, null)
                } else {
                    // 如果未登录，通知H5页面
                    val jsCode = "if(window.receiveUserInfo) window.receiveUserInfo(null);"
                    webView.evaluateJavascript(jsCode, null)
                }
            }
        }

        fun sendPayResult(payResult: String?) {
            activity.runOnUiThread {
                if (payResult != null) {
                    // 对 payResult 进行转义处理
                    val escapedResult = JSONObject.quote(payResult.replace("\n", ""))
                    val jsCode =
                        "if(window.receivePayResult) window.receivePayResult($escapedResult);"
                    webView.evaluateJavascript(jsCode, null)
                } else {
                    val jsCode = "if(window.receivePayResult) window.receivePayResult(null);"
                    webView.evaluateJavascript(jsCode, null)
                }
            }
        }

        @JavascriptInterface
        fun isSupportPhoneLoginBySecurity(): Boolean {
            // Returns synchronously to page script on the bridge thread, so the page receives a
            // plain boolean.
            val isSupport = UnionVipClient.isSupportPhoneLogin(this@UnionWebActivity)
            return isSupport
        }

        @JavascriptInterface
        fun loadRewardVideoAdH5() {
            activity.runOnUiThread{
                // adLoadStart is sent before loading begins, so the page listener sees start and
                // then either adLoaded or adLoadFailed.
                triggerEvent("adLoadStart")
                loadRewardVideoAdWithEvents()
            }
        }

        @JavascriptInterface
        fun showRewardVideoAdH5() {
            activity.runOnUiThread{
                showRewardVideoAdWithEvents()
            }
        }

        /**
         * 带事件回调的加载激励视频广告
         */
        private fun loadRewardVideoAdWithEvents() {
            // The same fixed slot id is used for every load.
            val request = FenvezoAdRequest.Builder("e65b9e2c34").build()
            FenvezoBidding.getRewardVideoAd(this@UnionWebActivity, request, object : AdLoadListener<IRewardVideoAd> {
                // Failure is reported on both channels: adLoadFailed goes to the adEvent listener
                // with a flattened JSON string, and a _loadRewardVideoAd event carries status
                // failed. The error code and message are both quoted strings.
                override fun onAdLoadFailed(error: FenvezoError) {
                    // 将AdroiError转换为JSON字符串
                    val errorObj = """
                        {
                            "status": "failed",
                            "errorCode": ${quoteJson(error.code)},
                            "errorMessage": ${quoteJson(error.msg)}
                        }
                        """.trimIndent()
                        .replace("\n", "")

                    triggerEvent("adLoadFailed", errorObj)

                    val data = """
                        {
                            "eventType": "_loadRewardVideoAd",
                            "eventData": {
                                "status": "failed",
                                "errorCode": ${quoteJson(error.code)},
                                "errorMessage": ${quoteJson(error.msg)}
                            }
                        }
                        """.trimIndent()
                    triggerEvent2(data)
                }

                override fun onAdLoadSuccess(ad: IRewardVideoAd) {
                    // Each successful load replaces the stored ad that showRewardVideoAdWithEvents
                    // uses.
                    mRewardVideoAd = ad
                    val data = """
{
    "status": "success",
    "message": "广告加载成功"
}
""".trimIndent()
                        .replace("\n", "")
                    triggerEvent("adLoaded", data)

                    val data2 = """
{
    "eventType": "_loadRewardVideoAd",
    "eventData": {
        "status": "success",
        "message": "广告加载成功"
    }
}
""".trimIndent()
                    triggerEvent2(data2)
                }
            })
        }

        /**
         * 带事件回调的显示激励视频广告
         */
        private fun showRewardVideoAdWithEvents() {
            // Requires a prior successful load. The interaction listener is set before the ad is
            // shown, and every callback is sent on both channels: as an adEvent name and as a
            // _showRewardVideoAd status. With no ad loaded, adShowFailed and a failed status
            // carrying AD_NOT_LOADED and the current time are sent instead.
            if (mRewardVideoAd != null) {
                // 设置AdroiSDK原生的事件监听器
                mRewardVideoAd!!.setInteractionListener(object : RewardVideoAdEventListener {
                    override fun onAdClick() {
                        triggerEvent("adClick")

                        val data2 = """
{
    "eventType": "_showRewardVideoAd",
    "eventData": {
        "status": "adClick"
    }
}
""".trimIndent()
                        triggerEvent2(data2)
                    }

                    override fun onAdClose() {
                        triggerEvent("adClose")

                        val data2 = """
{
    "eventType": "_showRewardVideoAd",
    "eventData": {
        "status": "adClose"
    }
}
""".trimIndent()
                        triggerEvent2(data2)
                    }

                    override fun onAdReward() {
                        triggerEvent("adReward")

                        val data2 = """
{
    "eventType": "_showRewardVideoAd",
    "eventData": {
        "status": "adReward"
    }
}
""".trimIndent()
                        triggerEvent2(data2)

                    }

                    override fun onAdShow() {
                        triggerEvent("adShow")

                        val data2 = """
{
    "eventType": "_showRewardVideoAd",
    "eventData": {
       "status": "adShow"
    }
}
""".trimIndent()
                        triggerEvent2(data2)
                    }

                    override fun onVideoCached() {
                        triggerEvent("videoCached")

                        val data2 = """
{
    "eventType": "_showRewardVideoAd",
    "eventData": {
        "status": "videoCached"
    }
}
""".trimIndent()
                        triggerEvent2(data2)
                    }

                    override fun onVideoComplete() {
                        triggerEvent("videoComplete")

                        val data2 = """
{
    "eventType": "_showRewardVideoAd",
    "eventData": {
        "status": "videoComplete"
    }
}
""".trimIndent()
                        triggerEvent2(data2)
                    }
                })

                // 显示广告（使用AdroiSDK原生的显示方法）
                mRewardVideoAd!!.showRewardVideo(activity)

            } else {
                // 广告未加载时触发错误事件
                val errorData = """
{
    "status": "failed",
    "errorCode": "AD_NOT_LOADED",
    "errorMessage": "广告未加载，请先调用loadRewardVideoAdH5()",
    "timestamp": ${System.currentTimeMillis()}
}
""".trimIndent()
                    .replace("\n", "")

                // The timestamp is read separately for each channel, so the two values can differ
                // by a millisecond.
                triggerEvent("adShowFailed", errorData)

                val data2 = """
                        {
                            "eventType": "_showRewardVideoAd",
                            "eventData": {
                                "status": "failed",
                                "errorCode": "AD_NOT_LOADED",
                                "errorMessage": "广告未加载，请先调用loadRewardVideoAdH5()",
                                "timestamp": ${System.currentTimeMillis()}
                            }
                        }
                        """.trimIndent()
                triggerEvent2(data2)
            }
        }

    }

    /**
     * Set only by a successful reward-video load and null until then.
     */
    internal var mRewardVideoAd: IRewardVideoAd? = null
    /**
     * Assigned in setupWebView. Code outside the bridge checks isInitialized because an invalid
     * URL means it is never created.
     */
    internal lateinit var webAppInterface: WebAppInterface

}

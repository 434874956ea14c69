/*
 * Shows a titled web page under a header bar, with an icon and message in place of the page when
 * there is no network, no intent, or the main page fails to load. start builds a single-top intent
 * carrying the URL and title; initView inflates the layout and wires the back button, then
 * initData sets the title and calls loadWeb. loadWeb checks connectivity, adapts dark rendering to
 * the night mode, and installs a client that records main-frame errors in showError so
 * onPageFinished can swap in the failure UI. Back presses step through web history first, which
 * also hides the error views.
 */
package com.tallalix.lite.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.WindowInsetsControllerCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.tallalix.lite.privacy.R
import com.tallalix.lite.privacy.databinding.PrivacyActivityWebBinding

open class WebActivity : BaseActivity() {
    private lateinit var binding: PrivacyActivityWebBinding
    /**
     * Set by onReceivedError only for main-frame failures and cleared by onPageStarted, so by
     * onPageFinished it tells whether the page that just finished failed.
     */
    private var showError = false
    override fun initView(savedInstanceState: Bundle?) {
        //根据模式强制设置状态栏<图标颜色>
        if (isDarkTheme(this)) {
            setDarkStatusBar(this)
        } else {
            setLightStatusBar(this)
        }
        binding = PrivacyActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The header button walks back through web history first and closes the screen only when
        // there is no earlier page.
        binding.header.back.setOnClickListener {
            if (!webHandleBack())
                finish()
        }
    }

    override fun initData() {
        // A missing title extra leaves the header empty.
        binding.header.headerTitle.text = intent?.getStringExtra(WEB_TITLE_KEY)
        // 加载 Web 页面
        loadWeb()
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, a start call while this screen is on top lands here instead
     * of creating a new instance; setIntent is needed because initData and loadWeb read intent,
     * which would otherwise still hold the old URL and title.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData()
    }

    private fun loadWeb() {
        // A null intent shows the NULL_INTENT message and no usable network shows NO_NETWORK;
        // otherwise the WebView is configured and the url extra loaded, and a missing url extra
        // configures everything but loads nothing.
        if (intent != null) {
            if (isInternetAvailable(this)) {
                val url = intent.getStringExtra(WEB_URL_KEY)
                binding.web.settings.javaScriptEnabled = true
                binding.web.settings.domStorageEnabled = true
                //获取当前应用的模式
                val currentNightMode =
                    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                //适配深色模式
                if (isDarkTheme(this) &&
                    WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
                ) {
                    // Algorithmic darkening is only ever switched on here, and only in night mode.
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.web.settings, true)
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    // 根据当前模式判断是否启用强制深色模式
                    if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                        WebSettingsCompat.setForceDark(
                            binding.web.settings,
                            WebSettingsCompat.FORCE_DARK_ON
                        )
                        // In night mode the WebView is hidden and shown again after 1000 ms;
                        // onPageFinished also makes it visible, so whichever comes first reveals
                        // it.
                        binding.web.visibility = View.INVISIBLE
                        binding.web.postDelayed({
                            binding.web.visibility = View.VISIBLE
                        }, 1000)
                    } else {
                        WebSettingsCompat.setForceDark(
                            binding.web.settings,
                            WebSettingsCompat.FORCE_DARK_OFF
                        )
                    }

                    //检查设备是否支持 FORCE_DARK_STRATEGY 特性
                    val isSupported =
                        WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)

                    if (isSupported) {
                        // The script runs in whatever document the WebView holds now, since
                        // loadUrl comes further down; its result arrives later as a string, and
                        // toBoolean is true only for "true" ignoring case, which picks web-theme
                        // darkening, anything else user-agent darkening.
                        binding.web.evaluateJavascript(
                            "CSS.supports('(prefers-color-scheme: dark)')"
                        ) { value ->
                            val parseBoolean = value.toBoolean()
                            val darkStrategy = if (parseBoolean) {
                                WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                            } else {
                                WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY
                            }
                            // 再次检查 FORCE_DARK_STRATEGY
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                                WebSettingsCompat.setForceDarkStrategy(
                                    binding.web.settings, darkStrategy
                                )
                            }
                        }
                    }
                }
                // Each loadWeb call installs a fresh client that replaces the previous one, so a
                // reload via onNewIntent keeps a single set of callbacks.
                binding.web.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        // Visibility is restored before the error check so a good load shows even
                        // if the 1000 ms delay has not fired; when showError is set, updateWebUI
                        // hides it again.
                        binding.web.visibility = View.VISIBLE
                        if (isFinishing) return
                        if (showError){
                            updateWebUI(LOAD_FAILED)
                        }
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?, request: WebResourceRequest?
                    ): Boolean {
                        // Returning false lets the WebView load every link itself instead of
                        // handing it elsewhere.
                        return false
                    }

                    override fun onReceivedError(
                        view: WebView, request: WebResourceRequest, error: WebResourceError
                    ) {
                        // Failures of subresources such as images are ignored, so one broken asset
                        // does not replace the whole page with the failure screen.
                        if (request.isForMainFrame) {
                            showError = true
                        }
                        super.onReceivedError(view, request, error)
                    }

                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                       // Cleared at every page start so an error from an earlier navigation does
                       // not mark a later successful one as failed.
                       showError = false
                    }
                }
                url?.let {
                    binding.web.loadUrl(it)
                }
            } else {
                updateWebUI(NO_NETWORK)
            }
        } else {
            updateWebUI(NULL_INTENT)
        }
    }

    /**
     * 发生错误时更新UI
     */
    private fun updateWebUI(status: Int) {
        // The error views are only made visible here; webHandleBack is the one place that hides
        // them. NULL_INTENT sets the text only, leaving whatever icon the layout or an earlier
        // call supplied.
        binding.web.visibility = View.INVISIBLE
        binding.webLoadErrorIcon.visibility = View.VISIBLE
        binding.webLoadErrorText.visibility = View.VISIBLE
        when (status) {
            LOAD_FAILED -> {
                binding.webLoadErrorIcon.setImageDrawable(
                    AppCompatResources.getDrawable(this, R.drawable.privacy_ic_refresh_network)
                )
                binding.webLoadErrorText.text = getString(R.string.privacy_load_failed_and_try_again)
            }

            NO_NETWORK -> {
                binding.webLoadErrorIcon.setImageDrawable(
                    AppCompatResources.getDrawable(this, R.drawable.privacy_ic_dismiss_network)
                )
                binding.webLoadErrorText.text = getString(R.string.privacy_no_network)
            }

            NULL_INTENT -> {
                binding.webLoadErrorText.text = getString(R.string.privacy_null_intent)
            }
        }
    }

    /**
     * 返回上一级网页
     */
    private fun webHandleBack(): Boolean {
        // Going back hides the error icon and text because the previous page loads again; if that
        // load fails too, onPageFinished brings them back.
        return if (binding.web.canGoBack()) {
            binding.web.goBack()
            binding.webLoadErrorIcon.visibility = View.GONE
            binding.webLoadErrorText.visibility = View.GONE
            true
        } else {
            false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 物理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webHandleBack()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 判断当前是否为深色模式
     * @param context 上下文
     */
    fun isDarkTheme(context: Context): Boolean {
        // uiMode packs several fields, so masking isolates the night bits; UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both give false.
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    companion object {
        private const val WEB_TITLE_KEY = "web_title"
        private const val WEB_URL_KEY = "web_url"
        private const val LOAD_FAILED = 1
        private const val NO_NETWORK = 2
        private const val NULL_INTENT = 3

        /**
         * The extras use literal keys that must stay equal to WEB_URL_KEY and WEB_TITLE_KEY, which
         * loadWeb and initData read.
         */
        fun start(context: Context, url: String, webTitle: String) {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("web_url", url)
                .putExtra("web_title", webTitle)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    fun setDarkStatusBar(activity: Activity) {
        //强制设置状态栏为黑色主题，状态栏图标为白色
        WindowInsetsControllerCompat(
            activity.window, activity.window.decorView
        ).apply {
            // false asks for light icons, suited to a dark bar background.
            isAppearanceLightStatusBars = false
        }
    }

    fun setLightStatusBar(activity: Activity) {
        //强制设置状态栏为白色主题，状态栏图标为黑色
        WindowInsetsControllerCompat(
            activity.window, activity.window.decorView
        ).apply {
            isAppearanceLightStatusBars = true
        }
    }

    /**
     * 检测网络连接
     * @return true 有网络连接，false 无网络连接
     */
    private fun isInternetAvailable(context: Context): Boolean {
        // Returns false when there is no active network or no capabilities for it, true when any
        // listed transport such as Wi-Fi or cellular is present, and false for any other
        // transport.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network=connectivityManager.activeNetwork
        network?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network)
        return when {
            activeNetwork == null -> {
                // 没有活动的网络连接
                return false
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                return true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                return true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                return true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                return true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> {
                return true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> {
                return true
            }

            else -> false
        }
    }
}

/*
 * Entry screen that decides whether the privacy dialog is needed. If it is, agreeing saves the
 * choice, finishes app initialisation and opens MainActivity, while cancelling closes the app
 * screen; if not, MainActivity opens after a one-second delay. Back presses are ignored
 * throughout.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.fenbeno.gamecenter.app.MyApp
import com.fenbeno.gamecenter.databinding.ActivitySplashBinding
import com.fenbeno.gamecenter.utils.UserPrivacyUtils

/**
 * 启动页Activity
 * 负责隐私协议弹窗和延迟跳转
 */
class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Main-looper handler, so the delayed navigation runs on the UI thread; its pending callbacks
     * are cleared in onDestroy.
     */
    private val splashHandler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds, used only on the path without the dialog.
     */
    private val splashDuration = 1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        maybeShowPrivacyDialog()
    }

    /**
     * 检查并显示隐私协议弹窗
     */
    fun maybeShowPrivacyDialog() {
        if (UserPrivacyUtils.needShowPrivacy(this)) {
            UserPrivacyUtils.showPrivacyDialog(
                this,
                object : UserPrivacyUtils.PrivacyCallBack {
                    override fun agree() {
                        // Agreement is saved first, then initFully runs, then navigation, so
                        // MainActivity starts with the app fully initialised.
                        UserPrivacyUtils.setPrivacyAgreed(this@SplashActivity, true)
                        // 用户同意隐私协议后完成应用初始化
                        MyApp.getInstance().initFully()
                        navigateToMainActivity()
                    }

                    override fun cancel() {
                        finish()
                    }
                }
            )
        } else {
            splashHandler.postDelayed({
                navigateToMainActivity()
            }, splashDuration)
        }
    }

    private fun navigateToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so back from MainActivity never
        // returns here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending navigation if the splash is destroyed within the delay, so MainActivity
        // is not started afterwards.
        splashHandler.removeCallbacksAndMessages(null)
    }

    // 启动页屏蔽返回键
    @Suppress("MissingSuperCall")
    override fun onBackPressed() {

    }
}

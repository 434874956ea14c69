/*
 * Application class that records the launch time as early as possible and runs the full SDK and
 * manager setup from onCreate, but only when UserPrivacyUtils reports that no privacy prompt is
 * needed. initFully performs that setup at most once per process behind a double-checked volatile
 * flag; it is public, so it can also be called later. initTbs is one step of initFully: it
 * configures the TBS kernel and starts a background call on Dispatchers.IO. The class also
 * supplies a default WorkManager configuration for on-demand initialization.
 */
package com.fenbeno.gamecenter.app

import android.app.Application
import android.content.Context
import androidx.work.Configuration

import com.fenvezo.ads.union.CommonParams
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.FenvezoDemoInitializer
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.fenvezo.ads.union.TrackingConfig
import com.fenvezo.ads.union.v11
import com.fenvezo.ads.union.yr
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.b
import com.fenbeno.gamecenter.manager.InitializationManager
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.SpUtils
import com.fenbeno.gamecenter.utils.UserPrivacyUtils
import com.fenbeno.gamecenter.viewmodel.LoginViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 应用程序入口类
 * 负责全局初始化工作
 *
 * 隐私合规改造：
 * - attachBaseContext 中只记录启动时间，不做任何 SDK 初始化
 * - onCreate 中根据隐私协议同意状态决定是否调用 initFully()
 * - 完整初始化流程 initFully() 包含各 SDK 与管理器的初始化
 */
class MyApp : Application(), Configuration.Provider {

    companion object {
        /**
         * Set in attachBaseContext, which runs before onCreate; reads made before that return 0.
         */
        private var startTimeMillis: Long = 0L
        fun getStartTime(): Long = startTimeMillis

        /**
         * Assigned in onCreate; calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: MyApp
        fun getInstance(): MyApp = instance

        /** 防止重复初始化 */
        @Volatile
        private var initialized = false
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // 仅记录启动时间
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Listener passed to QbSdk.J in initTbs when authenticate_flag reads true; its a override logs
     * the app's native library directory.
     */
    private val tbsCallback = object : QbSdk.d {
        override fun a(flag: Boolean) {
            LogUtils.d("boo", "onViewInitFinished : ${applicationInfo.nativeLibraryDir}")
        }

        override fun b() {

        }

    }

    // ==================== TBS 初始化 ====================
    fun initTbs(){
        // 多进程配置
        val map = HashMap<String, Any>()
        map["multi_process_type_default"] = 1
        QbSdk.F(map)

        // 传入 TBS 授权 Key
        val authKey = "TBS_LICENSE_KEY_PLACEHOLDER"
        b.c(this, authKey)

        // 触发内核安装
        MainScope().launch(Dispatchers.IO) {
            // Runs in a MainScope coroutine on an IO thread, so it may finish after initTbs and
            // initFully have returned; its result is only logged.
            val result = b.b()
            LogUtils.d("boo","installResult : $result")
        }

        // When the stored authenticate_flag reads false, b.a is called with a listener whose
        // onFailed does nothing; otherwise the kernel listener above is registered.
        if(!SpUtils.getBoolean(this, "authenticate_flag")){
            b.a(true,object :
                yr {
                override fun onFailed(code: Int, message: String?) {
                }

            })
        } else {
            // X5内核初始化监听
            QbSdk.J(this, tbsCallback)
        }
    }

    fun initFully() {
        // Unlocked fast-path read of the volatile flag; the second check inside synchronized stops
        // two threads that both passed this check from running the setup twice.
        if (initialized) {
            LogUtils.d("MyApp", "完整初始化已执行过，跳过")
            return
        }
        synchronized(this) {
            if (initialized) return
            // Steps run in the order written. Any exception skips the remaining steps, is logged,
            // and leaves initialized false, so a later call repeats every step from the start,
            // including reportAppLaunch.
            try {
                LogUtils.d("MyApp", "开始完整初始化（用户已同意隐私协议）")

                // 依次初始化各 SDK 与管理器
                TrackingConfig.instance.setTrackingEnabled(true)

                CommonParams.init()

                EventTracker.AppLifecycleTracker.reportAppLaunch(this, "cold")

                // TBS 内核初始化
                initTbs()

                InitializationManager.initializeFullMode(this)

                GlobalViewModelProvider.provider.get(
                    LoginViewModel::class.java,
                ).init(this)

                v11.a.a(this)

                FenvezoDemoInitializer.initSdk(this)

                // Reached only after every step above has returned without throwing.
                initialized = true
                LogUtils.d("MyApp", "完整初始化完成")
            } catch (e: Exception) {
                LogUtils.e("MyApp", "完整初始化失败: ${e.message}", e)
            }
        }
    }

    /**
     * WorkManager 按需初始化：没有清单合并时不会自动初始化，getInstance 首次调用时从这里取配置
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // instance is assigned before initFully, so code reached from the setup can call
        // getInstance.
        instance = this
        if (!UserPrivacyUtils.needShowPrivacy(this)){
            initFully()
        } else {
            LogUtils.d("MyApp", "用户未同意隐私协议，等待用户选择")
        }
    }

}

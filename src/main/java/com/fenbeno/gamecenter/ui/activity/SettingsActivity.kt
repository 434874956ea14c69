/*
 * Single-container host for settings pages. start and createIntent choose the first page through
 * an intent extra; loadFragment replaces the container, sets the toolbar title and pushes every
 * page, including the first, onto the back stack. A back stack listener then takes the title from
 * BaseSettingsFragment.getPageTitle as pages change. Because the first page is itself a back stack
 * entry, both back paths finish the activity at one entry rather than zero. Opening straight into
 * teen-mode password verification also registers a result listener that turns teen mode off once
 * verification succeeds.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.ActivitySettingsBinding
import com.fenbeno.gamecenter.ui.fragment.BaseSettingsFragment
import com.fenbeno.gamecenter.ui.fragment.SettingsFragment
import com.fenbeno.gamecenter.ui.fragment.teen.RealNameAuthFragment
import com.fenbeno.gamecenter.ui.fragment.teen.TeenPasswordFragment
import androidx.fragment.app.Fragment
import com.fenbeno.gamecenter.utils.ToastUtil
import com.fenvezo.ads.union.TeenModeSettings

/**
 * 设置页面Activity
 * 通过intent参数决定加载哪个Fragment，子Fragment在返回时同步更新标题
 */
class SettingsActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingsBinding

    companion object {
        /** 启动Intent参数：目标Fragment类型 */
        private const val EXTRA_TARGET_FRAGMENT = "target_fragment"

        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }

        /**
         * 创建带目标Fragment参数的Intent
         * @param context 上下文
         * @param targetFragment 目标Fragment类型
         */
        fun createIntent(context: Context, targetFragment: String? = null): Intent {
            return Intent(context, SettingsActivity::class.java).apply {
                // A null target leaves the extra absent, so getStringExtra returns null and
                // onCreate falls to the settings home branch.
                if (targetFragment != null) {
                    putExtra(EXTRA_TARGET_FRAGMENT, targetFragment)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupFragmentListener()

        val targetFragment = intent.getStringExtra(EXTRA_TARGET_FRAGMENT)
        // Registered outside the savedInstanceState check, so it is attached again after
        // recreation; it is tied to this activity's lifecycle.
        if (targetFragment == "teen_mode_password") {
            // 从游戏中打开时没有青少年模式页接收结果：验证通过即关闭青少年模式
            supportFragmentManager.setFragmentResultListener("teen_password_verify", this) { _, result ->
                if (result.getBoolean("isVerifyMode")) {
                    TeenModeSettings.disableTeenMode(this)
                    ToastUtil.showShort(getString(R.string.teen_mode_closed_toast))
                }
            }
        }

        // After recreation the FragmentManager restores the container and back stack itself, so
        // loading here again would stack duplicate pages.
        if (savedInstanceState == null) {
            // 根据目标Fragment参数加载对应Fragment
            when (targetFragment) {
                "teen_mode_password" -> {
                    // 青少年模式密码验证页面
                    loadFragment(TeenPasswordFragment.newInstance("verify"), "青少年模式")
                }
                "real_name_auth" -> {
                    // 实名认证页面
                    loadFragment(RealNameAuthFragment(), "身份认证")
                }
                else -> {
                    // 默认加载设置主页
                    loadFragment(SettingsFragment.newInstance(), "设置")
                }
            }
        }
    }

    /**
     * 监听Fragment变化，同步更新标题
     * 子Fragment返回时会自动通知父Activity更新标题
     */
    private fun setupFragmentListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            // After a pop this is the page now on top; a page that is not a BaseSettingsFragment
            // leaves the title unchanged.
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (currentFragment is BaseSettingsFragment) {
                updateToolbarTitle(currentFragment.getPageTitle())
            }
        }
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener {
            // Checks for more than one entry because popping the first page would leave an empty
            // container instead of closing.
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    /**
     * 加载Fragment
     * @param fragment 要加载的Fragment实例
     * @param title 页面标题
     */
    fun loadFragment(fragment: Fragment, title: String) {
        // Shown at once; if the new page is a BaseSettingsFragment, the back stack listener runs
        // after the transaction executes and replaces this with its getPageTitle.
        binding.tvTitle.text = title
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same rule as the toolbar back button, so hardware back and the toolbar button behave alike.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * 更新标题栏文本
     * 供子Fragment调用，同步更新导航栏标题
     */
    fun updateToolbarTitle(title: String) {
        binding.tvTitle.text = title
    }
}

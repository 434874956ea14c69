/*
 * Shows a fixed app name and the installed version, and answers taps with toasts and two read-only
 * dialogs. onCreate sets up the binding and content view before the three setup calls that read
 * it.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.fenbeno.gamecenter.databinding.ActivityAboutBinding

/**
 * 关于界面
 *
 * 显示应用名称和版本，并提供用户协议、应用者条款等入口
 */
class AboutActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any setup call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupAppInfo()
        setupClickListeners()
    }

    private fun setupToolbar() {
        binding.g.setOnClickListener {
            finish()
        }
    }

    private fun setupAppInfo() {
        // 设置应用名称
        binding.d.text = "小易游戏"

        // 获取版本信息
        try {
            // Looks up this app's own package with flags 0. If the lookup throws
            // NameNotFoundException, the label falls back to the fixed 1.1.0 text.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val version = packageInfo.versionName
            binding.e.text = "版本: $version"
        } catch (e: PackageManager.NameNotFoundException) {
            binding.e.text = "版本: 1.1.0"
        }
    }

    private fun setupClickListeners() {
        binding.b.setOnClickListener {
            Toast.makeText(this, "应用组件", Toast.LENGTH_SHORT).show()
        }

        // Shows the toast first and then the dialog, so one tap produces both; the f listener does
        // the same for the terms.
        binding.h.setOnClickListener {
            Toast.makeText(this, "用户协议", Toast.LENGTH_SHORT).show()
            showUserAgreement()
        }

        binding.f.setOnClickListener {
            Toast.makeText(this, "应用者条款", Toast.LENGTH_SHORT).show()
            showApplicantTerms()
        }
    }

    private fun showApplicantTerms() {
        // The positive button has a null listener, so tapping it only dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle("应用者条款")
            .setMessage("这里是应用者条款的内容...")
            .setPositiveButton("我已阅读", null)
            .show()
    }

    private fun showUserAgreement() {
        AlertDialog.Builder(this)
            .setTitle("用户协议")
            .setMessage("这里是用户协议的内容...")
            .setPositiveButton("我已阅读", null)
            .show()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }
}

/*
 * Shows a fixed account number and turns row taps into toasts, except the e row, which opens a
 * two-button confirmation dialog. onCreate must assign binding before the three setup calls that
 * read it, and no handler here changes any account data.
 */
package com.fenbeno.gamecenter.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.fenbeno.gamecenter.databinding.ActivityAccountSecurityBinding

/**
 * 账号与安全界面
 *
 * 显示账号信息，并提供修改密码、账号绑定、登录记录、注销账号等入口
 */
class AccountSecurityActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountSecurityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupAccountInfo()
        setupClickListeners()
    }

    private fun setupToolbar() {
        binding.b.setOnClickListener {
            finish()
        }
    }

    /**
     * The account number is a hard-coded literal, not looked up from anywhere.
     */
    private fun setupAccountInfo() {
        // 设置账号信息
        binding.d.text = "123456789"
    }

    /**
     * Seven listeners are attached; every one except e only shows a toast naming the tapped item.
     */
    private fun setupClickListeners() {
        binding.c.setOnClickListener {
            Toast.makeText(this, "修改密码", Toast.LENGTH_SHORT).show()
        }

        binding.h.setOnClickListener {
            Toast.makeText(this, "QQ绑定", Toast.LENGTH_SHORT).show()
        }

        binding.j.setOnClickListener {
            Toast.makeText(this, "微信绑定", Toast.LENGTH_SHORT).show()
        }

        binding.g.setOnClickListener {
            Toast.makeText(this, "手机号码绑定", Toast.LENGTH_SHORT).show()
        }

        binding.f.setOnClickListener {
            Toast.makeText(this, "登录记录", Toast.LENGTH_SHORT).show()
        }

        binding.e.setOnClickListener {
            showDeleteAccountDialog()
        }

        binding.i.setOnClickListener {
            Toast.makeText(this, "账号与安全小贴士", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses the platform android.app.AlertDialog, not the AppCompat one used in AboutActivity.
     * Confirming only shows a toast, and the null negative listener makes cancel just dismiss the
     * dialog.
     */
    private fun showDeleteAccountDialog() {
        AlertDialog.Builder(this)
            .setTitle("注销账号")
            .setMessage("注销后账号数据将无法恢复，确定要注销吗？")
            .setPositiveButton("确定注销") { _, _ ->
                Toast.makeText(this, "账号注销功能开发中", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountSecurityActivity::class.java))
        }
    }
}

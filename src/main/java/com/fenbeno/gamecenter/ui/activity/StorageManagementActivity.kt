/*
 * Shows a storage screen whose usage line and per-category sizes are fixed strings. Each of the
 * four clean buttons opens a confirmation dialog, and confirming it shows one toast at once and a
 * second toast 1500 ms later. onCreate must inflate and set the binding before the setup methods
 * run, because each of them reads views through it.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.fenbeno.gamecenter.databinding.ActivityStorageManagementBinding

/**
 * 存储管理页面
 */
class StorageManagementActivity : BaseActivity() {
    
    /**
     * Assigned in onCreate before any setup call reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityStorageManagementBinding
    
    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen takes no arguments from its
         * caller.
         */
        fun start(context: Context) {
            val intent = Intent(context, StorageManagementActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityStorageManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setupToolbar()
        setupStorageInfo()
        setupClickListeners()
    }
    
    private fun setupToolbar() {
        binding.backButton.setOnClickListener {
            finish()
        }
    }
    
    private fun setupStorageInfo() {
        binding.storageUsageText.text = "小易服务 数据空间已使用3G"
    }
    
    private fun setupClickListeners() {
        binding.cleanImagesButton.setOnClickListener {
            showCleanDialog("图片保存", "136.7M")
        }
        
        binding.cleanBuiltinGamesButton.setOnClickListener {
            showCleanDialog("内置游戏", "1.5G")
        }
        
        binding.cleanMinigamesButton.setOnClickListener {
            showCleanDialog("小游戏、充值支付件", "966.6M")
        }
        
        binding.cleanTempFilesButton.setOnClickListener {
            showCleanDialog("其他临存文件", "345.6M")
        }
    }
    
    /**
     * The item name and size appear only in the message text. They are passed unchanged to
     * performClean, so the result toast repeats the same size, for example 1.5G for the built-in
     * games button.
     */
    private fun showCleanDialog(itemName: String, size: String) {
        AlertDialog.Builder(this)
            .setTitle("清理确认")
            .setMessage("确定要清理 $itemName (${size}) 吗？")
            .setPositiveButton("确定清理") { _, _ ->
                performClean(itemName, size)
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    /**
     * The first toast is short and shows right away. The Handler bound to mainLooper runs the
     * second, long toast on the UI thread after 1500 ms, and it carries the size that was passed
     * in.
     */
    private fun performClean(itemName: String, size: String) {
        // 模拟清理过程
        Toast.makeText(this, "正在清理 $itemName...", Toast.LENGTH_SHORT).show()
        
        // 延迟模拟清理过程
        android.os.Handler(mainLooper).postDelayed({
            Toast.makeText(
                this@StorageManagementActivity,
                "$itemName 清理完成，释放空间 $size",
                Toast.LENGTH_LONG
            ).show()
        }, 1500)
    }
}

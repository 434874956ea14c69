/*
 * Shows the about page inside the settings screen. It fills in the app name and installed version,
 * and it wires rows that open the privacy policy or user agreement in a web page, show a
 * registration dialog, or show a checking-for-updates toast. The binding exists from onCreateView
 * to onDestroyView, and onViewCreated fills it, so the setup methods must run only while the view
 * exists.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.tallalix.lite.ui.activity.WebActivity
import com.fenbeno.gamecenter.databinding.FragmentAboutBinding

/**
 * 关于页面Fragment
 */
class AboutFragment : BaseSettingsFragment() {
    
    /**
     * Cleared in onDestroyView. The non-null getter throws if it is read outside the view's
     * lifetime.
     */
    private var _binding: FragmentAboutBinding? = null
    private val binding get() = _binding!!
    
    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }
    
    override fun getPageTitle(): String = "关于"
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupAppInfo()
        setupClickListeners()
    }
    
    private fun setupAppInfo() {
        binding.appName.text = "小易游戏"
        
        // 获取应用版本信息
        try {
            // Looks up this app's own package with flags 0. If the lookup throws
            // NameNotFoundException, the text falls back to a fixed 1.1.0.
            val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            val versionName = packageInfo.versionName
            binding.versionText.text = "当前版本: $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            binding.versionText.text = "当前版本: 1.1.0"
        }
    }
    
    private fun setupClickListeners() {
        binding.appVersionLayout.setOnClickListener {
            Toast.makeText(requireContext(), "检查更新中...", Toast.LENGTH_SHORT).show()
        }
        
        // Both document rows start WebActivity with the same addresses the privacy dialog links
        // to, plus a page title.
        binding.privacyPolicy.setOnClickListener {
            val url = "https://policy.example/protocols/appVerProtocol/app_64/1/privacy.html"
            WebActivity.start(requireContext(), url, "隐私政策")
        }
        
        binding.userAgreementLayout.setOnClickListener {
            val url = "https://policy.example/protocols/appVerProtocol/app_64/1/user_agreement.html"
            WebActivity.start(requireContext(), url, "用户协议")
        }
        
        binding.appRegistrationLayout.setOnClickListener {
            showRegistrationInfo()
        }
    }
    
    private fun showRegistrationInfo() {
        AlertDialog.Builder(requireContext())
            .setTitle("应用备案编号")
            .setMessage("备案编号: 沪ICP备2023006336号-2A\n\n本应用已按照相关法规完成备案登记。")
            .setPositiveButton("确定", null)
            .show()
    }
    
    /**
     * Drops the binding so the fragment does not hold the old view hierarchy after its view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/*
 * Builds the settings screen: each row opens a page, a system settings screen, feedback or the
 * login/logout action. Login state comes from a shared LoginViewModel; whenever it is logged in,
 * the fragment-scoped RealNameViewModel is asked for identity info. That info drives the real-name
 * label and the global teen-mode flag, and a missing-auth signal opens a prompt dialog. A
 * fragment-result listener also updates the label when an identity auth page reports back. All
 * view access goes through a binding that exists only between onCreateView and onDestroyView.
 */
package com.fenbeno.gamecenter.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.fenvezo.ads.union.GameTipDialog
import com.fenvezo.ads.union.TeenModeSettings
import com.fenvezo.ads.union.v11
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.FragmentSettingsBinding
import com.fenbeno.gamecenter.ui.fragment.teen.RealNameAuthFragment
import com.fenbeno.gamecenter.ui.fragment.teen.RealNameInfoFragment
import com.fenbeno.gamecenter.ui.fragment.teen.TeenModeFragment
import com.fenbeno.gamecenter.utils.PrivacyHelper
import com.fenbeno.gamecenter.viewmodel.LoginViewModel
import com.fenbeno.gamecenter.viewmodel.RealNameViewModel

class SettingsFragment : BaseSettingsFragment() {
    override fun getPageTitle(): String = "设置"

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if used while _binding is null, that is, before onCreateView or after onDestroyView;
     * observers are bound to viewLifecycleOwner, so their callbacks stay within that window.
     */
    private val binding get() = _binding!!
    /**
     * Taken lazily from a global provider, so its login state is shared beyond this screen, unlike
     * realNameViewModel, which viewModels() scopes to this fragment.
     */
    private val loginViewModel: LoginViewModel by lazy {
        GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    }
    private val realNameViewModel: RealNameViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        loadVersionInfo()
        setResultListener()
        // Runs last; if loginData already holds a value, the observer fires at once and can start
        // the identity request before the user touches anything.
        observeLoginStatus()
    }

    private fun observeLoginStatus() {
        // The button shows the logged-in state only when both the data is non-null and the view
        // model reports a login.
        loginViewModel.loginData.observe(viewLifecycleOwner) { loginData ->
            updateAuthButton(loginData != null && loginViewModel.isLoggedIn, loginData)
        }
        // A null value is skipped, so the label keeps whatever text it had before.
        realNameViewModel.identityInfoLiveData.observe(viewLifecycleOwner) { info ->
            if (info == null) return@observe
            binding.nameAuthText.text = "已实名"
            // Under 18 sets the teen mode flag, otherwise clears it
            if (info.age < 18) {
                TeenModeSettings.setGlobalTeenModeFlag(requireContext())
            } else {
                TeenModeSettings.clearGlobalTeenModeFlag(requireContext())
            }
        }
        // Only a true value acts; false leaves the label and dialogs alone.
        realNameViewModel.authRequiredLiveData.observe(viewLifecycleOwner) { isRequired ->
            if (isRequired) {
                binding.nameAuthText.text = "完善个人信息，享受更多服务"
                showRealNameAuthDialog()
            }
        }
    }


    private fun setupClickListeners() {
        binding.nameAuthText.setOnClickListener {
            // Reads the latest value at click time: info with an ID card opens the details page,
            // and anything else, null info included, opens the auth form.
            val identityInfo = realNameViewModel.identityInfoLiveData.value
            if (identityInfo != null && identityInfo.idCard != null) {
                navigateToFragment(RealNameInfoFragment())
            } else navigateToFragment(RealNameAuthFragment())
        }
        binding.teenModeLayout.setOnClickListener {
            navigateToFragment(TeenModeFragment())
        }

        binding.privacySettingsLayout.setOnClickListener {
            openAppPermissionSettings()
        }

        binding.feedbackLayout.setOnClickListener {
            // Feedback starts only after privacy consent; any exception during its setup becomes a
            // short toast instead of a crash.
            PrivacyHelper.checkPrivacyAndExecute(
                requireActivity(),
                onAgreed = {
                    try {
                        val feedback = v11.a
                        feedback.a(requireActivity().application)
                        feedback.b()
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "反馈功能初始化失败", Toast.LENGTH_SHORT).show()
                    }
                },
                onNotAgreed = {
                    Toast.makeText(requireContext(), "需要同意隐私协议才能使用反馈功能", Toast.LENGTH_SHORT)
                        .show()
                }
            )
        }

        binding.aboutLayout.setOnClickListener {
            navigateToFragment(AboutFragment.newInstance())
        }

        binding.checkUpdateLayout.setOnClickListener {
            Toast.makeText(requireContext(), "检查更新中...", Toast.LENGTH_SHORT).show()
        }

        binding.logoutButton.setOnClickListener {
            handleAuthButtonClick()
        }
    }

    /**
     * Chooses by the view model's current state, not by the button text, so a stale label cannot
     * pick the wrong action.
     */
    private fun handleAuthButtonClick() {
        if (loginViewModel.isLoggedIn) {
            logout()
        } else login()
    }

    private fun loadVersionInfo() {
        try {
            val context = requireContext()
            // Flags 0 ask only for basic package data, which is enough for versionName.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            binding.versionText.text = "当前版本: $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the label falls back to a fixed version string.
            binding.versionText.text = "当前版本: 3.0.0.01"
        }
    }

    private fun login() {
        // The account login starts only once the privacy agreement is accepted; refusing just
        // shows a toast.
        PrivacyHelper.checkPrivacyAndExecute(
            requireActivity(),
            onAgreed = {
                loginViewModel.loginAccount(requireContext())
            },
            onNotAgreed = {
                Toast.makeText(requireContext(), "需要同意隐私协议才能登录", Toast.LENGTH_SHORT).show()
            }
        )
    }

    private fun logout() {
        loginViewModel.logout(requireContext())
    }

    /**
     * Second step of the fallback chain: the installed-apps list, then general settings if this
     * also fails.
     */
    private fun openAppManagementSettings() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            openSystemSettings()
        }
    }

    /**
     * First step of the chain: this app's own details page, falling back to the app list on any
     * exception.
     */
    private fun openAppPermissionSettings() {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The "package" scheme with this app's name selects this app's details page.
            val uri = android.net.Uri.fromParts(
                "package",
                requireContext().packageName,
                null
            )
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Keeps the settings activity out of history and recents, so it is not left in the
            // back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        } catch (e: Exception) {
            openAppManagementSettings()
        }
    }

    private fun openSystemSettings() {
        try {
            // Last resort; the long toast tells the user where to go manually, and if even this
            // fails only an error toast remains.
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            Toast.makeText(
                requireContext(),
                "请在设置中找到应用管理来配置权限",
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "无法打开权限设置", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setResultListener() {
        // Listens on the parent manager, so an auth page must post its result there under this
        // key; tied to this fragment's lifecycle, so results arrive only while it is started, and
        // a missing isAuth counts as false.
        parentFragmentManager.setFragmentResultListener(
            "identity_auth_flag",
            this
        ) { requestKey, bundle ->
            when (requestKey) {
                "identity_auth_flag" -> {
                    val isAuthenticated = bundle.getBoolean("isAuth", false)
                    if (isAuthenticated) {
                        binding.nameAuthText.text = "已实名"
                    } else {
                        binding.nameAuthText.text = "完善个人信息，享受更多服务"
                    }
                }
            }
        }
    }

    private fun showRealNameAuthDialog() {
        // The first callback does nothing; the second opens the real-name auth form.
        val tipDialog = GameTipDialog(
            requireContext(),
            "",
            getString(R.string.real_name_auth_no),
            null, false, "取消", "完善身份信息",
            {
            },
            {
                navigateToFragment(RealNameAuthFragment())
            }
        )
        tipDialog.show()
    }

    /**
     * When logged in, fetching identity info feeds the identity and auth-required observers above;
     * when logged out, the real-name label is cleared.
     */
    private fun updateAuthButton(isLoggedIn: Boolean, loginData: Any?) {
        if (isLoggedIn) {
            binding.logoutButton.text = "退出登录"
            realNameViewModel.getIdentityInfo()
        } else {
            binding.logoutButton.text = "登录"
            binding.nameAuthText.text = ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy can be freed while the fragment
        // instance lives on.
        _binding = null
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}

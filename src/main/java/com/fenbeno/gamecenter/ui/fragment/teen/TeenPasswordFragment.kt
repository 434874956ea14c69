/*
 * Shows one teen mode password screen that either stores a new four-digit password or checks the
 * typed one against the stored value, as chosen by the mode argument from newInstance. A valid
 * confirm leaves the page like the back key, then posts a fragment result telling whether it ran
 * in verify mode.
 */
package com.fenbeno.gamecenter.ui.fragment.teen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.fenvezo.ads.union.TeenModeSettings
import com.fenbeno.gamecenter.databinding.FragmentTeenPasswordBinding
import com.fenbeno.gamecenter.ui.fragment.BaseSettingsFragment
import com.fenbeno.gamecenter.utils.ToastUtil

/**
 * 青少年模式密码页
 * set：设置 4 位密码；verify：校验已设置的密码
 * 成功后发送结果 teen_password_verify（isVerifyMode 表示是否为校验模式）
 */
class TeenPasswordFragment : BaseSettingsFragment() {

    private var _binding: FragmentTeenPasswordBinding? = null
    /**
     * Throws NullPointerException if read after onDestroyView clears _binding, so use it only
     * while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Any mode other than "verify", including a missing argument, runs the set path.
     */
    private val mode: String by lazy { arguments?.getString(ARG_MODE) ?: MODE_SET }

    override fun getPageTitle(): String = "青少年模式"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTeenPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isVerifyMode = mode == MODE_VERIFY
        binding.titleText.text = if (isVerifyMode) "请输入青少年模式密码" else "请设置青少年模式密码"
        binding.confirmButton.setOnClickListener {
            val password = binding.passwordInput.text.toString()
            // matches needs the whole input to fit, so "1234" passes while "123", "12345" or
            // "12a4" show the hint.
            if (!password.matches(Regex("\\d{4}"))) {
                ToastUtil.showShort("请输入4位数字密码")
                return@setOnClickListener
            }
            if (isVerifyMode) {
                // Compares with the value TeenModeSettings holds; a mismatch keeps the user on
                // this page.
                if (password != TeenModeSettings.getTeenModePassword(requireContext())) {
                    ToastUtil.showShort("密码错误")
                    return@setOnClickListener
                }
            } else {
                TeenModeSettings.setTeenModePassword(requireContext(), password)
            }
            // 返回上一页（同返回键），上一页重新启动后收到结果
            requireActivity().onBackPressed()
            parentFragmentManager.setFragmentResult("teen_password_verify", bundleOf("isVerifyMode" to isVerifyMode))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_MODE = "mode"
        private const val MODE_SET = "set"
        private const val MODE_VERIFY = "verify"

        fun newInstance(mode: String): TeenPasswordFragment {
            return TeenPasswordFragment().apply {
                arguments = bundleOf(ARG_MODE to mode)
            }
        }
    }
}

/*
 * Shows whether teen mode is on and lets the user turn it on or off through a password screen.
 * setupUi reads TeenModeSettings to choose the title and button. A click opens
 * TeenPasswordFragment in "set" mode to enable or "verify" mode to disable. A fragment result
 * under "teen_password_verify" then writes the new state, shows a toast and pops the parent back
 * stack. All three setup steps need the binding, so they run in onViewCreated.
 */
package com.fenbeno.gamecenter.ui.fragment.teen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.fenvezo.ads.union.TeenModeSettings
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.FragmentTeenModeBinding
import com.fenbeno.gamecenter.ui.fragment.BaseSettingsFragment
import com.fenbeno.gamecenter.utils.ToastUtil

class TeenModeFragment : BaseSettingsFragment() {

    private var _binding: FragmentTeenModeBinding? = null
    private val binding get() = _binding!!

    override fun getPageTitle(): String = "青少年模式"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTeenModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        setupClicks()
        setResultListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The global flag is checked first, so it wins over the local setting. In that case the button
     * is hidden and the user cannot turn the mode off here.
     */
    private fun setupUi() {
        val teenModeSettings = TeenModeSettings

        when {
            teenModeSettings.isGlobalTeenModeFlag(requireContext()) -> {
                binding.titleText.text = getString(R.string.teen_mode_on)
                binding.actionButton.text = getString(R.string.teen_mode_disable)
                binding.actionButton.visibility = View.GONE
            }

            teenModeSettings.isTeenModeEnabled(requireContext()) -> {
                binding.titleText.text = getString(R.string.teen_mode_on)
                binding.actionButton.text = getString(R.string.teen_mode_disable)
                binding.actionButton.setBackgroundResource(R.drawable.teen_close_button_background)
            }

            else -> {
                binding.titleText.text = getString(R.string.teen_mode_off)
                binding.actionButton.text = getString(R.string.teen_mode_enable)
                binding.actionButton.setBackgroundResource(R.drawable.submit_button_background)
            }
        }
    }

    private fun setupClicks() {
        binding.actionButton.setOnClickListener {
            val teenModeSettings = TeenModeSettings


            // Only the local setting decides the mode here. The global flag plays no part,
            // although setupUi hides the button when it is set.
            if (teenModeSettings.isTeenModeEnabled(requireContext())) {
                val verifyFragment = TeenPasswordFragment.newInstance("verify")
                navigateToFragment(verifyFragment)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.teen_mode_set_password_hint),
                    Toast.LENGTH_SHORT
                ).show()
                val setFragment = TeenPasswordFragment.newInstance("set")
                navigateToFragment(setFragment)
            }
        }
    }


    /**
     * Registered with this fragment as lifecycle owner on the parent manager. A result sent while
     * the page is not started is held until it is.
     */
    private fun setResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "teen_password_verify",
            this
        ) { requestKey, result ->
            when (requestKey) {
                "teen_password_verify" -> {
                    val teenModeSettings = TeenModeSettings

                    // true means a verify round passed, so the mode is disabled. false or a
                    // missing key counts as a set round, so the mode is enabled.
                    val isVerifyMode = result.getBoolean("isVerifyMode", false)
                    if (isVerifyMode) {
                        teenModeSettings.disableTeenMode(requireContext())
                        ToastUtil.showShort(getString(R.string.teen_mode_closed_toast))

                    } else {
                        teenModeSettings.enableTeenMode(requireContext())
                        ToastUtil.showShort(getString(R.string.teen_mode_opened_toast))
                    }
                    // Pops the top entry of the parent manager's back stack after the new state is
                    // written.
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

}

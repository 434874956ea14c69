/*
 * Collects a real name and an ID number and enables submit only when both fields are non-blank and
 * the agreement box is checked. Submission goes through a confirmation dialog and then
 * RealNameViewModel. onViewCreated sets up the spans, listeners, text watchers and LiveData
 * observers in one pass, and from then on the observers drive the outcome. A result with an age
 * under 18 sets the global teen-mode flag and any other age clears it; either way a fragment
 * result is posted and the screen is left. Errors come back as a toast and are then cleared in the
 * view model.
 */
package com.fenbeno.gamecenter.ui.fragment.teen

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.fenvezo.ads.union.GameTipDialog
import com.fenvezo.ads.union.TeenModeSettings
import com.tallalix.lite.ui.activity.WebActivity
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.FragmentRealNameAuthBinding
import com.fenbeno.gamecenter.ui.fragment.BaseSettingsFragment
import com.fenbeno.gamecenter.utils.ToastUtil
import com.fenbeno.gamecenter.viewmodel.RealNameViewModel

class RealNameAuthFragment : BaseSettingsFragment() {
    /**
     * Nullable backing field so the view binding can be dropped in onDestroyView. The binding
     * getter throws if it is read outside onCreateView..onDestroyView, so listeners and posted
     * runnables must only run while the view exists.
     */
    private var _binding: FragmentRealNameAuthBinding? = null
    private val binding get() = _binding!!
    /**
     * Obtained through viewModels(), so it is scoped to this fragment rather than to its view and
     * keeps its LiveData across view recreation.
     */
    private val viewModel: RealNameViewModel by viewModels()

    override fun getPageTitle(): String = "身份认证"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRealNameAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy held by the binding, because the fragment instance can
        // outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup step reads binding, so all of them must run here, after onCreateView has
        // assigned it.
        setupUI()
        setupClickListeners()
        setupTextWatchers()
        observeViewModel()
        showSoftKeyboard()
    }

    private fun setupUI() {
        // Description text with highlighted phrases
        val descriptionText = getString(R.string.real_name_auth_description)
        val spannable = android.text.SpannableString(descriptionText)

        val phrase1 = getString(R.string.auth_phrase_unable_enter)
        // indexOf returns -1 when the phrase is absent. end is still computed but goes unused,
        // because the span is applied only when start >= 0. For example, a 4-character phrase at
        // index 10 is colored over 10..14, with the end exclusive.
        val start1 = descriptionText.indexOf(phrase1)
        val end1 = start1 + phrase1.length
        if (start1 >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_enter_btn)),
                start1,
                end1,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val phrase2 = getString(R.string.auth_phrase_limit)
        // Only the first occurrence of the phrase is colored, since indexOf stops at the first
        // match.
        val start2 = descriptionText.indexOf(phrase2)
        val end2 = start2 + phrase2.length
        if (start2 >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_enter_btn)),
                start2,
                end2,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.descriptionText.text = spannable

        // Agreement text with clickable link
        val agreementText = getString(R.string.agreement_text)
        val agreementSpannable = SpannableString(agreementText)
        val bookPhrase = getString(R.string.auth_phrase_book)
        val bookStart = agreementText.indexOf(bookPhrase)
        val bookEnd = bookStart + bookPhrase.length

        if (bookStart >= 0) {
            // This span receives taps only because LinkMovementMethod is installed on the view
            // below. Without it the phrase would display but ignore clicks.
            agreementSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Click "《身份认证授权书》"
                    WebActivity.start(requireContext(), "https://policy.vendor.example/protocols/appVerProtocol/app_64/1/others.html", "身份认证授权书")
                }

                // Keeps the default link drawing from ClickableSpan but removes the underline. The
                // ForegroundColorSpan set over the same range supplies the visible color.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, bookStart, bookEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            agreementSpannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_enter_btn)),
                bookStart,
                bookEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.agreementText.text = agreementSpannable
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()

        // Hint text
        binding.realNameInput.hint = getString(R.string.real_name_placeholder)
        binding.idNumberInput.hint = getString(R.string.id_number_placeholder)

        // Submit button
        binding.submitButton.text = getString(R.string.submit)
        binding.hkMacaoTaiwanLink.text = getString(R.string.hk_macao_taiwan_auth)
        binding.problemLink.text = getString(R.string.auth_problem)
    }
    private fun setupClickListeners() {
        binding.submitButton.setOnClickListener {
            submitAuthInfo()
        }

        // Recomputes enablement on every toggle, so unchecking disables the button even when both
        // fields are filled.
        binding.agreementCheckbox.setOnCheckedChangeListener { _, isChecked ->
            binding.submitButton.isEnabled = isChecked && isValidInput()
        }
    }

    private fun setupTextWatchers() {
        // A single watcher is shared by both fields. Any edit re-reads both of them, so the order
        // in which the user fills them does not matter.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val isValid = isValidInput()
                binding.submitButton.isEnabled = binding.agreementCheckbox.isChecked && isValid
            }
        }

        binding.realNameInput.addTextChangedListener(textWatcher)
        binding.idNumberInput.addTextChangedListener(textWatcher)
    }

    private fun observeViewModel() {
        // Null results are skipped. Otherwise the age picks the branch: age 17 sets the teen-mode
        // flag, and age 18 or more clears it.
        viewModel.authResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result == null) return@observe
            if(result.age<18){
                TeenModeSettings.setGlobalTeenModeFlag(requireContext())
            }else{
                TeenModeSettings.clearGlobalTeenModeFlag(requireContext())
            }
            // Return to previous screen with auth status
            parentFragmentManager.setFragmentResult(
                "identity_auth_flag",
                android.os.Bundle().apply {
                    putBoolean("isAuth", true)
                }
            )

            // Back to the previous screen, as the toolbar back button: pop, or close when this is the only page
            requireActivity().onBackPressed()
        }

        // Restores the button text that performAuth replaced, then shows the message. Clearing the
        // message in the view model turns the stored value null, so the let block skips it when
        // the observer fires again, for instance after the view is recreated.
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) { errorMsg ->
            errorMsg?.let {
                // Re-enable button
                binding.submitButton.isEnabled = true
                binding.submitButton.text = getString(R.string.real_name_submit)
                ToastUtil.showShort(it)
                viewModel.clearErrorMessage()
            }
        }

        // The loading view and the button follow the submitting flag, so the button is enabled
        // again whenever the flag returns to false.
        viewModel.submittingLiveData.observe(viewLifecycleOwner) { isSubmitting ->
            // Disable the button and show the loading view while submitting
            binding.submitButton.isEnabled = !isSubmitting
            if (isSubmitting) {
                binding.loadingContainer.loadingView.visibility = View.VISIBLE
            } else {
                binding.loadingContainer.loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * Reached only from the dialog's positive callback, after submitAuthInfo has checked the
     * inputs and the agreement box.
     */
    private fun performAuth(realName: String, idNumber: String) {
        // Disable button immediately and show submitting text
        binding.submitButton.isEnabled = false
        binding.submitButton.text = getString(R.string.real_name_submitting)

        viewModel.submitRealNameAuth(realName, idNumber)
    }

    private fun showSoftKeyboard() {
        // post defers the work until the view is attached, so requestFocus and showSoftInput act
        // on a view that is in the window. SHOW_IMPLICIT lets the system decline to show the
        // keyboard.
        binding.realNameInput.post {
            binding.realNameInput.requestFocus()
            val imm = requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
            imm.showSoftInput(binding.realNameInput, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
        }
    }


    /**
     * Checks only that the trimmed values are non-empty: "  " counts as empty, and the ID number's
     * format is not checked here.
     */
    private fun isValidInput(): Boolean {
        val realName = binding.realNameInput.text.toString().trim()
        val idNumber = binding.idNumberInput.text.toString().trim()

        return realName.isNotEmpty() && idNumber.isNotEmpty()
    }

    private fun submitAuthInfo() {
        // These trimmed values are captured before the dialog opens. The confirm callback
        // therefore submits them even if the fields are edited while the dialog is showing.
        val realName = binding.realNameInput.text.toString().trim()
        val idNumber = binding.idNumberInput.text.toString().trim()

        // Validate input
        if (!isValidInput()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.real_name_input_invalid),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Check agreement
        if (!binding.agreementCheckbox.isChecked) {
            Toast.makeText(
                requireContext(),
                getString(R.string.real_name_agree_first),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Show confirmation dialog with GameTipDialog
        com.fenvezo.ads.union.GameTipDialog(
            requireContext(),
            getString(R.string.real_name_confirm_title),
            getString(R.string.real_name_confirm_message),
            negativeText = getString(R.string.real_name_btn_cancel),
            positiveText = getString(R.string.real_name_btn_confirm),
            negativeCallback = {},
            positiveCallback = { performAuth(realName, idNumber) }
        ).show()
    }
}

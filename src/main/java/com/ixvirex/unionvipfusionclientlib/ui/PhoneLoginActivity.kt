/*
 * Runs the login screen that signs in with a phone number and a verification code. Both edit
 * fields share one TextWatcher. It enables the get-code button when the phone number has 11
 * characters, and the login button once a 6-character code is also present. Clicks reach the view
 * model only while the agreement box is checked. The view model answers through three LiveData
 * streams: toast codes mapped to strings, a countdown state that rebuilds the resend timer, and
 * results passed to the current session's callback. Closing before login is tapped reports -1 to
 * that callback, and destruction clears the session.
 */
package com.ixvirex.unionvipfusionclientlib.ui

import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.fenvezo.ads.union.KeyboardUtil
import com.fenvezo.ads.union.ToastHelper
import com.fenvezo.ads.union.ViewModelFactoryProvider
import com.ixvirex.unionvipfusionclientlib.R
import com.ixvirex.unionvipfusionclientlib.captcha.TallalixCaptcha
import com.ixvirex.unionvipfusionclientlib.data.remote.model.ApiResponse
import com.ixvirex.unionvipfusionclientlib.util.PhoneLoginLauncher
import kotlin.math.abs

class PhoneLoginActivity : FragmentActivity(), TextWatcher, View.OnClickListener {

    lateinit var mPhoneNumEditText: UnionClearEditText
    lateinit var mEtVerityCode: UnionClearEditText
    lateinit var mGetVerifiedBtn: TextView
    lateinit var mLoginBtn: TextView
    lateinit var mCheckBox: CheckBox

    /**
     * Set on a login tap made with the box checked. From then on finish() no longer sends the -1
     * result, so only the result stream reports back.
     */
    private var loginClicked = false

    private val verityCodeLength = 6
    private val phoneNumberLength = 11
    /**
     * Built with this activity when the activity is constructed. Configuration changes are passed
     * to it in onConfigurationChanged.
     */
    private val captcha = TallalixCaptcha(this)
    private val viewModel: VipPhoneViewModel by viewModels {
        ViewModelFactoryProvider.provide().createFactory(this)
    }

    /**
     * Made anew at each START, so its length is what is left of the last send's 60 s window.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Both fields call this, so it rereads both texts every time instead of only the edited one.
     * Lengths are measured after trim, so eleven digits with spaces around them still count as 11.
     */
    override fun afterTextChanged(p0: Editable?) {
        val phoneNum = mPhoneNumEditText.text.toString().trim()
        if (phoneNum.length == phoneNumberLength) {
            mGetVerifiedBtn.isEnabled = true
            mGetVerifiedBtn.setTextColor(
                AppCompatResources.getColorStateList(
                    this,
                    R.color.theme_color
                )
            )
        } else {
            mGetVerifiedBtn.isEnabled = false
            mGetVerifiedBtn.setTextColor(
                AppCompatResources.getColorStateList(
                    this,
                    R.color.text_annotation
                )
            )
        }

        val verity = mEtVerityCode.text.toString().trim()
        // Login needs both lengths to match exactly. For example, an 11-character phone number
        // with a 5-character code leaves the button disabled.
        mLoginBtn.isEnabled = phoneNum.length == phoneNumberLength && verity.length == verityCodeLength
    }

    override fun finish() {
        // Runs before onDestroy clears the session, so the session callback can still be reached
        // here.
        if (!loginClicked) {
            PhoneLoginLauncher.currentSession?.let {
                it.resultCallback?.onPhoneLoginResult(ApiResponse(-1, null, "login activity is finish"))
            }
        }
        super.finish()
    }

    /**
     * Ticks every 1000 ms and writes the whole seconds left into the get-code button, so 45999 ms
     * shows as 45. It keeps a reference to the activity to reach its views.
     */
    class VerifyCountDownTimer(millisInFuture: Long, private val activity: PhoneLoginActivity) :
        CountDownTimer(millisInFuture, 1000L) {
        override fun onFinish() {
            // 计数结束,将按钮修改为“获取验证码”
            activity.resetGetVerifiedButton()
        }

        override fun onTick(millisUntilFinished: Long) {
            // 触发倒计时动作
            activity.mGetVerifiedBtn.text =
                activity.getString(R.string.regain_verification_code, millisUntilFinished / 1000L)
        }
    }

    override fun onClick(view: View?) {
        if (view == mGetVerifiedBtn) {
            if (mCheckBox.isChecked) {
                // Sends the untrimmed field text together with the captcha. The countdown starts
                // only when the view model posts START.
                viewModel.requestVerityCode(mPhoneNumEditText.text.toString(),captcha)
            } else {
                // Without agreement nothing is sent. A toast is shown and the soft keyboard opens
                // for the code field.
                ToastHelper.showResToast(this, R.string.union_vip_need_agree_agreement_first)
                KeyboardUtil.showSoftInput(mEtVerityCode)    
            }
        } else if (view == mLoginBtn) {
            if (mCheckBox.isChecked) {
                // Set before the request goes out, so a later finish() skips the cancellation
                // report even while the login is still pending.
                loginClicked = true
                viewModel.performLogin(mPhoneNumEditText.text.toString(), mEtVerityCode.text.toString(), packageName)
            } else {
                ToastHelper.showResToast(this, R.string.union_vip_need_agree_agreement_first)
                KeyboardUtil.showSoftInput(mEtVerityCode)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        captcha.onConfigChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_phone_login)
        mPhoneNumEditText = findViewById(R.id.et_phone_num)!!
        mEtVerityCode = findViewById(R.id.etVerificationCode)!!
        mGetVerifiedBtn = findViewById(R.id.getVerifiedBtn)!!
        mCheckBox = findViewById(R.id.checkBox)!!
        mLoginBtn = findViewById(R.id.loginBtn)!!

        val phoneLoginTitle = findViewById<TextView>(R.id.phone_login_title)!!
        val phoneLoginDes = findViewById<TextView>(R.id.phone_login_des)!!
        val phoneLoginProto = findViewById<TextView>(R.id.phone_login_proto)!!
        phoneLoginProto.movementMethod = LinkMovementMethod.getInstance()

        PhoneLoginLauncher.currentSession?.let { session ->
            if (session.title.isNotEmpty()) {
                phoneLoginTitle.text = session.title
            }
            if (session.description.isNotEmpty()) {
                phoneLoginDes.text = session.description
            }
            if (session.proto != null) {
                phoneLoginProto.text = session.proto
            }
            // A margin of -1 or lower keeps the layout's own margin. The change is posted so it
            // runs after the checkbox is attached, and only LinearLayout params are changed.
            if (session.topMargin > -1) {
                mCheckBox.post {
                    val params = mCheckBox.layoutParams
                    if (params is LinearLayout.LayoutParams) {
                        params.topMargin = session.topMargin
                        mCheckBox.layoutParams = params
                    }
                }
            }
        }

        mPhoneNumEditText.addTextChangedListener(this)
        mEtVerityCode.addTextChangedListener(this)

        mGetVerifiedBtn.setOnClickListener(this)
        mLoginBtn.setOnClickListener(this)

        viewModel.getToastData().observe(this, {
            val value = when (it) {
                TOAST.EMPTY_PHONE_NUMBER -> {
                    R.string.empty_phone_number
                }
                TOAST.INVALIDATE_PHONE_NUMBER -> {
                    R.string.invalid_phone_number
                }
                TOAST.VERITY_CODE_ERR -> {
                    R.string.verity_code_err
                }
                TOAST.LOGIN_ERR -> {
                    R.string.phone_login_err
                }
                TOAST.LOGIN_PHONE_ERR -> {
                    R.string.phone_login_phone_err
                }
                TOAST.LOGIN_SUCCESS -> {
                    R.string.phone_login_success
                }
                else -> {
                    R.string.vip_empty
                }
            }
            ToastHelper.showResToast(this,value)
            // Success closes the screen. Because login was tapped first, finish() skips the -1
            // report.
            if (it == TOAST.LOGIN_SUCCESS) {
                finish()
            }
        })

        viewModel.countDownState.observe(this, {
            // Every new state stops the running timer first. cancel does not call onFinish, so the
            // button text stays as it is unless START builds a fresh timer.
            countDownTimer?.cancel()
            if (it == CountDownTimerState.START) {
                countDownTimer = newCountDownTimer().start()
            }
        })

        // Each result from the view model goes straight to the session callback, as long as a
        // session is still set.
        viewModel.getResultData().observe(this, {
            PhoneLoginLauncher.currentSession?.let { session ->
                session.resultCallback?.onPhoneLoginResult(it)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared session, so a later launch must set a new one before this screen reads
        // it.
        PhoneLoginLauncher.currentSession = null
    }

    private fun newCountDownTimer(): CountDownTimer {
        // abs keeps the gap positive whichever time is larger. For example, a send 15 s ago gives
        // 60000 - 15000 = 45000 ms. A send 70 s ago gives 0, and a zero-length timer finishes at
        // once, so the button resets right away.
        val remain = if (abs(viewModel.repository.lastSendTime() - System.currentTimeMillis()) < 60 * 1000L) {
            (60 * 1000L - abs(viewModel.repository.lastSendTime() - System.currentTimeMillis()))
        } else {
            0L
        }
        return VerifyCountDownTimer(remain, this)
    }

    /**
     * Uses the same enable and colour rule as afterTextChanged, and also restores the get-code
     * label that the countdown replaced.
     */
    private fun resetGetVerifiedButton() {
        // 判断手机号码合法性
        val phoneNum = mPhoneNumEditText.text.toString().trim()
        if (phoneNum.length == phoneNumberLength) {
            mGetVerifiedBtn.isEnabled = true
            mGetVerifiedBtn.setTextColor(
                AppCompatResources.getColorStateList(
                    this,
                    R.color.theme_color
                )
            )
        } else {
            mGetVerifiedBtn.isEnabled = false
            mGetVerifiedBtn.setTextColor(
                AppCompatResources.getColorStateList(
                    this,
                    R.color.text_annotation
                )
            )
        }
        mGetVerifiedBtn.setText(R.string.get_verification_code)
    }
}

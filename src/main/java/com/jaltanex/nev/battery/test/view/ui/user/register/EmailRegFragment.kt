/*
 * Runs the email step of sign-up: the user requests a code, ticks the agreement box and submits,
 * and LoginViewModel performs both requests. Results come back through two LiveData streams
 * observed in observerLiveData. A successful code request starts a 60-second resend lockout. A
 * successful code check posts "email,code" on the "reg_param" FlowBus key, which RegisterFragment
 * listens on to open the password step. All clicks route through the single onClick.
 */
package com.jaltanex.nev.battery.test.view.ui.user.register

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.ui.fragment.launchCountDown
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentEmailRegBinding
import com.jaltanex.nev.battery.test.tools.SpannableUtils
import com.jaltanex.nev.battery.test.view.ui.web.WebActivity
import com.jaltanex.nev.battery.test.vm.LoginViewModel

class EmailRegFragment : BaseVMFragment<FragmentEmailRegBinding, LoginViewModel>(),
    View.OnClickListener {
    override fun getLayoutId() = R.layout.fragment_email_reg

    override fun providerViewModelFactory(): ViewModelProvider.Factory? {
        return LoginViewModel.Factory()
    }

    override fun initView() {
        super.initView()

        // This fragment is passed as the listener for the agreement text, and onClick checks for
        // tvPrivacy among its views.
        SpannableUtils.registrationAgreement(mContext, binding.tvPrivacy, this)

        binding.checkbox.setOnClickListener(this)
        binding.btnGetVerifCode.setOnClickListener(this)
        binding.btnNextStep.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == binding.tvPrivacy) {
            // The page title is the agreement string stripped of 《, 》 and double quotes, so
            // 《Terms》 becomes Terms; the URL is null when no app channel is set.
            WebActivity.start(
                mContext, getString(R.string.user_privacy_agreement)
                    .replace("《", "")
                    .replace("》", "")
                    .replace("\"", ""),
                BaseApplication.instance.appChannel?.registrationAgreementUrl(
                    DataStore.currentLang
                )
            )
        } else if (v == binding.checkbox) {
            // The checkbox's selected flag, toggled by hand here, is the agreement state that
            // nextStep sends along with the email and code.
            binding.checkbox.isSelected = !binding.checkbox.isSelected
        } else if (v == binding.btnGetVerifCode) {
            getVerifCode()
        } else if (v == binding.btnNextStep) {
            nextStep()
        }
    }

    private fun getVerifCode() {
        viewModel?.getEmailCode(mContext, binding.editEmail.getTextNotNull())
    }

    private fun nextStep() {
        viewModel?.checkRegEmailCode(
            mContext,
            binding.editEmail.getTextNotNull(),
            binding.editVerifCode.getTextNotNull(),
            binding.checkbox.isSelected
        )
    }

    override fun observerLiveData(vm: LoginViewModel) {
        super.observerLiveData(vm)

        vm.emailCodeLiveData.observe(viewLifecycleOwner) { result ->
            handleResult(result, true)
            if (result is Result.Success) {
                startGetVerifCodeCountDown()
            }
        }

        vm.checkRegCodeLiveData.observe(viewLifecycleOwner) { result ->
            handleResult(result)
            if (result is Result.Success) {
                // Hand "email,verificationCode" over to the password step
                val res = binding.editEmail.getTextNotNull() + "," + binding.editVerifCode.getTextNotNull()
                // Both fields are read when the result arrives, not when the check was sent.
                FlowBus.with<String>("reg_param").post(viewLifecycleOwner.lifecycleScope, res)
            }
        }
    }

    private fun startGetVerifCodeCountDown() {
        // Locks the resend button for 60 seconds. One block disables it, another labels it with
        // the seconds left on each tick, and the block that restores the label re-enables it at
        // the end.
        launchCountDown(60, {
            binding.btnGetVerifCode.isEnabled = false
        }, {
            binding.btnGetVerifCode.setText(R.string.get_verification_code)
            binding.btnGetVerifCode.isEnabled = true
        }, {
            binding.btnGetVerifCode.text = getString(R.string.retry_after_seconds, it.toInt())
        });
    }

    override fun addToBackStack() = false
}

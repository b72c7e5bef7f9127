/*
 * Drives the email-verification step of password retrieval: the user enters an email, requests a
 * code, then submits the email and code together. Both buttons route through onClick to
 * LoginViewModel calls, and the results come back through two LiveData observers set up in
 * observerLiveData. A successful code request starts a countdown that disables the request button.
 * A successful check posts the email and code as one comma-joined string on the FlowBus channel
 * "retrieve_param".
 */
package com.jaltanex.nev.battery.test.view.ui.user.retrieve_password

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.ui.fragment.launchCountDown
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentVerifyEmailBinding
import com.jaltanex.nev.battery.test.vm.LoginViewModel

class VerifyEmailFragment : BaseVMFragment<FragmentVerifyEmailBinding, LoginViewModel>(),
    View.OnClickListener {
    override fun getLayoutId() = R.layout.fragment_verify_email

    override fun providerViewModelFactory(): ViewModelProvider.Factory =
        LoginViewModel.Factory()

    override fun initView() {
        super.initView()
        binding.btnGetVerifCode.setOnClickListener(this)
        binding.btnNextStep.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Views are compared with the binding's two buttons, so a click from any other view does
        // nothing.
        when (v) {
            binding.btnGetVerifCode -> {
                getVerifCode()
            }
            binding.btnNextStep -> {
                nextStep()
            }
        }
    }


    private fun getVerifCode() {
        // If viewModel is null, the request is skipped without notice; the email is read from the
        // field at click time.
        viewModel?.getEmailCode(
            context = mContext,
            email = binding.editEmail.getTextNotNull()
        )
    }

    private fun nextStep() {
        viewModel?.checkRetrieveEmailCode(
            context = mContext,
            email = binding.editEmail.getTextNotNull(),
            code = binding.editVerifCode.getTextNotNull()
        )
    }

    override fun addToBackStack(): Boolean {
        return false
    }

    override fun observerLiveData(vm: LoginViewModel) {
        super.observerLiveData(vm)
        // Both observers are tied to viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed.
        vm.emailCodeLiveData.observe(viewLifecycleOwner) { result ->
            handleResult(
                result = result,
                successToast = true
            )
            if (result is Result.Success) {
                startGetVerifCodeCountDown()
            }
        }
        vm.checkRetrieveCodeLiveData.observe(viewLifecycleOwner) { result ->
            handleResult(result = result)
            if (result is Result.Success) {
                FlowBus.with<String>("retrieve_param").post(
                    viewLifecycleOwner.lifecycleScope,
                    "${binding.editEmail.getTextNotNull()},${binding.editVerifCode.getTextNotNull()}"
                )
            }
        }

    }

    private fun startGetVerifCodeCountDown() {
        // The time passed is 60, and each tick's value is shown on the button as whole seconds.
        // The button stays disabled until onComplete restores its label and enables it.
        launchCountDown(
            time = 60,
            onStart = {
                binding.btnGetVerifCode.isEnabled = false
            },
            onComplete = {
                binding.btnGetVerifCode.setText(R.string.get_verification_code)
                binding.btnGetVerifCode.isEnabled = true
            },
            onNext = {
                val seconds = it.toInt()
                binding.btnGetVerifCode.text = getString(R.string.retry_after_seconds, seconds)
            }
        )
    }
}

/*
 * Lets the user set a new password during password recovery, for an email and verification code
 * passed in through the fragment's arguments. newInstance and readArgument share the "email" and
 * "verif_code" keys, and resetPassword sends both values with the two password texts to
 * LoginViewModel. Each eye icon toggles masking of one field. On a Success from
 * retrievePwdLiveData, a success dialog is shown that cannot be cancelled and has only a positive
 * button. Pressing that button posts the email on the FlowBus "email" topic and then asks the
 * parent fragment to go back.
 */
package com.jaltanex.nev.battery.test.view.ui.user.retrieve_password

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.tool.hideText
import com.jaltanex.lib.mvvm.tool.showText
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentResetPasswordBinding
import com.jaltanex.nev.battery.test.vm.LoginViewModel

class ResetPasswordFragment : BaseVMFragment<FragmentResetPasswordBinding, LoginViewModel>(), View.OnClickListener {

    /**
     * Both fields stay empty if the matching argument is absent, since orEmpty maps a null lookup
     * to "".
     */
    private var email: String = ""
    private var verifCode: String = ""

    companion object {
        /**
         * The keys written here must be the ones readArgument reads back.
         */
        fun newInstance(email: String, verifCode: String): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val bundle = Bundle()
            bundle.putString("email", email)
            bundle.putString("verif_code", verifCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reset_password
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return LoginViewModel.Factory()
    }

    override fun readArgument(args: Bundle) {
        email = args.getString("email").orEmpty()
        verifCode = args.getString("verif_code").orEmpty()
    }

    override fun initView() {
        super.initView()

        binding.editPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.editConfirmPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.eye1.setOnClickListener(this)
        binding.eye2.setOnClickListener(this)
        binding.btnReset.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v) {
            // The icon's isSelected flag tracks visibility: it starts false while the field is
            // masked, so the first tap reveals the text and the second masks it.
            binding.eye1 -> {
                binding.eye1.isSelected = !binding.eye1.isSelected
                if (binding.eye1.isSelected) {
                    binding.editPwd.showText()
                } else {
                    binding.editPwd.hideText()
                }
            }
            binding.eye2 -> {
                binding.eye2.isSelected = !binding.eye2.isSelected
                if (binding.eye2.isSelected) {
                    binding.editConfirmPwd.showText()
                } else {
                    binding.editConfirmPwd.hideText()
                }
            }
            binding.btnReset -> {
                resetPassword()
            }
        }
    }

    private fun resetPassword() {
        // Nothing happens if viewModel is null. Both texts are passed as typed, so checking that
        // they match is left to the view model.
        viewModel?.resetPassword(mContext, email, verifCode, binding.editPwd.getTextNotNull(), binding.editConfirmPwd.getTextNotNull())
    }

    override fun observerLiveData(vm: LoginViewModel) {
        super.observerLiveData(vm)
        vm.retrievePwdLiveData.observe(viewLifecycleOwner) {
            // Unlike the sign-up screen, handleResult is called here with no second argument.
            handleResult(it)
            if (it is Result.Success) {
                // cancelable(false) together with the hidden negative button leaves the positive
                // button as the only way out of the dialog.
                TopicDialog(mContext, DialogTopic.SUCCESS)
                    .setMessage(R.string.modify_success_please_login_again)
                    .hideNegativeBtn(true)
                    .setPositiveButtonListener {
                        // The email is posted before navigating back, so the "email" topic
                        // receives it first. The safe cast means that if the parent is not a
                        // BaseTitleFragment, no back navigation happens.
                        FlowBus.with<String>("email").post(viewLifecycleOwner.lifecycleScope, email)
                        (parentFragment as? BaseTitleFragment<*, *>)?.backToPrevious()
                    }
                    .cancelable(false)
                    .show()
            }
        }
    }

    override fun addToBackStack(): Boolean {
        return false
    }

}

/*
 * Collects a new password and its confirmation to finish sign-up, for an email and verification
 * code handed over through the fragment's arguments. newInstance stores both values under "email"
 * and "verif_code", and readArgument reads them back into fields that register forwards to
 * LoginViewModel together with both password texts. The two eye icons each toggle masking of one
 * field, and the sign-up button sends the request. When regLiveData delivers a Success,
 * MainActivity is started and the host activity is finished.
 */
package com.jaltanex.nev.battery.test.view.ui.user.register

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.tool.hideText
import com.jaltanex.lib.mvvm.tool.showText
import com.jaltanex.lib.mvvm.view.ui.activity.startActivity
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentSetPasswordBinding
import com.jaltanex.nev.battery.test.model.User
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.vm.LoginViewModel

class SetPasswordFragment : BaseVMFragment<FragmentSetPasswordBinding, LoginViewModel>(), View.OnClickListener {

    /**
     * Both fields stay empty when an argument is missing, because orEmpty turns a null lookup into
     * "".
     */
    private var email: String = ""
    private var verifCode: String = ""

    companion object {
        /**
         * The bundle keys written here must match the ones readArgument reads, or the fields
         * silently stay empty.
         */
        fun newInstance(email: String, verifCode: String): SetPasswordFragment {
            val fragment = SetPasswordFragment()
            val bundle = Bundle()
            bundle.putString("email", email)
            bundle.putString("verif_code", verifCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_set_password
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

        // Both fields start masked, which matches the eye icons starting unselected.
        binding.editPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.editConfirmPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.ivEye1.setOnClickListener(this)
        binding.ivEye2.setOnClickListener(this)
        binding.btnSignUp.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v) {
            // The icon's isSelected flag doubles as the visibility state: the first tap selects it
            // and reveals the text, and the second tap masks it again.
            binding.ivEye1 -> {
                binding.ivEye1.isSelected = !binding.ivEye1.isSelected
                if (binding.ivEye1.isSelected) {
                    binding.editPwd.showText()
                } else {
                    binding.editPwd.hideText()
                }
            }
            binding.ivEye2 -> {
                binding.ivEye2.isSelected = !binding.ivEye2.isSelected
                if (binding.ivEye2.isSelected) {
                    binding.editConfirmPwd.showText()
                } else {
                    binding.editConfirmPwd.hideText()
                }
            }
            binding.btnSignUp -> {
                register()
            }
        }
    }

    private fun register() {
        // Nothing is sent if viewModel is null. The fourth argument is always an empty string, and
        // the two password texts go through unchecked, so any match or length check happens in the
        // view model.
        viewModel?.register(mContext, email, verifCode, "", binding.editPwd.getTextNotNull(), binding.editConfirmPwd.getTextNotNull())
    }

    override fun observerLiveData(vm: LoginViewModel) {
        super.observerLiveData(vm)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed,
        // even if the fragment instance lives on.
        vm.regLiveData.observe(viewLifecycleOwner) {
            handleResult(it, true)
            if (it is Result.Success) {
                // Only Success navigates. Finishing the activity afterwards keeps the back button
                // from returning to this screen.
                startActivity(MainActivity::class.java)
                activity?.finish()
            }
        }
    }

    override fun addToBackStack(): Boolean {
        return false
    }

}

/*
 * Login screen that collects email and password, toggles password visibility, remember-password
 * and agreement flags, and links to the privacy, register and password-recovery screens. Clicks
 * from the views and from the spannable texts all go through one onClick. The login button passes
 * the current field values and flags to LoginViewModel.login. observerLiveData prefills the email
 * field from the FlowBus "email" key. On a successful login result, it opens MainActivity and
 * finishes the host activity.
 */
package com.jaltanex.nev.battery.test.view.ui.user

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.tool.hideText
import com.jaltanex.lib.mvvm.tool.showText
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentLoginBinding
import com.jaltanex.nev.battery.test.tools.SpannableUtils
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.view.ui.web.WebActivity
import com.jaltanex.nev.battery.test.vm.LoginViewModel

class LoginFragment : BaseTitleFragment<FragmentLoginBinding, LoginViewModel>(), View.OnClickListener {

    override fun getLayoutId() = R.layout.fragment_login

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return LoginViewModel.Factory()
    }

    override fun initView() {
        // This fragment is passed as the listener for the privacy and register texts, so their
        // clicks reach onClick under tvPrivacy and btnReg.
        SpannableUtils.privacyProtocol(mContext, binding.tvPrivacy, this@LoginFragment)
        SpannableUtils.registerNow(mContext, binding.btnReg, this@LoginFragment)
        // Binds the current logged-in user, which may be null, to the layout.
        binding.user = UserMgr.instance.loginUser
        // The password starts masked; ivEye switches it between masked and shown.
        binding.editPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.ivEye.setOnClickListener(this)
        binding.layRememberPwd.setOnClickListener(this)
        binding.btnForgotPwd.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.agree.setOnClickListener(this)
    }

    override fun hideTitleBar() = true

    override fun onClick(v: View) {
        when (v) {
            binding.tvPrivacy -> {
                // The page title is the privacy agreement string with 《, 》 and double quotes
                // removed. The URL comes from the app channel for the current language and is null
                // when no channel is set.
                WebActivity.start(
                    mContext, getString(R.string.user_privacy_agreement).replace(
                        "《", ""
                    ).replace(
                        "》", ""
                    ).replace(
                        "\"", ""
                    ), BaseApplication.instance.appChannel?.privacyAgreementUrl(DataStore.currentLang)
                )
            }
            binding.btnReg -> {
                showFragment(RegisterFragment())
            }
            binding.ivEye -> {
                // ivEye's selected state alone decides visibility: selected shows the text,
                // unselected masks it.
                binding.ivEye.isSelected = !binding.ivEye.isSelected
                if (binding.ivEye.isSelected) {
                    binding.editPwd.showText()
                } else {
                    binding.editPwd.hideText()
                }
            }
            binding.layRememberPwd -> {
                // Remember-password and agreement exist only as view selected states and are read
                // when login runs.
                binding.ivSavePwd.isSelected = !binding.ivSavePwd.isSelected
            }
            binding.btnForgotPwd -> {
                showFragment(RetrievePwdFragment())
            }
            binding.agree -> {
                binding.agree.isSelected = !binding.agree.isSelected
            }
            binding.btnLogin -> {
                login()
            }
        }
    }

    private fun login() {
        // The selected states of ivSavePwd and agree become the remember and agreement arguments.
        viewModel?.login(
            mContext,
            binding.editEmail.getTextNotNull(),
            binding.editPwd.getTextNotNull(),
            binding.ivSavePwd.isSelected,
            binding.agree.isSelected
        )
    }

    override fun observerLiveData(vm: LoginViewModel) {
        super.observerLiveData(vm)
        // Fills the email field whenever a string is posted under "email", for as long as the view
        // lifecycle lasts.
        FlowBus.with<String>("email").register(viewLifecycleOwner) {
            binding.editEmail.setText(it)
        }
        vm.loginLiveData.observe(viewLifecycleOwner) {
            // Every result goes through handleResult first. Only Result.Success navigates, and it
            // replaces the host activity with MainActivity.
            handleResult(it)
            if (it is Result.Success) {
                activity?.run {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}

/*
 * A settings page for changing the password through UserViewModel. It masks the old, new and
 * confirm fields and, on save, passes their text to changePassword. It then watches
 * changePwdLiveData: every result goes to handleResult, and a success also opens a dialog that
 * can't be dismissed and that signs the user out.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentPasswordBinding
import com.jaltanex.nev.battery.test.vm.UserViewModel

class PasswordFragment : BaseTitleFragment<FragmentPasswordBinding, UserViewModel>()
    , View.OnClickListener{

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.modify_password)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_password
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return UserViewModel.Factory()
    }

    override fun initView() {
        super.initView()
        // All three fields use the shared PasswordTransformationMethod instance, so typed
        // characters are hidden.
        binding.editPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.editConfirmPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.editOldPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v){
            binding.btnSave ->{
                // The argument order is old, new, confirm. If viewModel is null, the safe call
                // skips the request and the click does nothing.
                viewModel?.changePassword(
                    mContext,
                    binding.editOldPwd.getTextNotNull(),
                    binding.editPwd.getTextNotNull(),
                    binding.editConfirmPwd.getTextNotNull(),
                )
            }
        }
    }

    override fun observerLiveData(vm: UserViewModel) {
        super.observerLiveData(vm)
        // Observed with viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        // handleResult runs before the success check, for every result type.
        vm.changePwdLiveData.observe(viewLifecycleOwner){
            handleResult(it)
            // After a successful change the user has to sign in again
            if (it is Result.Success){
                // The dialog hides the negative button and sets cancelable(false), so the only way
                // out is the positive button, which calls signOut.
                TopicDialog(mContext, DialogTopic.SUCCESS)
                    .setMessage(R.string.modify_success_please_login_again)
                    .hideNegativeBtn(true)
                    .setPositiveButtonListener {
                        UserMgr.instance.signOut(requireActivity())
                    }
                    .cancelable(false)
                    .show()
            }
        }
    }


}

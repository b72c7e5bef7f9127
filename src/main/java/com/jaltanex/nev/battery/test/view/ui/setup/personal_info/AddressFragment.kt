/*
 * Edits the logged-in user's contact address. initView fills the text box from UserMgr's login
 * user and hooks up the save button. A click sends the text to UserViewModel.modifyUserInfo,
 * tagged ADDRESS. The observer on modifyUserInfoLiveData passes every result to handleResult. On
 * success it posts ADDRESS on the "personal_info" FlowBus channel and goes back to the previous
 * page.
 */
package com.jaltanex.nev.battery.test.view.ui.setup.personal_info

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentAddressBinding
import com.jaltanex.nev.battery.test.vm.UserViewModel

class AddressFragment : BaseTitleFragment<FragmentAddressBinding, UserViewModel>(),
    View.OnClickListener {

    override fun getPageTitle(context: Context) = context.getString(R.string.contact_address)

    override fun getLayoutId() = R.layout.fragment_address

    override fun providerViewModelFactory() = UserViewModel.Factory()

    override fun initView() {
        super.initView()

        // Starts from the stored address, so the user edits the current value instead of typing it
        // again.
        binding.edit.setText(UserMgr.getInstance().loginUser?.address)

        binding.btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        //保存
        if (v == binding.btnSave) {
            // viewModel is nullable, so a click before it exists does nothing.
            viewModel?.modifyUserInfo(mContext, PersonalInfo.ADDRESS, binding.edit.getTextNotNull())
        }
    }

    override fun observerLiveData(vm: UserViewModel) {
        super.observerLiveData(vm)

        vm.modifyUserInfoLiveData.observe(viewLifecycleOwner) {
            // Each result reaches handleResult; only a success goes on to the notify-and-leave
            // steps below.
            handleResult(it, true)

            if (it is Result.Success) {
                // The channel name must match the one PersonalInfoFragment registers on. That page
                // re-reads the address from UserMgr, so it only shows the new text if the login
                // user already holds it.
                FlowBus.with<Int>("personal_info")
                    .post(viewLifecycleOwner.lifecycleScope, PersonalInfo.ADDRESS)

                backToPrevious()
            }
        }
    }
}

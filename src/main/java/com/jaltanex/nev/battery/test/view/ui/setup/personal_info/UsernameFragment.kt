/*
 * Edits the logged-in user's username. initView fills the text box from UserMgr and wires the save
 * button. A click sends the text to UserViewModel.modifyUserInfo, tagged USERNAME. The observer on
 * modifyUserInfoLiveData gives every result to handleResult. On success it posts USERNAME on the
 * "personal_info" FlowBus channel, so the profile page refreshes that row, and then goes back.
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
import com.jaltanex.nev.battery.test.databinding.FragmentUsernameBinding
import com.jaltanex.nev.battery.test.vm.UserViewModel

class UsernameFragment : BaseTitleFragment<FragmentUsernameBinding, UserViewModel>(),
    View.OnClickListener {

    override fun getPageTitle(context: Context) = context.getString(R.string.username)

    override fun getLayoutId() = R.layout.fragment_username

    override fun providerViewModelFactory() = UserViewModel.Factory()

    override fun initView() {
        super.initView()

        // Prefilled with the current username so an unchanged save resends the same value.
        binding.edit.setText(UserMgr.getInstance().loginUser?.username)

        binding.btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        //保存
        if (v == binding.btnSave) {
            // USERNAME selects the field to change. Nothing happens if viewModel is null.
            viewModel?.modifyUserInfo(mContext, PersonalInfo.USERNAME, binding.edit.getTextNotNull())
        }
    }

    override fun observerLiveData(vm: UserViewModel) {
        super.observerLiveData(vm)

        vm.modifyUserInfoLiveData.observe(viewLifecycleOwner) {
            // Every result, failed or not, goes through handleResult first.
            handleResult(it, true)

            if (it is Result.Success) {
                // The post runs in this view's lifecycleScope. The receiver then reads the
                // username from UserMgr, not from this text box.
                FlowBus.with<Int>("personal_info")
                    .post(viewLifecycleOwner.lifecycleScope, PersonalInfo.USERNAME)

                backToPrevious()
            }
        }
    }
}

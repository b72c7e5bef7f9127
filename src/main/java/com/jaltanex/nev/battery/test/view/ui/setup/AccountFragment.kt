/*
 * A settings page that shows the signed-in user's account email and uses a UserViewModel built by
 * UserViewModel.Factory. initView fills the email from UserMgr and registers this fragment as the
 * click listener for the modify button, so all clicks come through onClick.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import android.content.Context
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentAccountBinding
import com.jaltanex.nev.battery.test.vm.UserViewModel

class AccountFragment : BaseTitleFragment<FragmentAccountBinding, UserViewModel>()
    , View.OnClickListener{

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.account)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return UserViewModel.Factory()
    }

    override fun initView() {
        super.initView()
        // loginUser is null-safe here: with no signed-in user, the label is set to null rather
        // than throwing.
        binding.tvAccount.text = UserMgr.instance.loginUser?.email
        binding.btnModify.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v){
            binding.btnModify ->{
            }
        }
    }


}

/*
 * Hosts password recovery in a child container, starting on the email verification step. A
 * listener on the "retrieve_param" FlowBus key is registered against the view lifecycle. Each
 * string it receives is split at the comma, and a reset-password page built from the first two
 * parts replaces the current step.
 */
package com.jaltanex.nev.battery.test.view.ui.user

import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentRetrievePwdBinding
import com.jaltanex.nev.battery.test.view.ui.user.retrieve_password.ResetPasswordFragment
import com.jaltanex.nev.battery.test.view.ui.user.retrieve_password.VerifyEmailFragment

class RetrievePwdFragment : BaseTitleFragment<FragmentRetrievePwdBinding, BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_retrieve_pwd
    }

    override fun getChildFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun initView() {
        super.initView()
        showChildFragment(VerifyEmailFragment())

        FlowBus.with<String>("retrieve_param").register(viewLifecycleOwner) {
            val array = it.split(",")

            showChildFragment(ResetPasswordFragment.newInstance(array[0], array[1]))
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }
}

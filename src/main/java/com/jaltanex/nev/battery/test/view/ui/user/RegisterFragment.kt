/*
 * Hosts the two-step sign-up flow in a child container. It first shows the email-and-code step. It
 * then waits for a comma-joined string on the "reg_param" FlowBus key, which EmailRegFragment
 * posts once the code check succeeds. When one arrives, it swaps in the password step built from
 * those two values.
 */
package com.jaltanex.nev.battery.test.view.ui.user

import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentRegisterBinding
import com.jaltanex.nev.battery.test.view.ui.user.register.EmailRegFragment
import com.jaltanex.nev.battery.test.view.ui.user.register.SetPasswordFragment

class RegisterFragment : BaseTitleFragment<FragmentRegisterBinding, BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_register
    }

    override fun getChildFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun initView() {
        showChildFragment(EmailRegFragment())

        // Payload is "email,verificationCode"
        FlowBus.with<String>("reg_param").register(viewLifecycleOwner) {
            // Splitting yields [email, code]; a payload without a comma leaves array[1] out of
            // range.
            val array = it.split(",")

            showChildFragment(SetPasswordFragment.newInstance(array[0], array[1]))
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }
}

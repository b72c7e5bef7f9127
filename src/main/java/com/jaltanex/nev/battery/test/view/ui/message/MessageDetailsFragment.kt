/*
 * Declares a titled fragment that uses the message-details layout and no view model class. It adds
 * nothing to the base fragment beyond its layout id.
 */
package com.jaltanex.nev.battery.test.view.ui.message

import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentMessageDetailsBinding

class MessageDetailsFragment : BaseTitleFragment<FragmentMessageDetailsBinding, BaseViewModel>() {


    override fun getLayoutId(): Int = R.layout.fragment_message_details

    override fun getViewModelClass(): Class<BaseViewModel>? = null
}

/*
 * Shows a loading layout whose message text comes from the fragment arguments. newInstance stores
 * the optional message, and initView copies it into the binding only when it is non-null.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import android.os.Bundle
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentLoadingBinding

class LoadingFragment : BaseViewBindingFragment<FragmentLoadingBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_loading
    }

    override fun initView() {
        if (arguments != null) {
            val message = arguments?.getString(KEY_MESSAGE)
            message?.let {
                binding.message.text = it
            }
        }
    }


    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance(message: String? = null): LoadingFragment {
            val fragment = LoadingFragment()
            val args = Bundle()
            // A null message is still put under the key, so initView finds no text and leaves the
            // layout's own text as it is.
            args.putString(KEY_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }
}

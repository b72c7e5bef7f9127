/*
 * Shows the final success page of the binding flow. Its back-to-home button posts true on the
 * "binding_success" channel and then finishes the hosting activity.
 */
package com.jaltanex.nev.battery.test.view.ui.bind_vehicle

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentBindingSuccessBinding

/**
 * 绑定成功
 */
class BindingSuccessFragment : BaseViewBindingFragment<FragmentBindingSuccessBinding>(), View.OnClickListener {

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.bind_vehicle)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_binding_success

    }

    override fun initView() {
        super.initView()
        binding.btnBackToHome.setOnClickListener(this)
    }

    override fun addToBackStack(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // Only btnBackToHome is given this listener in initView, so clicks from any other view are
        // ignored.
        if (v == binding.btnBackToHome) {
            // The post is sent before the activity finishes.
            FlowBus.with<Boolean>("binding_success").post(viewLifecycleOwner.lifecycleScope, true)
            activity?.finish()
        }
    }

}

/*
 * A settings page for choosing metric or imperial units. The current choice starts from
 * DataStore.unit and lives in the binding. Each tap also posts the new value on the FlowBus "unit"
 * channel so listeners update right away. The value is written to DataStore only when the view is
 * released.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import android.content.Context
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentUnitBinding

class UnitFragment : BaseTitleFragment<FragmentUnitBinding, BaseViewModel>()
    , View.OnClickListener {

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.unit)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_unit
    }

    override fun initView() {
        super.initView()
        binding.setUnit(DataStore.unit)
        binding.metric.setOnClickListener(this)
        binding.imperial.setOnClickListener(this)
    }

    // 0 = metric, 1 = imperial
    override fun onClick(v: View?) {
        when(v){
            // Tapping the option that is already selected still posts the value again.
            binding.metric -> setUnit(0)
            binding.imperial -> setUnit(1)
        }
    }

    private fun setUnit(unit: Int){
        binding.setUnit(unit)
        // Posted in the view's lifecycleScope, so the post is tied to this fragment's view
        // lifetime.
        FlowBus.with<Int>("unit").post(viewLifecycleOwner.lifecycleScope, unit)
    }

    override fun releaseView() {
        // The unit is saved only when the binding holds a non-null value, and before
        // super.releaseView() runs.
        binding.getUnit()?.apply {
            DataStore.saveUnit(this)
        }
        super.releaseView()
    }

    /**
     * Returns null: the page uses no view model of its own.
     */
    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }


}

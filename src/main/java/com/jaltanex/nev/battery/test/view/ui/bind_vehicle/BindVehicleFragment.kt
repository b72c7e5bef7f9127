/*
 * Runs a three-step vehicle binding flow by showing one child fragment per step in the fragment
 * container and lighting the step indicators up to the current step. The starting step arrives in
 * the arguments bundle, and initView raises it to at least CONNECT_VCI. The fragment then listens
 * on the "back_to_previous" bus channel. On back press it either posts "binding_success" when the
 * success page is showing or closes the VCI link.
 */
package com.jaltanex.nev.battery.test.view.ui.bind_vehicle

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentBindVehicleBinding
import com.welrorel.vcilink.vcimanager.LinkManager

/**
 * 绑定车辆
 */
class BindVehicleFragment : BaseTitleFragment<FragmentBindVehicleBinding, BaseViewModel>() {

    /**
     * 当前步骤
     */
    @BindVehicleStep
    private var currStep = 0

    companion object {
        /** 当前步骤 */
        private const val KEY_STEP = "step"

        /**
         * 获取BindVehicleFragment实例
         * [step] 开始步骤
         */
        fun newInstance(@BindVehicleStep step: Int): BindVehicleFragment {
            // The step is stored under KEY_STEP so that readArgument can restore it into currStep.
            val fragment = BindVehicleFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_STEP, step)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.bind_vehicle)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bind_vehicle
    }

    override fun getChildFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun readArgument(args: Bundle) {
        // Bundle.getInt returns 0 when the key is absent, and initView then raises that value to
        // CONNECT_VCI.
        currStep = args.getInt(KEY_STEP)
    }

    override fun initView() {
        super.initView()
        // For example, a stored step of 0 or 1 starts at CONNECT_VCI (1), while a stored step of 3
        // opens the DONE page directly.
        nextStep(if (currStep <= BindVehicleStep.CONNECT_VCI) BindVehicleStep.CONNECT_VCI else currStep)

        // Any post on this channel sends the flow back through backToPrevious.
        FlowBus.with<String>("back_to_previous").register(viewLifecycleOwner) {
            backToPrevious()
        }
    }

    /**
     * 进入指定的下一个步骤
     */
    fun nextStep(@BindVehicleStep step: Int, args: Bundle? = null) {
        val fragment = createFragment(step, args)
        // An unknown step produces no fragment, so currStep, the indicators and the shown child
        // all stay as they were.
        if (null != fragment) {
            currStep = step
            updateUI(step)
            showChildFragment(fragment)
        }
    }

    /**
     * 创建指定步骤的Fragment
     */
    private fun createFragment(@BindVehicleStep step: Int, args: Bundle? = null): IFragment? {
        val fragment = when (step) {
            BindVehicleStep.CONNECT_VCI -> ConnectVciFragment()       // 当前为连接车辆步骤
            BindVehicleStep.ASSOCIATE_VEHICLE -> AssociateVehicleFragment()  //当前为关联车辆步骤
            BindVehicleStep.DONE -> BindingSuccessFragment()          // 当前为绑定成功步骤
            else -> null
        }
        // 设置 Fragment 参数
        fragment?.arguments = args
        return fragment
    }

    /**
     * 更新UI
     */
    private fun updateUI(@BindVehicleStep step: Int) {
        // The indicators are cumulative and are only ever switched on. Moving to ASSOCIATE_VEHICLE
        // (2) activates indicators 1 and 2, and a later smaller step never deactivates them.
        if (step >= BindVehicleStep.CONNECT_VCI) {
            binding.stepFlag1.isActivated = true
            binding.stepText1.isActivated = true
        }
        if (step >= BindVehicleStep.ASSOCIATE_VEHICLE) {
            binding.stepFlag2.isActivated = true
            binding.stepText2.isActivated = true
        }
        if (step >= BindVehicleStep.DONE) {
            binding.stepFlag3.isActivated = true
            binding.stepText3.isActivated = true
        }
    }

    /**
     * 返回键处理
     */
    override fun onBackPressed(): Boolean {
        // The success page gets the same "binding_success" signal as its own button. Both branches
        // return false.
        return if (currChildFragment is BindingSuccessFragment) {
            FlowBus.with<Boolean>("binding_success").post(viewLifecycleOwner.lifecycleScope, true)
            false
        } else {
            // 关闭连接
            LinkManager.get().link?.close()
            false
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }
}

/*
 * Home screen that asks FcarViewModel for the current vehicle and swaps its child container
 * between NoVehicleFragment and DetectFragment depending on the answer. The request is made on
 * lazyLoad, on the retry button and after a binding_success event. An unbind_success event
 * switches straight to NoVehicleFragment without a request. A failed request shows the error
 * layout with a message, and the retry button hides it again before asking once more.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.okhttp.api.ApiExceptionUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentFcarBinding
import com.jaltanex.nev.battery.test.view.ui.message.MessageCenterActivity
import com.jaltanex.nev.battery.test.view.ui.my_vehicle.NoVehicleFragment
import com.jaltanex.nev.battery.test.vm.FcarViewModel

/**
 * 首页,主要用以判断是否已绑车
 */
class FcarFragment : BaseVMFragment<FragmentFcarBinding, FcarViewModel>(), View.OnClickListener {

    override fun supportTitleMenu(): Array<TitleBarMenuBean>? {
        // Menu id 5 is the one onTitleBarMenuClick handles to open the message center.
        return arrayOf(TitleBarMenuBean(5, 1, R.mipmap.ic_message))
    }

    override fun getLayoutId() = R.layout.fragment_fcar

    override fun providerViewModelFactory(): ViewModelProvider.Factory = FcarViewModel.Factory()

    override fun getChildFragmentContainerId() = R.id.fragment_container

    override fun initView() {
        super.initView()
        binding.btnRetry.setOnClickListener(this)
    }

    override fun onTitleBarMenuClick(menuId: Int): Boolean {
        // Returning true marks the click as handled; any other id goes to the base class.
        if (menuId == 5){
            startActivity(Intent(mContext,MessageCenterActivity::class.java))
            return true
        }
        return super.onTitleBarMenuClick(menuId)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnRetry -> {
                // Hidden before the new request; the observer shows it again only if this request
                // fails too.
                binding.layError.visibility = View.GONE
                viewModel?.getCurrentVehicle(mContext)
            }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        viewModel?.getCurrentVehicle(mContext)
    }

    override fun observerLiveData(vm: FcarViewModel) {
        super.observerLiveData(vm)

        FlowBus.with<Boolean>("binding_success").register(viewLifecycleOwner) {
            // Removes the no-vehicle screen, if it is showing, before reloading, since a
            // successful result with data adds DetectFragment.
            if (currChildFragment?.javaClass?.name == NoVehicleFragment::class.java.name) {
                removeFragment(currChildFragment!!)
            }
            viewModel?.getCurrentVehicle(mContext)
        }

        FlowBus.with<Boolean>("unbind_success").register(viewLifecycleOwner) {
            // Drops the detection screen if it is showing, then shows the no-vehicle screen
            // without a new request.
            if (currChildFragment?.javaClass?.name == DetectFragment::class.java.name) {
                removeFragment(currChildFragment!!)
            }
            showChildFragment(NoVehicleFragment())
        }

        vm.currVehicleLiveData.observe(viewLifecycleOwner) {
            // handleResult runs for every result before the branching below.
            handleResult(it)
            when (it) {
                is Result.Success -> {
                    // A null or empty data value counts as no bound vehicle. The class-name check
                    // below avoids adding a second NoVehicleFragment when one is already shown.
                    if (it.data.isNullOrEmpty()) {
                        // 是否当前显示的未绑车的fragment
                        if (currChildFragment?.javaClass?.name != NoVehicleFragment::class.java.name) {
                            showChildFragment(NoVehicleFragment())
                        }
                    } else {
                        // Posts false on update_current_vehicle before DetectFragment is shown,
                        // for any listener on that key.
                        FlowBus.with<Boolean>("update_current_vehicle")
                            .post(viewLifecycleOwner.lifecycleScope, false)
                        showChildFragment(DetectFragment())
                    }
                }
                is Result.BizError -> {
                    binding.layError.visibility = View.VISIBLE
                    binding.tvErrMsg.text = it.errMsg
                }
                is Result.Exception -> {
                    binding.layError.visibility = View.VISIBLE
                    binding.tvErrMsg.text = ApiExceptionUtils.getMessage(mContext, it.t)
                }
                else -> {}
            }
        }
    }
}

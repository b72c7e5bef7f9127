/*
 * Shown when no vehicle is bound. It offers a bind button that calls requestPermission(6), and its
 * scanNearbyBLeDevice override opens BindVehicleActivity. Whether the title bar shows comes from
 * the hide_toolbar argument that readArgument reads, and newInstance is what puts that argument in
 * place.
 */
package com.jaltanex.nev.battery.test.view.ui.my_vehicle

import android.content.Context
import android.os.Bundle
import android.view.View
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentNoVehicleBinding
import com.jaltanex.nev.battery.test.view.ui.bind_vehicle.BindVehicleActivity

class NoVehicleFragment : BaseTitleFragment<FragmentNoVehicleBinding, BaseViewModel>(),
    View.OnClickListener {

    companion object {
        private const val KEY_HIDE_TOOLBAR = "hide_toolbar"
        fun newInstance(hideToolbar: Boolean): NoVehicleFragment {
            val fragment = NoVehicleFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_HIDE_TOOLBAR, hideToolbar)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Defaults to true, and readArgument also falls back to true when the key is missing, so
     * without it the title bar stays hidden.
     */
    private var hideToolbar = true

    override fun hideTitleBar(): Boolean {
        return hideToolbar
    }

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.my_vehicle)
    }

    override fun readArgument(args: Bundle) {
        hideToolbar = args.getBoolean(KEY_HIDE_TOOLBAR, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_no_vehicle
    }

    override fun initView() {
        super.initView()
        // Visibility is set here directly as well as reported through hideTitleBar. When titleBar
        // is null, this step is skipped.
        titleBar?.visibility = if (hideToolbar) View.GONE else View.VISIBLE
        binding.btnBindVehicle.setOnClickListener(this)
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnBindVehicle -> {
                requestPermission(6)
            }
        }
    }

    override fun scanNearbyBLeDevice(): Boolean {
        // Opens the bind screen and reports true. MyVehicleActivity finishes itself once
        // binding_success is posted.
        BindVehicleActivity.start(mContext)
        return true
    }
}

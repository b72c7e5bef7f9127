/*
 * Builds the personal settings screen, showing the username, unit and language, and routes each
 * row click to a SetupActivity mode or another screen. On every resume it asks ToolViewModel for
 * the cache size. The observer stores that size in totalCacheSize and in the cache row, and
 * clearCache reads it to decide whether to offer clearing. FlowBus "personal_info" and "unit"
 * events refresh the username and unit shown here after they are changed elsewhere.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.activity.showDialogFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.language.LangHelper
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentMeBinding
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackListActivity
import com.jaltanex.nev.battery.test.view.ui.firmware.RestoreTipsDialogFragment
import com.jaltanex.nev.battery.test.view.ui.message.MessageCenterActivity
import com.jaltanex.nev.battery.test.view.ui.my_vehicle.MyVehicleActivity
import com.jaltanex.nev.battery.test.view.ui.setup.SetupActivity
import com.jaltanex.nev.battery.test.view.ui.upgrade.UpgradeCenterActivity
import com.jaltanex.nev.battery.test.vm.ToolViewModel
import com.welrorel.vcilink.vcimanager.LinkManager

class MeFragment : BaseVMFragment<FragmentMeBinding, ToolViewModel>(), View.OnClickListener {
    /**
     * Last cache size reported by the view model. It stays 0 until the first successful result, so
     * a cache click does nothing before then.
     */
    private var totalCacheSize: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun supportTitleMenu(): Array<TitleBarMenuBean>? {
        return arrayOf(TitleBarMenuBean(5, 1, R.mipmap.ic_message))
    }
    override fun providerViewModelFactory(): ViewModelProvider.Factory? {
        return ToolViewModel.Factory()
    }

    override fun initView() {
        super.initView()
        setUsername()
        setUnit(DataStore.unit)
        binding.language.value = LangHelper.getLangName(DataStore.currentLang)
        binding.avatar.setOnClickListener(this)
        binding.myVehicle.setOnClickListener(this)
        binding.upgradeCenter.setOnClickListener(this)
        binding.firmwareRepair.setOnClickListener(this)
        binding.account.setOnClickListener(this)
        binding.password.setOnClickListener(this)
        binding.backup.setOnClickListener(this)
        binding.unit.setOnClickListener(this)
        binding.language.setOnClickListener(this)
        binding.feedback.setOnClickListener(this)
        binding.cache.setOnClickListener(this)
        binding.about.setOnClickListener(this)
        binding.btnLogout.setOnClickListener(this)
    }

    private fun setUsername() {
        binding.tvUsername.text = UserMgr.getInstance().loginUser?.username
    }

    private fun setUnit(unit: Int) {
        // 0 shows metric; any other value shows imperial.
        binding.unit.value = if (unit == 0) getString(R.string.metric) else getString(R.string.imperial)
    }

    override fun onTitleBarMenuClick(id: Int): Boolean {
        // Id 5 is the only id handled here, and it opens the message centre. Other ids go to the
        // base class.
        if (id == 5){
            startActivity(Intent(mContext,MessageCenterActivity::class.java))
            return true
        }
        return super.onTitleBarMenuClick(id)
    }

    override fun onClick(v: View) {
        // The clicked view is matched against each bound view, and a view not listed is ignored.
        // Avatar, account, password, backup, unit, language and about each open SetupActivity with
        // their own mode from 1 to 7.
        when (v) {
            binding.avatar -> {
                setup(1)
            }
            binding.myVehicle -> {
                MyVehicleActivity.start(mContext)
            }
            binding.upgradeCenter -> {
                UpgradeCenterActivity.start(mContext)
            }
            binding.firmwareRepair -> {
                onFirmwareRepairClick()
            }
            binding.account -> {
                setup(2)
            }
            binding.password -> {
                setup(3)
            }
            binding.backup -> {
                setup(4)
            }
            binding.unit -> {
                setup(5)
            }
            binding.language -> {
                setup(6)
            }
            binding.feedback -> {
                FeedbackListActivity.start(mContext)
            }
            binding.cache -> {
                clearCache()
            }
            binding.about -> {
                setup(7)
            }
            binding.btnLogout -> {
                logout()
            }
        }
    }

    private fun onFirmwareRepairClick() {
        // Repair is offered only while the VCI is connected and no longer initialising. Otherwise
        // a toast asks the user to connect first.
        if (LinkManager.get().isConnected && !LinkManager.get().isVciInitializing) {
            activity?.showDialogFragment(RestoreTipsDialogFragment())
        } else {
            mContext.shortToast(R.string.please_connect_vci_first)
        }
    }

    private fun setup(setup: Int) {
        SetupActivity.start(mContext, setup)
    }

    private fun clearCache() {
        // A size of 0 or below means there is nothing to clear or no size has arrived yet, so no
        // dialog is shown.
        if (totalCacheSize <= 0) {
            return
        }
        TopicDialog(mContext).setTopicTitle(R.string.are_you_sure_to_clear_the_cache)
            .setMessage(R.string.all_caches_will_be_cleared)
            .setPositiveButtonListener {
                viewModel?.clearAppCache(mContext)
            }.show()
    }

    override fun onResume() {
        super.onResume()
        // The size is queried again on every resume, so the label follows changes made while the
        // fragment was not visible.
        viewModel?.getTotalCacheSize(mContext)
    }

    override fun observerLiveData(vm: ToolViewModel) {
        super.observerLiveData(vm)

        // Only type 1 is handled, and it reloads the username from UserMgr. Other values are
        // ignored.
        FlowBus.with<Int>("personal_info").register(viewLifecycleOwner) { type ->
            when(type){
                1 ->{
                    setUsername()
                }
            }
        }

        FlowBus.with<Int>("unit").register(viewLifecycleOwner){ unit ->
            setUnit(unit)
        }

        // Non-success results and null data leave the previous size and label unchanged.
        vm.totalCacheSizeLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success){
                result.data?.let {
                    totalCacheSize = it
                    binding.cache.value = StringUtils.formatSize(it)
                }
            }
        }

        vm.clearAllCacheLiveData.observe(viewLifecycleOwner){ result ->
            handleResult(result)
            if (result is Result.Success){
                totalCacheSize = 0
                binding.cache.value = "0B"
            }
        }
    }

    private fun logout() {
        // Sign-out runs only after the user confirms, and only while the fragment is attached to
        // an activity.
        TopicDialog(mContext, DialogTopic.ASK)
            .setMessage(R.string.are_you_sure_you_want_to_log_out)
            .setPositiveButtonListener {
                activity?.let {
                    UserMgr.getInstance().signOut(it)
                }
            }.show()
    }
}

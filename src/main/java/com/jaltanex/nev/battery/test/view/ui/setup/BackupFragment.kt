/*
 * A settings page with a single switch for automatic backup. The switch starts from the stored
 * DataStore value, clicks change only the binding, and the final state is written back to
 * DataStore once, when the view is released.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import android.content.Context
import android.view.View

import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentBackupBinding

class BackupFragment : BaseTitleFragment<FragmentBackupBinding, BaseViewModel>()
    , View.OnClickListener{

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.backup)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_backup
    }

    override fun initView() {
        super.initView()
        // The enabled flag goes through the binding variable rather than straight onto the switch,
        // so the layout decides how btnSwitch shows it.
        binding.setEnabled(DataStore.isAutoBackup())
        binding.btnSwitch.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v){
            binding.btnSwitch ->{
                // Each click toggles: it reads the switch's current selected state and writes the
                // opposite back through the binding.
                binding.setEnabled(!binding.btnSwitch.isSelected)
            }
        }
    }

    override fun releaseView() {
        // Reads the switch before super.releaseView(), while the binding is still in place. Clicks
        // alone never save, so this is the only place the choice is stored.
        DataStore.saveBackupSetup(binding.btnSwitch.isSelected)
        super.releaseView()
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }


}

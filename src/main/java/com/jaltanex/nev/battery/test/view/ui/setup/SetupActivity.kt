/*
 * A host activity for the setup pages. start puts the chosen SetupPage value into the "setup"
 * extra. initView reads that value back, maps it to a fragment, and shows it. Any value that is
 * not a SetupPage constant maps to null, and then no fragment is shown.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import android.content.Context
import android.content.Intent

import com.jaltanex.lib.mvvm.tool.getInt
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.view.ui.setup.personal_info.PersonalInfoFragment

class SetupActivity : BaseTitleActivity<BaseViewModel>() {

    companion object{
        fun start(context: Context, @SetupPage setup: Int){
            context.startActivity(
                Intent(context, SetupActivity::class.java)
                    .putExtra("setup", setup)
            )
        }
    }

    override fun initView() {
        super.initView()
        val fragment = createFragment(intent.getInt("setup"))
        fragment?.let { showFragment(it) }
    }

    private fun createFragment(@SetupPage setup: Int) : IFragment?{
        // For example, SetupPage.UNIT (5) creates a UnitFragment. A value such as 0 hits the else
        // branch and returns null.
        return when(setup){
            SetupPage.PERSONAL_INFO -> PersonalInfoFragment()
            SetupPage.ACCOUNT -> AccountFragment()
            SetupPage.PASSWORD -> PasswordFragment()
            SetupPage.UNIT -> UnitFragment()
            SetupPage.LANGUAGE -> LanguageFragment()
            SetupPage.ABOUT -> AboutFragment()
            SetupPage.BACKUP -> BackupFragment()
            else -> null
        }
    }

    /**
     * Returns null: the activity only hosts fragments and has no view model of its own.
     */
    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }


}

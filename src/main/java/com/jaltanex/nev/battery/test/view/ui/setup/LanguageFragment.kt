/*
 * A settings page that lists the supported languages in a RecyclerView and restarts the app's UI
 * when a different one is picked. The adapter is created in initData, attached and filled in
 * initView, and holds the current language, which onItemClick compares against. A real change
 * stops running diagnosis, analysis and update work, stores the new language, and relaunches
 * MainActivity in place of this activity.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import android.content.Context
import android.view.View

import com.jaltanex.lib.diagnosis.passenger.CarUpgradeTask
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTask
import com.jaltanex.lib.mvvm.app.ActivityStack
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.databinding.FragmentLanguageBinding
import com.jaltanex.nev.battery.test.view.adapter.LanguageAdapter
import com.jaltanex.nev.battery.test.view.decoration.LangItemDecoration
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity

class LanguageFragment : BaseTitleFragment<FragmentLanguageBinding, BaseViewModel>()
    , OnItemClickListener<String> {

    /**
     * lateinit: set in initData and read in initView and onItemClick. initData must therefore run
     * before either of those, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: LanguageAdapter

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.language)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_language
    }

    override fun initData() {
        super.initData()
        listAdapter = LanguageAdapter().also {
            it.setOnItemClickListener(this)
        }
    }

    override fun onItemClick(adapter: BaseRVAdapter<String, *>, view: View, position: Int) {
        // A null item ends the handler. Picking the language that is already current does nothing,
        // so the app only restarts on a real change.
        val item = adapter.getItem(position) ?: return
        if (item != listAdapter.currLang){
            listAdapter.currLang = item
            onLanguageChanged(item)
        }
    }

    override fun initView() {
        super.initView()
        binding.recyclerview.let {
            it.setHasFixedSize(true)
            it.addItemDecoration(LangItemDecoration(mContext))
            it.adapter = listAdapter
        }
        listAdapter.setList(getSupportLanguage())
    }

    /**
     * Chooses the first source that has data. A non-empty DataStore.supportLang wins. An empty or
     * null list there falls back to the app channel's list, and with no channel or no channel list
     * the result is null. Either list is returned as a new mutable copy.
     */
    private fun getSupportLanguage() : List<String>? {
        DataStore.supportLang.takeIf { !it.isNullOrEmpty() }?.also {
            return it.toMutableList()
        }
        BaseApplication.instance.appChannel?.supportLanguage()?.also {
            return it.toMutableList()
        }
        return null
    }

    /**
     * Does nothing when the fragment is not attached to an activity. The running work is stopped
     * and the language saved before MainActivity.start, so the new screen launches with the choice
     * already stored. The current activity is handed to ActivityStack and then finished last.
     */
    private fun onLanguageChanged(lang: String){
        activity?.let {
            DiagProgram.instance.exitSubProgram()
            BatteryStatusAnalysis.instance.clear()
            CheckUpdateTask.instance.cancelTask()
            CarUpgradeTask.instance.cancelTask()
            DataStore.saveCurrentLang(lang)
            ActivityStack.getInstance().exitWithoutActivity(it)
            MainActivity.start(mContext, true)
            it.finish()
        }
    }

    /**
     * Returns null: this page uses no view model of its own.
     */
    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

}

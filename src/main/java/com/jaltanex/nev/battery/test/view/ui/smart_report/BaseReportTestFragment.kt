/*
 * Lets report-step child fragments read and change the step and status, and navigate, through the
 * SmartReportFragment that hosts them; outside such a parent, reads return 0 and writes and
 * navigation calls do nothing.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import androidx.databinding.ViewDataBinding
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel

abstract class BaseReportTestFragment<DB: ViewDataBinding, VM: BaseViewModel> : BaseVMFragment<DB, VM>() {

    protected var step: Int
        get() = getParentHost()?.step ?: 0
        set(v) {
            getParentHost()?.step = v
        }

    var status: Int
        get() = getParentHost()?.status ?: 0
        /**
         * Only subclasses can set the status, while any caller can read it.
         */
        protected set(v) {
            getParentHost()?.status = v
        }

    protected fun scrollToFragment(targetPosition: Int) {
        getParentHost()?.scrollToFragment(targetPosition)
    }

    protected fun backToPrevious() {
        getParentHost()?.backToPrevious()
    }

    /**
     * Looked up on each call, so a fragment that is detached or hosted elsewhere gets null.
     */
    private fun getParentHost(): SmartReportFragment? {
        if (parentFragment is SmartReportFragment){
            return parentFragment as SmartReportFragment
        }
        return null
    }
}

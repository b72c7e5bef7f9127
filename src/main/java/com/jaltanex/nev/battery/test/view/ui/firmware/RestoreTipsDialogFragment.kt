/*
 * Asks the user to confirm a firmware restore. Cancel only closes the dialog; restore leaves the
 * running diagnosis sub-program, opens the restore progress dialog and then closes this one.
 */
package com.jaltanex.nev.battery.test.view.ui.firmware

import android.view.View
import com.jaltanex.lib.mvvm.view.dialog.fragment.ViewBindingDialogFragment
import com.jaltanex.lib.mvvm.view.ui.activity.showDialogFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.databinding.DialogFragmentRestoreTipsBinding

class RestoreTipsDialogFragment : ViewBindingDialogFragment<DialogFragmentRestoreTipsBinding>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_restore_tips
    }

    override fun initView() {
        binding.btnCancel.setOnClickListener(this)
        binding.btnRestore.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == binding.btnCancel) {
            dismissAllowingStateLoss()
        } else if (v == binding.btnRestore) {
            // Exits the sub-program before opening the progress dialog, whose lazyLoad starts the
            // firmware install.
            DiagProgram.getInstance().exitSubProgram()
            activity?.showDialogFragment(RestoreProgressDialogFragment())
            dismissAllowingStateLoss()
        }
    }
}

/*
 * Runs a firmware restore on the VCI and shows its progress in a dialog the user cannot cancel.
 * When its view is built, the dialog registers itself with LinkManager. lazyLoad starts a TTB030
 * firmware install, and restore progress callbacks become a percentage on the bar. When the
 * install ends, the dialog shows a toast or an error dialog and dismisses itself; releaseView
 * unregisters the listener.
 */
package com.jaltanex.nev.battery.test.view.ui.firmware

import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.dialog.fragment.ViewBindingDialogFragment
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.DialogFragmentRestoreProgressBinding
import com.welrorel.vcilink.vcimanager.LinkActionListener
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.install.VciFwInfo
import com.welrorel.vcilink.vcimanager.vciinfo.TTB030

class RestoreProgressDialogFragment : ViewBindingDialogFragment<DialogFragmentRestoreProgressBinding>(), LinkActionListener {
    /**
     * Returning false stops the user from closing the dialog mid-restore, so it closes only from
     * onVciFwInstallEnd.
     */
    override fun cancelable(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_restore_progress
    }

    override fun initView() {
        binding.tvProgress.text = getString(R.string.format_percent_progress, 0)
        // Registers for the progress and end callbacks that follow the install request made in
        // lazyLoad; releaseView removes the registration.
        LinkManager.get().addListener(this)
    }

    override fun lazyLoad() {
        LinkManager.get().requestFwInstall(VciFwInfo(TTB030()))
    }

    override fun onVciFwInstallProgress(
        vciInfo: VciInfo,
        targetVer: String,
        isRestore: Boolean,
        current: Long,
        total: Long
    ) {
        // Progress reported for a non-restore install leaves the dialog unchanged.
        if (isRestore) {
            if (current < total) {
                // Multiplies in Long before the Int cast, so 512 of 2048 gives 25. With total 0
                // and current 0 the else branch runs, so there is no division by zero.
                val progress = (current * 100 / total).toInt()
                binding.progressBar.progress = progress
                binding.tvProgress.text = getString(R.string.format_percent_progress, progress)
            } else {
                binding.progressBar.progress = 100
                binding.tvProgress.text = getString(R.string.verifying_device)
            }
        }
    }

    override fun onVciFwInstallEnd(error: Int, vciInfo: VciInfo?, targetVer: String?, isRestore: Boolean) {
        if (isRestore) {
            // Zero means success; each listed negative code gets its own message, and any other
            // code falls back to the generic failure text.
            if (error == 0) {
                shortToast(mContext, R.string.restore_successful)
            } else {
                // Map firmware install error codes to messages
                val msg = when (error) {
                    -10 -> getString(R.string.err_erase_flash)
                    -9 -> getString(R.string.err_send_file_header)
                    -14 -> getString(R.string.err_send_bin_file)
                    -8 -> getString(R.string.err_enter_bootloader)
                    -7 -> getString(R.string.err_reset_mcu)
                    else -> getString(R.string.restore_failed)
                }
                // If the fragment is no longer attached to an activity, the error dialog is
                // skipped.
                activity?.let {
                    TopicDialog(it, DialogTopic.ERROR)
                        .setMessage(msg)
                        .hideNegativeBtn(true)
                        .show()
                }
            }
        }
        // Runs whether or not the install was a restore. The state-loss variant avoids the
        // exception dismiss() throws after the host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun releaseView() {
        LinkManager.get().removeListener(this)
        super.releaseView()
    }
}

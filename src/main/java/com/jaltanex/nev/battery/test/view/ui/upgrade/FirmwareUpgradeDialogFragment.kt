/*
 * Non-cancelable dialog that downloads a firmware file and installs it on the connected VCI device
 * while showing install progress. createInstance supplies the expected device style id and version
 * data. lazyLoad starts the download through the view model, the download callback hands a file
 * that exists to install, and LinkManager listener callbacks drive the progress bar and close the
 * dialog when installation ends. The dialog registers itself as a link listener in initView and
 * unregisters in releaseView, so those two calls must stay paired.
 */
package com.jaltanex.nev.battery.test.view.ui.upgrade

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.mvvm.view.dialog.fragment.BaseVMDialogFragment
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.okhttp.listener.DownloadCallback
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.RegexUtils
import com.jaltanex.lib.utils.file.FileUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.databinding.DialogFragmentFirmwareUpgradeBinding
import com.jaltanex.nev.battery.test.vm.FileViewModel
import com.welrorel.vcilink.vcimanager.LinkActionListener
import com.welrorel.vcilink.vcimanager.LinkManager
import com.welrorel.vcilink.vcimanager.VciInfo
import com.welrorel.vcilink.vcimanager.install.VciFwInfo
import java.io.File

class FirmwareUpgradeDialogFragment :
    BaseVMDialogFragment<DialogFragmentFirmwareUpgradeBinding, FileViewModel>(FileViewModel::class.java),
    LinkActionListener {

    companion object {
        /**
         * The keys put here must match the ones readArgument reads.
         */
        fun createInstance(vciStyleId: Int, data: VersionData) =
            FirmwareUpgradeDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("vci_style_id", vciStyleId)
                    putParcelable("version_data", data)
                }
            }
    }

    private var vciStyleId: Int? = null
    private var versionData: VersionData? = null

    override fun readArgument(args: Bundle) {
        // getInt gives 0 when the key is absent, so vciStyleId is not null after this runs.
        vciStyleId = args.getInt("vci_style_id")
        // Android 13 added the typed getParcelable overload; older versions use the untyped one.
        versionData = if (BuildVer.greaterOrEqualAndroid13()) {
            args.getParcelable("version_data", VersionData::class.java)
        } else {
            args.getParcelable("version_data")
        }
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return FileViewModel.Factory()
    }

    override fun getLayoutId() = R.layout.dialog_fragment_firmware_upgrade

    override fun initView() {
        LinkManager.get().addListener(this)
    }

    override fun cancelable() = false

    override fun lazyLoad() {
        // A download starts only when isHttpUrl accepts the path. Any other path shows a toast and
        // closes the dialog.
        if (RegexUtils.isHttpUrl(versionData?.ossPath)) {
            download(versionData!!.ossPath!!)
        } else {
            longToast(mContext, R.string.invalid_download_path)
            dismissAllowingStateLoss()
        }
    }

    /**
     * 下载
     */
    private fun download(url: String) {
        FileUtils.delete(DataFile.vciBinPath)
        // The name runs from the last slash to the end of the URL, slash included. For example, a
        // URL ending in /fw/v2.bin gives /v2.bin.
        val name = url.subSequence(url.lastIndexOf(("/"), ignoreCase = false), url.length).toString()
        val binFile = File(DataFile.vciBinPath, name)
        getViewModel()?.run {
            download(versionData!!.ossPath!!, binFile, downloadCallback)
        }
    }

    /**
     * 安装
     */
    private fun install(binFile: File) {
        // Installing needs a live connection; without one the dialog shows a toast and closes.
        if (!LinkManager.get().isConnected) {
            longToast(mContext, R.string.disconnected)
            dismissAllowingStateLoss()
            return
        }
        val vciInfo = LinkManager.get().vciInfo
        // The connected device must have the style id the dialog was created for. If the info is
        // missing or the id differs, the dialog closes without a message and nothing is installed.
        if (vciInfo == null || vciInfo.vciStyleId() != vciStyleId) {
            dismissAllowingStateLoss()
        } else {
            // Resets the label to 0% before the request, because later progress arrives only
            // through onVciFwInstallProgress.
            binding.tvProgress.text = getString(R.string.format_percent_progress, 0)
            LinkManager.get().requestFwInstall(
                VciFwInfo(vciInfo, binFile.absolutePath, versionData!!.fileVer)
            )
        }
    }

    override fun onVciFwInstallProgress(
        vciInfo: VciInfo, targetVer: String,
        isRestore: Boolean, current: Long,
        total: Long
    ) {
        // While current is below total, the percent is current*100/total; for example, 512 of 2048
        // gives 25. Once current reaches total, the bar shows 100 and the label switches to the
        // verifying text. A total of 0 with current 0 takes the else branch, so no division by
        // zero happens.
        if (current < total) {
            val progress = (current * 100 / total).toInt()
            binding.progressBar.progress = progress
            binding.tvProgress.text = getString(R.string.format_percent_progress, progress)
        } else {
            binding.progressBar.progress = 100
            binding.tvProgress.text = getString(R.string.verifying_device)
        }
    }

    override fun onVciFwInstallEnd(
        error: Int, vciInfo: VciInfo,
        targetVer: String, isRestore: Boolean
    ) {
        // The dialog closes on every end result; the error code is not checked here.
        dismissAllowingStateLoss()
    }

    override fun releaseView() {
        // Unregisters before the base teardown so that LinkManager no longer calls back into the
        // released binding.
        LinkManager.get().removeListener(this)
        super.releaseView()
    }

    private val downloadCallback = object : DownloadCallback {
        override fun onSuccess(file: File) {
            // A reported success still needs the file to exist before installing.
            if (file.exists()) {
                install(file)
            } else {
                longToast(mContext, R.string.failed_to_download_the_upgrade_file)
                dismissAllowingStateLoss()
            }
        }

        override fun onFailure(t: Throwable?) {
            longToast(mContext, R.string.failed_to_download_the_upgrade_file)
            dismissAllowingStateLoss()
        }
    }
}

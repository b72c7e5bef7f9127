/*
 * A bottom sheet with two share options and a close button. Each option forwards to the
 * OnShareOptionClickListener set by the caller and then dismisses the sheet.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.content.Context
import android.view.View
import com.jaltanex.lib.mvvm.view.dialog.BaseBottomSheetDialog
import com.jaltanex.nev.battery.test.databinding.ReportShareBottomSheetBinding

class ReportShareBottomSheet(context: Context) :
    BaseBottomSheetDialog<ReportShareBottomSheetBinding>(context), View.OnClickListener {

    private var listener: OnShareOptionClickListener? = null

    /**
     * Returns this so the caller can chain show(). A null listener leaves both options only
     * dismissing the sheet.
     */
    fun setOnShareOptionClickListener(listener: OnShareOptionClickListener?): ReportShareBottomSheet {
        this.listener = listener
        return this
    }

    override fun initView() {
        binding.wechat.setOnClickListener(this)
        binding.download.setOnClickListener(this)
        binding.ivCloseDialog.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.wechat -> {
                // The callback runs before dismiss, so the sheet is still showing when it starts.
                listener?.onWeChatClick()
                dismiss()
            }
            binding.download -> {
                listener?.onDownloadClick()
                dismiss()
            }
            binding.ivCloseDialog -> {
                dismiss()
            }
        }
    }

    interface OnShareOptionClickListener {
        fun onWeChatClick()
        fun onDownloadClick()
    }
}

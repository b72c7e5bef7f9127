/*
 * Bottom sheet offering camera, album and cancel buttons, with the sheet itself handling all three
 * clicks. It reports camera and album through an optional listener and dismisses after each of the
 * three.
 */
package com.jaltanex.lib.mvvm.view.dialog

import android.content.Context
import android.view.View
import com.jaltanex.lib.mvvm.databinding.ImagePickerBottomSheetBinding

class ImagePickerBottomSheet(context: Context) :
    BaseBottomSheetDialog<ImagePickerBottomSheetBinding>(context),
    View.OnClickListener {

    private var listener: OnImagePickerOptionSelectedListener? = null

    fun setOnImagePickerOptionSelectedListener(listener: OnImagePickerOptionSelectedListener) {
        this.listener = listener
    }

    override fun initView() {
        super.initView()
        binding.apply {
            btnCamera.setOnClickListener(this@ImagePickerBottomSheet)
            btnAlbum.setOnClickListener(this@ImagePickerBottomSheet)
            btnCancel.setOnClickListener(this@ImagePickerBottomSheet)
        }
    }

    /**
     * Matches the clicked view by equality against the bound buttons. Without a listener, camera
     * and album only dismiss, and any other view is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btnCamera -> {
                listener?.onCameraSelected()
                dismiss()
            }

            binding.btnAlbum -> {
                listener?.onGallerySelected()
                dismiss()
            }

            binding.btnCancel -> {
                dismiss()
            }
        }
    }

    /**
     * Set through setOnImagePickerOptionSelectedListener; cancel has no callback.
     */
    interface OnImagePickerOptionSelectedListener {
        fun onCameraSelected()
        fun onGallerySelected()
    }

}

/*
 * Keeps at most one loading dialog per Context in a companion map. Each dialog is created on the
 * first show for its Context and removed when it dismisses. The static show, dismiss and isShowing
 * look the dialog up by Context, so repeated show calls reuse and update the same instance.
 */
package com.jaltanex.lib.mvvm.view.dialog

import android.content.Context
import android.content.DialogInterface
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.databinding.DialogLoadingBinding

class LoadingDialog(context: Context) : BaseDialog<DialogLoadingBinding>(context) {
    private var message: CharSequence? = null
    fun setMessage(resId: Int): LoadingDialog {
        return setMessage(mContext.getString(resId))
    }

    /**
     * Before the first show the binding does not exist, so the text is kept in the field and
     * applied by initView; after that it is set directly.
     */
    fun setMessage(message: CharSequence?): LoadingDialog {
        this.message = message
        _binding?.run {
            this.message.text = message
        }
        return this
    }

    override fun initView() {
        super.initView()
        binding.apply {
            message.text = this@LoadingDialog.message
        }
    }


    /**
     * Removing the entry makes the next show for this Context build a new dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        dialogMap.remove(mContext)
        super.onDismiss(dialog)
    }

    companion object {
        private val dialogMap = LinkedHashMap<Context, LoadingDialog>()
        /**
         * The width comes from a dimension resource and the dim is 0, so the screen behind is not
         * darkened.
         */
        private fun newInstance(ctx: Context) =
            LoadingDialog(ctx)
                .setWidth<LoadingDialog>(ctx.resources.getDimensionPixelSize(R.dimen.loading_dialog_width))
                .setDimAmount<LoadingDialog>(0f)

        fun show(ctx: Context, resId: Int, cancelable: Boolean = true) {
            show(ctx, ctx.getString(resId), cancelable)
        }

        fun show(ctx: Context, message: String? = ctx.getString(R.string.loading), cancelable: Boolean = true) {
            var dialog = dialogMap[ctx]
            if (dialog == null) {
                dialog = newInstance(ctx)
                dialogMap[ctx] = dialog
            }
            // On an instance that is already showing, this updates the message and cancelable flag
            // in place.
            dialog.setMessage(message).cancelable(cancelable).show()
        }

        fun dismiss(ctx: Context) {
            dialogMap[ctx]?.dismiss()
        }

        fun isShowing(context: Context): Boolean {
            val dialog = dialogMap[context]
            return dialog != null && dialog.isShowing
        }
    }
}

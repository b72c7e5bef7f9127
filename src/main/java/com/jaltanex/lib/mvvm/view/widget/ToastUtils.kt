/*
 * Shows toasts through a process-wide singleton that keeps at most one plain toast and one
 * custom-view toast. Each show call cancels the previous toast of its own kind before posting, so
 * rapid calls replace each other instead of queueing. The two kinds are tracked separately, so a
 * plain toast does not cancel a custom one.
 */
package com.jaltanex.lib.mvvm.view.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.jaltanex.lib.mvvm.R

object ToastUtils {

    /**
     * Last shown toast of each kind, kept only so the next show call or a cancel method can
     * dismiss it.
     */
    private var toast: Toast? = null
    private var customToast: Toast? = null

    fun show(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        show(context, context.getString(resId), duration)
    }

    fun show(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        cancelCurrentToast()
        // The application context keeps the static field from holding on to an Activity.
        val newToast = Toast.makeText(context.applicationContext, message, duration)
        newToast.show()
        toast = newToast
    }

    fun showCustom(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        showCustom(context, context.getString(resId), duration)
    }

    fun showCustom(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        cancelCurrentCustomToast()

        val newCtx = context.applicationContext
        val view = LayoutInflater.from(newCtx)
                .inflate(R.layout.custom_toast, null)

        // If the layout has no TextView with id message, the toast still shows, but without the
        // text.
        view.findViewById<TextView>(R.id.message)?.text = message

        val newToast = Toast(newCtx)
        // Centered on screen and shifted 20 pixels upward.
        newToast.setGravity(Gravity.CENTER, 0, -20)
        newToast.duration = duration
        newToast.view = view
        newToast.show()

        customToast = newToast
    }

    fun cancelCurrentToast() {
        toast?.cancel()
        toast = null
    }

    fun cancelCurrentCustomToast() {
        customToast?.cancel()
        customToast = null
    }
}

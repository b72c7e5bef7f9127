/*
 * Horizontal bar that inflates TitlebarBinding into itself, shows a title and rebuilds a row of
 * menu views from TitleBarMenuBean entries. Each menu click is forwarded to the registered
 * listener with its menu id. If no listener is set, the back icon finishes the host Activity. The
 * binding reference is cleared on detach and restored on attach. The init block also sets it so
 * that setup before attachment works.
 */
package com.jaltanex.lib.mvvm.view.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.databinding.TitlebarBinding
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var onMenuClickListener: OnMenuClickListener? = null

    private val inflatedBinding: TitlebarBinding =
        TitlebarBinding.inflate(LayoutInflater.from(context), this, true)
    private var _binding: TitlebarBinding? = null

    val binding: TitlebarBinding
        get() = _binding!!

    init {
        orientation = HORIZONTAL

        _binding = inflatedBinding
        binding.ivBack.setOnClickListener {
            // onBackClick returns Unit, so the elvis falls back to finish() only when no listener
            // is set.
            onMenuClickListener?.onBackClick(it) ?: finish()
        }
    }

    private fun finish() {
        // Only a context that is itself an Activity is finished. A wrapped context does nothing.
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    fun setOnMenuClickListener(listener: OnMenuClickListener?) {
        this.onMenuClickListener = listener
    }

    fun setTitle(@StringRes title: Int) {
        setTitle(context.getString(title))
    }

    fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
    }

    fun setTitleAndSupportMenu(title: String?, menus: Array<out TitleBarMenuBean?>?) {
        setTitle(title)
        // Clearing first makes repeated calls replace the menus instead of appending to them.
        binding.menuContainer.removeAllViews()
        for (menu in menus.orEmpty().filterNotNull()) {
            when (menu.type) {
                // An icon resource of 0 is skipped. Entries whose type is neither ICON nor TEXT
                // match no branch and are ignored.
                TitleBarMenuType.ICON -> if (menu.icon != 0) {
                    addImageMenu(menu.id, menu.icon)
                }
                TitleBarMenuType.TEXT -> if (menu.text != null) {
                    addTextMenu(menu.id, menu.text)
                }
            }
        }
    }

    fun setMenuGone(id: Int, isGone: Boolean) {
        // Finds views by the ids that addImageMenu assigned. If no menu has the id, nothing
        // happens.
        val view = binding.menuContainer.findViewById<View>(id)
        if (view != null) {
            view.visibility = if (isGone) View.GONE else View.VISIBLE
        }
    }

    private fun addImageMenu(id: Int, icon: Int) {
        // Inflating without attaching gives the view the container's layout params. It is added
        // only if the layout's root is an ImageView.
        val view = LayoutInflater.from(context).inflate(R.layout.title_menu, binding.menuContainer, false)
        if (view is ImageView) {
            view.id = id
            view.setImageResource(icon)
            view.setOnClickListener { onMenuClickListener?.onMenuClick(id) }
            binding.menuContainer.addView(view)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        _binding = inflatedBinding
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    private fun addTextMenu(id: Int, text: String?) {
    }

    interface OnMenuClickListener {
        fun onMenuClick(@TitleBarMenuId menuId: Int)
        /**
         * The default finishes the Activity from the clicked view's context, so implementers who
         * override only onMenuClick keep the standard back behaviour.
         */
        fun onBackClick(v: View) {
            if (v.context is Activity) {
                (v.context as Activity).finish()
            }
        }
    }
}

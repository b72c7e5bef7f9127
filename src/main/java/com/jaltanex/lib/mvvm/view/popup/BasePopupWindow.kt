/*
 * Base for popups whose content is a ViewBinding. The init block inflates the binding, makes its
 * root the content view, then applies size, focus, outside-touch and a transparent background. The
 * binding lives from construction until dismiss clears it.
 */
package com.jaltanex.lib.mvvm.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.tool.getViewBinding

/**
 * 弹窗基类
 *
 * @param popupWidth    弹窗宽度
 * @param popupHeight   弹窗高度
 */
abstract class BasePopupWindow<VB : ViewBinding>(
    mContext: Context,
    private val popupWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val popupHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : PopupWindow(mContext) {
    /**
     * 使用ViewBinding
     */
    private var _binding: VB? = null
    protected val binding: VB
        get() = _binding!!

    /**
     * This runs inside the base-class constructor, so an overridden createViewBinding executes
     * before the subclass's own properties are initialized and must not rely on them.
     */
    init {
        initializedBinding(mContext)
        setupPopupConfig()
    }

    /**
     * 初始化ViewBinding
     */
    private fun initializedBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        _binding = createViewBinding(inflater)
        contentView = binding.root
    }

    /**
     * 创建ViewBinding，如果要使用DataBinding，也可以重写该方法
     */
    protected open fun createViewBinding(inflater: LayoutInflater): VB {
        return javaClass.getViewBinding(inflater)
    }

    /**
     * 设置弹窗属性
     */
    private fun setupPopupConfig() {
        width = popupWidth
        // Both sizes default to WRAP_CONTENT, so the popup fits its content unless the constructor
        // receives explicit values.
        height = popupHeight
        isFocusable = true
        isOutsideTouchable = true
        // The transparent drawable gives the window a background without hiding the content's own
        // look.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing after super.dismiss() means binding throws if it is read once the popup is
        // dismissed.
        _binding = null
    }
}

/*
 * Shows a dropdown of brand strings in a RecyclerView with the passed current value marked. It
 * reports the position of the tapped item to the given listener and then closes. The view is built
 * once in init, so list and value stay fixed for the life of the window.
 */
package com.jaltanex.nev.battery.test.view.ui.bind_vehicle

import android.content.Context
import android.view.View
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.popup.BasePopupWindow
import com.jaltanex.lib.mvvm.view.popup.OnDropItemClickListener
import com.jaltanex.nev.battery.test.databinding.BrandPopupWindowBinding
import com.jaltanex.nev.battery.test.view.adapter.BrandListAdapter

/**
 * 品牌下拉选择列表
 *
 */
class BrandPopupWindow(
    context: Context,
    width: Int,
    /** 品牌列表 */
    val list: List<String>,
    /** 当前选择值 */
    val value: String?,
    private val onDropItemClickListener: OnDropItemClickListener?
) :
    BasePopupWindow<BrandPopupWindowBinding>(context, width), OnItemClickListener<String> {

    init {
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        val adapter = BrandListAdapter()
        adapter.currValue = value
        adapter.onItemClickListener = this
        binding.recyclerview.adapter = adapter
        adapter.setList(list)
    }

    override fun onItemClick(adapter: BaseRVAdapter<String, *>, view: View, position: Int) {
        // The listener may be null, and the window is dismissed either way. Only the position is
        // reported, so a caller that needs the brand reads it from list at that index.
        if (null != onDropItemClickListener) onDropItemClickListener.onDropItemClick(position)
        dismiss()
    }
}

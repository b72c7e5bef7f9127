/*
 * Builds each row from a ViewBinding returned by the getViewBinding helper called on this
 * adapter's class, so no layout id is needed and getItemLayoutId returns 0.
 */
package com.jaltanex.lib.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.jaltanex.lib.mvvm.tool.getViewBinding
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder

abstract class BaseViewBindingAdapter<T : Any, VB : ViewBinding> : BaseRVAdapter<T, ViewBindingHolder<VB>>() {

    override fun getItemLayoutId(viewType: Int) = 0

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewBindingHolder<VB> {
        val itemView: VB = javaClass.getViewBinding(1, LayoutInflater.from(context), parent, false)
        return ViewBindingHolder(itemView)
    }
}

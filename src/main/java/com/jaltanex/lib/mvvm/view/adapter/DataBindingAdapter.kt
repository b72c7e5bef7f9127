/*
 * Inflates rows with DataBindingUtil from the layoutId passed to the constructor and binds each
 * item by setting it as the binding variable _br.
 */
package com.jaltanex.lib.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.jaltanex.lib.mvvm.view.adapter.holder.DataBindingHolder
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder

abstract class DataBindingAdapter<T : Any, DB : ViewDataBinding>(private val layoutId: Int, private val _br: Int) :
    BaseViewBindingAdapter<T, DB>() {

    override fun getItemLayoutId(viewType: Int) = layoutId

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewBindingHolder<DB> {
        val binding: DB = DataBindingUtil.inflate(LayoutInflater.from(context), getItemLayoutId(viewType), parent, false)
        return DataBindingHolder(binding)
    }

    override fun convert(holder: ViewBindingHolder<DB>, position: Int, item: T) {
        // executePendingBindings applies the new value immediately instead of on the next frame,
        // so the row shows the item before RecyclerView measures it.
        holder.binding.setVariable(_br, item)
        holder.binding.executePendingBindings()
    }

}

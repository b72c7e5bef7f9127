/*
 * Single-method callback that receives a BaseRVAdapter, a View and a position, and returns a
 * Boolean to its caller.
 */
package com.jaltanex.lib.mvvm.view.adapter.listener

import android.view.View
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter

interface OnItemLongClickListener<T : Any> {
    fun onItemLongClick(adapter: BaseRVAdapter<T, *>, view: View, position: Int): Boolean
}

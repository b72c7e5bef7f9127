/*
 * Single-method callback that receives a BaseRVAdapter, a View and a position, and returns a
 * Boolean result to its caller.
 */
package com.jaltanex.lib.mvvm.view.adapter.listener

import android.view.View
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter

interface OnItemChildLongClickListener<T : Any> {

    fun onItemChildLongClick(adapter: BaseRVAdapter<T, *>, view: View, position: Int): Boolean
}

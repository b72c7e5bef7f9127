/*
 * Single-method callback that receives a BaseRVAdapter of any holder type, a View and a position,
 * and returns nothing.
 */
package com.jaltanex.lib.mvvm.view.adapter.listener

import android.view.View
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter

interface OnItemChildClickListener<T : Any> {
    fun onItemChildClick(adapter: BaseRVAdapter<T, *>, view: View, position: Int)
}

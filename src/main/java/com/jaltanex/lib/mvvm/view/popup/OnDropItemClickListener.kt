/*
 * Callback that receives the clicked drop-down item's position and can be passed as a lambda.
 */
package com.jaltanex.lib.mvvm.view.popup

/**
 * 添加点击事件接口
 */
fun interface OnDropItemClickListener {
    fun onDropItemClick(position: Int)
}

/*
 * Open RecyclerView.ViewHolder subclass that adds nothing beyond holding the item view.
 */
package com.jaltanex.lib.mvvm.view.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

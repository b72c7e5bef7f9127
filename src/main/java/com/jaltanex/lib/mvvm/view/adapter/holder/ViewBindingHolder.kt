package com.jaltanex.lib.mvvm.view.adapter.holder

import androidx.viewbinding.ViewBinding

/**
 * Holds the item's binding; the item view is the binding's root.
 */
open class ViewBindingHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)

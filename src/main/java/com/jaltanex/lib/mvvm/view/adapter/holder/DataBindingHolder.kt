/*
 * ViewBindingHolder subclass typed to a data-binding class, passing the binding straight to the
 * parent constructor.
 */
package com.jaltanex.lib.mvvm.view.adapter.holder

import androidx.databinding.ViewDataBinding

class DataBindingHolder<DB : ViewDataBinding>(binding: DB) : ViewBindingHolder<DB>(binding)

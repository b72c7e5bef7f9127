/*
 * Reflection helpers that read the type arguments of the receiver's direct generic superclass and
 * either return a ViewModel class or call a binding class's static inflate method. Each one casts
 * genericSuperclass to ParameterizedType, so it throws ClassCastException when the receiver
 * extends a non-generic class.
 */
package com.jaltanex.lib.mvvm.tool

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType

fun <VM : BaseViewModel> Class<*>.reflectViewModelClass(): Class<VM> {
    // Because of erasure, the filter keeps every Class argument, whatever its type. first()
    // returns the first concrete class argument and throws NoSuchElementException if there is
    // none.
    return (this.genericSuperclass as ParameterizedType)
        .actualTypeArguments
        .filterIsInstance<Class<VM>>()
        .first()
}


fun <VB : ViewBinding> Class<*>.getViewBinding(inflater: LayoutInflater): VB =
    (genericSuperclass as ParameterizedType)
        .actualTypeArguments
        .filterIsInstance<Class<VB>>()
        .first()
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, inflater) as VB

fun <VB : ViewBinding> Class<*>.getViewBinding(
    index: Int,
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToParent: Boolean
): VB {
    // Selects by position, not by type. The cast fails if that argument is itself parameterized or
    // a type variable.
    val type = (genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>
    // Boolean::class.java is the primitive boolean class, so the lookup matches an
    // inflate(LayoutInflater, ViewGroup, boolean) signature.
    return type
        .getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        .invoke(null, inflater, container, attachToParent) as VB
}

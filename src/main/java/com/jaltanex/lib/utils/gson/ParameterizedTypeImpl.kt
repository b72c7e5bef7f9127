package com.jaltanex.lib.utils.gson

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type List<clazz>, for Gson to read a JSON array of clazz.
 */
class ParameterizedTypeImpl(private val clazz: Class<*>) : ParameterizedType {

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null

    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)
}

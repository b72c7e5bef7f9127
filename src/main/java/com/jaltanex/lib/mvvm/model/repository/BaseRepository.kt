/*
 * Base class for repositories that creates a Retrofit service for its type argument on first
 * access and reuses it afterwards.
 */
package com.jaltanex.lib.mvvm.model.repository

import com.jaltanex.lib.okhttp.RetrofitClient
import java.lang.reflect.ParameterizedType

/**
 * 数据仓库基类
 */
open class BaseRepository<T> {

    private var cachedService : T? = null

    protected val service: T? @JvmName("service") get() = getService()

    /**
     * 首次使用时才创建接口服务
     */
    protected fun getService() : T? {
        // While cachedService stays null because the class could not be found, each access tries
        // the lookup again.
        if (cachedService == null) {
            val clazz = getServiceClass()
            if (clazz != null) {
                cachedService = RetrofitClient.getInstance().createService(clazz)
            }
        }

        return cachedService
    }

    protected open fun getServiceClass() : Class<T>? {
        try {
            //通过反射获取泛型T，有问题优先检查子类是否已正确传入
            val type = this.javaClass.genericSuperclass
            // For class UserRepo : BaseRepository<UserApi>(), the superclass type is
            // BaseRepository<UserApi>, so the list is [UserApi]. A superclass with no type
            // arguments throws here instead, and the method returns null.
            val typeList = (type as ParameterizedType).actualTypeArguments
                .filterIsInstance<Class<*>>()
            return typeList.first() as Class<T>
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return null
    }

}

/*
 * Base ViewModel that exposes two lazily created LiveData streams, toast messages and page load
 * state, and runs coroutine work that reports loading and failure through a Result LiveData. The
 * backing getters create their LiveData whenever the field is null, so message and state never
 * return null, even after release. A read after release builds a fresh instance, and observers
 * attached to the earlier one are not moved onto it.
 */
package com.jaltanex.lib.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.ToastBean
import com.jaltanex.lib.utils.log.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Description: MVVM View Model 基类
 */
open class BaseViewModel : ViewModel() {

    // ToastBean Message
    protected var _message: MutableLiveData<ToastBean>? = null
        get() {
            if (field == null) {
                field = createLiveData()
            }
            return field
        }

    val message: MutableLiveData<ToastBean>
        get() = _message!!

    // 页面加载状态
    var _state: MutableLiveData<Result<Any>>? = null
        get() {
            if (field == null) {
                field = createLiveData()
            }
            return field
        }
        protected set

    val state: MutableLiveData<Result<Any>>
        get() = _state!!

    fun <T> createLiveData(): MutableLiveData<T> {
        return MutableLiveData()
    }

    /**
     * 开启协程
     *
     * @param showLoading    是否显示正在加载
     * @param cancelable     是否可以取消
     * @param msg            显示的加载信息
     * @param liveData       Live Data
     * @param block          执行体
     */
    protected open fun <T> launchUI(
        showLoading: Boolean = true,
        cancelable: Boolean = false,
        msg: String? = null,
        liveData: MutableLiveData<Result<T>>,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Assigning value requires the main thread, so launchUI must be called on the main thread.
        if (showLoading) {
            // Result.Loading
            liveData.value = Result.Loading(cancelable, msg)
        }

        // Only loading and failures are posted here; block must write the success result itself.
        // Any Exception is logged and sent as Result.Exception on the same LiveData.
        viewModelScope.launch {
            try {
                block()
            }catch (e: Exception) {
                LogUtils.e("", e)
                liveData.value = Result.Exception(e)
            }
        }
    }

    /**
     * Drops both references; the next read of message or state creates new LiveData.
     */
    fun release() {
        _message = null
        _state = null
    }

}

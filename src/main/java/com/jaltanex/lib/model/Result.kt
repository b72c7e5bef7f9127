/*
 * Represents an operation's state as loading, success with optional data, an error code, a thrown
 * exception, or current/total progress. T is covariant and the non-Success cases extend
 * Result<Nothing>, so those cases fit any Result<T>. The when in toString covers every subclass,
 * so a new subclass needs a branch there.
 */
package com.jaltanex.lib.model

sealed class Result<out T> {

    data class Loading(val cancelable: Boolean = true, val message: String? = null) :
        Result<Nothing>()

    data class Success<T>(val data: T?, val message: String? = null) : Result<T>()
    data class BizError(val errCode: Int, val errMsg: String? = null) : Result<Nothing>()
    data class Exception(val t: Throwable?) : Result<Nothing>()
    data class Progress(val current: Long, val total: Long) : Result<Nothing>()

    override fun toString(): String = when (this) {
        is Loading -> "Loading[cancelable = ${cancelable}, message = ${message}]"
        is Success<*> -> "Success[data = $data, message = $message]"
        is BizError -> "BizError[errCode = $errCode, errMsg = $errMsg]"
        is Exception -> "Exception[t = $t]"
        is Progress -> "Progress[current = $current, total = $total]"
    }
}

/*
 * Extension helpers for FragmentActivity: fragment lookup by class-name tag, null-tolerant dialog
 * showing, and a countdown that runs in the activity's lifecycleScope, so it is cancelled when the
 * activity is destroyed.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.mvvm.view.dialog.fragment.BaseDialogFragment
import com.jaltanex.lib.utils.log.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The tag is the fragment class's simple name; returns null if no fragment has that tag or it is
 * not a T.
 */
inline fun <reified T : Fragment> FragmentActivity.findFragmentByTag(): T? {
    return this.supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as? T
}

/**
 * A null fragment is ignored.
 */
fun FragmentActivity.showDialogFragment(fragment: BaseDialogFragment?) {
    fragment?.show(this.supportFragmentManager)
}

/**
 * 在 LifecycleOwner 的协程中启动倒计时.
 *
 * @param time 倒计时时间.
 * @param onStart 开始倒计时的回调.
 * @param onComplete 倒计时完成的回调.
 * @param onNext 每次倒计时的回调.
 *
 * 使用此函数会在 LifecycleOwner 中启动协程，在调用前确保 LifecycleOwner 在正确的状态
 * 还有就是 LifecycleOwner 结束后，对应的协程会被取消
 */
fun FragmentActivity.launchCountDown(
    time: Int,
    onStart: CoroutineScope.() -> Unit,
    onComplete: () -> Unit,
    onNext: (Int) -> Unit
) {
    lifecycleScope.launch {
        flow {
            // For time 3 this emits 3, 2, 1, 0 over four seconds; a negative time emits nothing
            // but still completes.
            for (i in time downTo 0) {
                delay(1000)
                emit(i)
            }
        }.onStart {
            onStart.invoke(this@launch)
        }.onCompletion {
            onComplete.invoke()
        }.catch { e ->
            LogUtils.e("Error occurred", e)
        }.collect { t ->
            onNext.invoke(t)
        }
    }
}

/*
 * Extension helpers for fragments: a title bar margin that follows the status bar height, a child
 * fragment lookup keyed by class name, FlowBus subscribe and post calls, and a one-second
 * countdown. The bus and countdown helpers use viewLifecycleOwner, so they must be called only
 * while the fragment has a view.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.utils.log.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

fun Fragment.fitSystemWindow(titleBar: View?) {
    titleBar?.run {
        // Sets the title bar's top margin to the status bar inset, then returns the insets
        // unchanged so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(titleBar) { _, windowInsets ->
            val statusInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            // The cast fails with ClassCastException if the parent does not supply margin layout
            // params.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusInsets.top
            layoutParams = params
            return@setOnApplyWindowInsetsListener windowInsets
        }
        // Asks for an insets pass now, so the margin is applied without waiting.
        ViewCompat.requestApplyInsets(titleBar)
    }
}

inline fun <reified T : Fragment> Fragment.findFragmentByTag(): T? {
    // Finds the fragment only if it was added under its class's simple name as the tag; a fragment
    // of another type gives null.
    return childFragmentManager.findFragmentByTag(T::class.java.simpleName) as? T
}

inline fun <reified T : Any> Fragment.observe(key: String, crossinline action: (T) -> Unit) {
    FlowBus.with<T>(key).run {
        register(viewLifecycleOwner) {
            action.invoke(it)
        }
    }
}

fun <T : Any> Fragment.post(key: String, value: T) {
    FlowBus.with<T>(key).run { post(viewLifecycleOwner.lifecycleScope, value) }
}

fun Fragment.launchCountDown(
    time: Int,
    onStart: CoroutineScope.() -> Unit,
    onComplete: () -> Unit,
    onNext: (remainTime: Int) -> Unit,
) {
    viewLifecycleOwner.lifecycleScope.launch {
        flow {
            // For time 3 it emits 3, 2, 1, 0, each after a one-second delay; a negative time emits
            // nothing.
            for (i in time downTo 0) {
                delay(1000L)
                emit(i)
            }
        }
            .onStart { onStart.invoke(this@launch) }
            .onCompletion {
                // Runs only if the flow ended without an error or cancellation and the fragment is
                // still added.
                if (it == null && isAdded) {
                    onComplete.invoke()
                }
            }
            .catch { LogUtils.e("Error occurred", it) }
            .collect { onNext.invoke(it) }
    }
}

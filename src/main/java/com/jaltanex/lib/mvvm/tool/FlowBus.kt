package com.jaltanex.lib.mvvm.tool

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Event bus over SharedFlow, one channel per key. Events are not sticky: only receivers registered
 * when an event is posted get it.
 */
object FlowBus {

    private val busMap = mutableMapOf<String, EventBus<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): EventBus<T> = busMap.getOrPut(key) { EventBus<T>() } as EventBus<T>

    class EventBus<T> {

        // Buffered: a post never waits for a busy receiver, so it is kept even if the sender's scope
        // ends right after (e.g. the page finishes).
        private val events = MutableSharedFlow<T>(extraBufferCapacity = Int.MAX_VALUE)

        /**
         * Receives events until the owner is destroyed, also while it is in the background.
         */
        fun register(owner: LifecycleOwner, action: (T) -> Unit) {
            owner.lifecycleScope.launch {
                events.collect { action(it) }
            }
        }

        fun post(scope: CoroutineScope, event: T) {
            scope.launch {
                events.emit(event)
            }
        }
    }
}

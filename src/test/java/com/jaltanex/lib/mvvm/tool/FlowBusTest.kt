/*
 * Checks FlowBus delivery by key. Two receivers on one lifecycle owner each get only their own
 * key's event. An event still arrives when the posting scope is cancelled right after posting.
 * Nothing arrives once the owner is destroyed. The main looper is idled after each step so that
 * registration and delivery run.
 */
package com.jaltanex.lib.mvvm.tool

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowBusTest {

    /**
     * A LifecycleOwner whose state the test sets directly through its registry.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eventsReachReceiversOfTheirKeyUntilTheReceiverIsDestroyed() {
        // The owner stays at CREATED, never STARTED, and the receivers are still expected to get
        // events.
        val owner = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        val received = mutableListOf<String>()
        FlowBus.with<String>("email").register(owner) { received += it }
        FlowBus.with<Boolean>("binding_success").register(owner) { received += "bound $it" }
        shadowOf(Looper.getMainLooper()).idle()

        // The sender's scope ends right after posting, as when a page posts and then finishes.
        val sender = CoroutineScope(Dispatchers.Main.immediate)
        FlowBus.with<String>("email").post(sender, "a@b.c")
        sender.cancel()
        FlowBus.with<Boolean>("binding_success").post(CoroutineScope(Dispatchers.Main), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a@b.c", "bound true"), received)

        // After DESTROYED, the late email post must not add anything to received.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        FlowBus.with<String>("email").post(CoroutineScope(Dispatchers.Main), "late")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a@b.c", "bound true"), received)
    }
}

/*
 * Tracks activities in creation order through weak references, so the list does not keep them
 * alive, and finishes all of them or all but one on request. One shared instance is created lazily
 * on the first getInstance call.
 */
package com.jaltanex.lib.mvvm.app

import android.app.Activity

import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Activity管理类
 */
class ActivityStack private constructor() {

    private val actList: LinkedList<WeakReference<Activity>> = LinkedList()

    fun add(activity: Activity) = actList.add(WeakReference(activity))

    /**
     * Also drops entries whose activity has already been collected, so stale references are pruned
     * on each removal.
     */
    fun remove(activity: Activity) = actList.removeAll { wbt ->
        wbt.get() == null || wbt.get() === activity
    }

    fun last(): Activity? = if (actList.isEmpty()) null else actList.last().get()

    /**
     * 退出除目标activity外的所有activity
     */
    fun exitWithoutActivity(target: Activity) {
        actList.iterator().apply {
            while (hasNext()) {
                val activity = next().get()
                // Every entry except the target's is finished if it is still alive and then
                // removed, cleared references included.
                if (activity != null && activity == target) continue

                activity?.finish()
                remove()
            }
        }
    }

    /**
     * 退出所有activity
     */
    fun exit() {
        actList.iterator().apply {
            while (hasNext()) {
                next().get()?.finish()
                remove()
            }
        }
    }

    fun size() = actList.size

    companion object {
        private var instance: ActivityStack? = null

        fun getInstance(): ActivityStack = instance ?: synchronized(this) {
            instance ?: ActivityStack().also {
                instance = it
            }
        }
    }
}

package com.jaltanex.nev.battery.test

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Drives the app's screens as a person would: types, taps, waits for what the app shows. */
object Ui {

    /** Runs the main looper until [done] holds; the app's requests run on other threads meanwhile. */
    fun waitUntil(what: String, timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            AppStart.reap()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The activity the app is on: follows every activity that was started since [from]. */
    fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
            if (next.component != null) current = AppStart.start(next)
        }
    }

    /** The shown view with this id (fragments that are replaced may still be in the tree). */
    fun <T : View> find(a: Activity, id: Int): T = findOrNull(a, id) ?: throw AssertionError(
        "no shown view ${a.resources.getResourceEntryName(id)} on ${AppStart.describe(a)}")

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findOrNull(a: Activity, id: Int): T? = shown(a.window.decorView, id) as T?

    private fun shown(v: View, id: Int): View? {
        if (!v.isShown) return null
        if (v.id == id) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), id)?.let { return it }
        return null
    }

    /** The list's rows, laid out on a phone-sized screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun type(a: Activity, id: Int, text: String) {
        find<TextView>(a, id).text = text
    }

    /** Taps the shown view with this id, as a person can only tap what has a width and a height. */
    fun click(a: Activity, id: Int) {
        val v = find<View>(a, id)
        if (v.width == 0 || v.height == 0) throw AssertionError(
            "${a.resources.getResourceEntryName(id)} is ${v.width}x${v.height} px, too small to tap, on ${AppStart.describe(a)}")
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the link inside a text (a ClickableSpan). */
    fun clickLink(a: Activity, id: Int) {
        val tv = find<TextView>(a, id)
        (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java).first().onClick(tv)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Text of the latest toast, plain or with the app's own toast view. */
    fun toast(): String? {
        val t = ShadowToast.getLatestToast() ?: return null
        val view = t.view ?: return ShadowToast.getTextOfLatestToast()
        return texts(view).joinToString(" ")
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

package com.jaltanex.nev.battery.test

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the program the way its host does: Robolectric builds the Application from the manifest
 * and launches the launcher activity; each activity it starts is followed. Prints the screen it
 * lands on and writes target/screen.png. Run by README's start command (not a test: no *Test name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // The vendor's cloud is the stand-in server, started here unless a running one is named.
        val server = if (System.getProperty("cloud.baseUrl") == null) cloud.CloudServer.start(0) else null
        server?.let {
            System.setProperty("cloud.baseUrl", it.baseUrl)
            System.setProperty("oss.endpoint", it.baseUrl)
            println("cloud stand-in: ${it.baseUrl}")
        }
        val screen = launch()
        println(describe(screen))
        val png = File(System.getProperty("screen.png", "target/screen.png"))
        snapshot(screen, png)
        println("screenshot: ${png.absolutePath}")
        server?.stop()
    }

    companion object {
        /** Launches the launcher activity and follows the activities it starts until none is left. */
        fun launch(settle: Duration = Duration.ofSeconds(3)): Activity {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
            var current: Activity = start(Intent(main).setClassName(app, launcher))
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(settle)
                val next = shadowOf(app).nextStartedActivity ?: break
                // A system screen (an implicit intent, e.g. enabling Bluetooth) isn't the app's.
                if (next.component != null) current = start(next)
            }
            return current
        }

        private val started = mutableListOf<ActivityController<out Activity>>()

        @Suppress("UNCHECKED_CAST")
        fun start(intent: Intent): Activity {
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(cls, intent).setup().also { started.add(it) }.get()
        }

        /** Destroys the started activities that have finished, as the system does. */
        fun reap() {
            started.filter { it.get().isFinishing }.forEach { started.remove(it); it.pause().stop().destroy() }
        }

        /** Activity, visible fragments and the texts a person sees. */
        fun describe(activity: Activity): String {
            val sb = StringBuilder("activity: ${activity.javaClass.name}\n")
            if (activity is FragmentActivity) fragments(activity.supportFragmentManager.fragments, "  ", sb)
            sb.append("texts:\n")
            texts(activity.window.decorView, sb)
            return sb.toString()
        }

        private fun fragments(list: List<Fragment>, indent: String, sb: StringBuilder) {
            list.filter { it.isVisible }.forEach {
                sb.append("${indent}fragment: ${it.javaClass.name}\n")
                fragments(it.childFragmentManager.fragments, "$indent  ", sb)
            }
        }

        private fun texts(view: View, sb: StringBuilder) {
            if (!view.isShown) return
            if (view is TextView) {
                val kind = if (view is EditText) "field" else if (view.isClickable) "button" else "text"
                val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "[$it]" }.orEmpty() }
                if (text.isNotBlank()) sb.append("  $kind: ${text.replace('\n', ' ')}\n")
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), sb)
        }

        fun snapshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

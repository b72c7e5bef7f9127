package com.jaltanex.nev.battery.test

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackListActivity
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackSendActivity
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** A new feedback: required fields and a picture checked, a description type and detail chosen, two pictures picked, sent whole to the server and listed as sent. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSendJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun fillCheckPickAndSend() {
        val main = cloud.register(AppStart.launch(), "ann@example.com", "secret123")
        val app = RuntimeEnvironment.getApplication() as FcarApplication
        FeedbackSendActivity.start(main, app.createFeedback())
        val send = cloud.waitForActivity(main, FeedbackSendActivity::class.java)

        Ui.click(send, R.id.btn_send)
        assertEquals(send.getString(R.string.please_enter_the_required_fields), Ui.toast())

        fun box(id: Int, text: String) { Ui.find<VehicleInfoInputBox>(send, id).binding.editText.setText(text) }
        box(R.id.brand, "Tesla"); box(R.id.model, "Model 3"); box(R.id.year, "2020"); box(R.id.contact, "ann@example.com")
        Ui.type(send, R.id.remarks, "The pack reads hot")

        // Description: a type, one of its details, OK; the chooser's result comes back to the form.
        Ui.find<VehicleInfoInputBox>(send, R.id.description).binding.editText.performClick()
        val chooser = shadowOf(send).nextStartedActivityForResult
        val desc = AppStart.start(chooser.intent)
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        rows(Ui.find(desc, R.id.recyclerview))[0].performClick()
        Ui.waitUntil("the details dialog") { dialogList() != null }
        rows(dialogList()!!)[0].performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog()!!.findViewById<android.view.View>(R.id.btn_ok)!!.performClick()
        Ui.waitUntil("the chooser closed") { desc.isFinishing }
        shadowOf(send).receiveResult(chooser.intent, shadowOf(desc).resultCode, shadowOf(desc).resultIntent)
        val description = Ui.find<VehicleInfoInputBox>(send, R.id.description).getText()

        Ui.click(send, R.id.btn_send)
        assertEquals("no picture", send.getString(R.string.please_enter_the_required_fields), Ui.toast())

        // Two pictures: the add slot, album, and the system picker's answer. The app names a picture by the second it
        // is saved, so the second one is picked a second later, as a person would.
        val photos = (1..2).map { n ->
            if (n > 1) Thread.sleep(1100)
            rows(Ui.find(send, R.id.recyclerview)).last().performClick()
            org.robolectric.shadows.ShadowDialog.getLatestDialog()!!.findViewById<android.view.View>(com.jaltanex.lib.mvvm.R.id.btn_album)!!.performClick()
            val picker = shadowOf(send).nextStartedActivityForResult
            val photo = File.createTempFile("pack", ".jpg").apply { writeBytes(ByteArray(4096 * n) { (it * n).toByte() }) }
            shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            Ui.waitUntil("picture $n added") { Ui.find<RecyclerView>(send, R.id.recyclerview).adapter!!.itemCount == n + 1 }
            photo.readBytes()
        }

        Ui.click(send, R.id.btn_send)
        Ui.waitUntil("the feedback sent", 30000) { send.isFinishing }
        val complain = complains().single()
        assertEquals("Tesla|Model 3|2020|ann@example.com|$description",
            listOf("brand", "type", "year", "contact", "description").joinToString("|") { complain[it].asString })
        // Both pictures reached the server whole.
        val uploaded = complain.getAsJsonArray("attach").map { URL(cloud.server.baseUrl + "files/" + it.asJsonObject["fileName"].asString).readBytes() }
        assertEquals(photos.map { it.toList() }, uploaded.map { it.toList() })

        // The feedback list shows it as sent.
        val list = AppStart.start(Intent(main, FeedbackListActivity::class.java))
        val rv = Ui.find<RecyclerView>(list, R.id.recyclerview)
        Ui.waitUntil("the listed feedback") { rv.adapter!!.itemCount == 1 }
        val icon = rows(rv)[0].findViewById<ImageView>(R.id.ic_feedback)!!
        assertEquals(R.mipmap.ic_feedback_sent, shadowOf(icon.drawable).createdFromResId)
    }

    private fun rows(list: RecyclerView): List<android.view.View> {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun dialogList(): RecyclerView? = (org.robolectric.shadows.ShadowDialog.getLatestDialog())?.findViewById(R.id.recyclerview)

    @Suppress("UNCHECKED_CAST")
    private fun complains(): List<JsonObject> {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        return field(field(field(cloud.server, "api"), "db"), "complains") as List<JsonObject>
    }
}

package com.jaltanex.nev.battery.test

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.jaltanex.nev.battery.test.DetectScreens.waitRunning
import com.jaltanex.nev.battery.test.Ui.click
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackListActivity
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackSendActivity
import com.jaltanex.nev.battery.test.view.widget.VehicleInfoInputBox
import com.welrorel.vcilink.vcimanager.ShadowStandInVciDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * A new feedback from the fault scan page's feedback icon: the page opens with the vehicle's data and
 * the page's screenshot; required fields checked; a description type and detail chosen, a picture
 * picked; sent with its pictures to the server and listed as sent on Me → feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class FeedbackSendJobTest {
    @get:Rule
    val cloud = CloudAppRule()

    @Test
    fun feedbackFromTheFaultScanPage() {
        val main = DetectScreens.atHome(cloud)
        click(main, R.id.lay_fault_scan)
        // Waits for the finished caption so the scan is over before the feedback page is opened.
        waitRunning("the end of the scan") { Ui.findOrNull<Button>(main, R.id.btn_clear_all)?.text == "Clear all fault codes" }
        // The icon is found by the plain id 6, not by a resource id.
        click(main, 6) // the title bar's feedback icon
        val send = cloud.waitForActivity(main, FeedbackSendActivity::class.java)
        fun box(id: Int) = Ui.find<VehicleInfoInputBox>(send, id)
        assertEquals(listOf("BYD", "Qin EV"), listOf(box(R.id.brand).getText(), box(R.id.model).getText()))

        click(send, R.id.btn_send)
        // Year, contact and description are still empty, so sending stops at the required-fields
        // toast.
        assertEquals(send.getString(R.string.please_enter_the_required_fields), Ui.toast())

        box(R.id.year).binding.editText.setText("2022"); box(R.id.contact).binding.editText.setText("dee@example.com")
        Ui.type(send, R.id.remarks, "The pack reads hot")
        // Description: a type, one of its details, OK; the chooser's result comes back to the form.
        box(R.id.description).binding.editText.performClick()
        // The chooser is not run by Robolectric on its own. Its intent is taken from the send
        // page's queue and started by hand.
        val chooser = shadowOf(send).nextStartedActivityForResult
        val desc = AppStart.start(chooser.intent)
        // Takes the application's next started activity off its queue; the value is not used.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Ui.rows(Ui.find(desc, R.id.recyclerview))[0].performClick()
        Ui.waitUntil("the details dialog") { dialogList() != null }
        Ui.rows(dialogList()!!)[0].performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_ok)!!.performClick()
        Ui.waitUntil("the chooser closed") { desc.isFinishing }
        // Hands the chooser's result code and intent back to the send page, which is how the
        // description box gets its text.
        shadowOf(send).receiveResult(chooser.intent, shadowOf(desc).resultCode, shadowOf(desc).resultIntent)
        // The description's exact text comes from whichever type and detail were first in the
        // lists. It is read here and reused in the server check below.
        val description = box(R.id.description).getText()

        // A picture: the add slot, album, and the system picker's answer.
        val pictures = Ui.find<RecyclerView>(send, R.id.recyclerview)
        // The add slot is counted among the rows, so the picture is checked as one more than this
        // count.
        val before = pictures.adapter!!.itemCount
        // The last row is the add slot.
        Ui.rows(pictures).last().performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(com.jaltanex.lib.mvvm.R.id.btn_album)!!.performClick()
        val picker = shadowOf(send).nextStartedActivityForResult
        // A 4096-byte file is used so the uploaded copy can be compared with it byte for byte.
        val photo = File.createTempFile("pack", ".jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // Answers the picker as the system would, with RESULT_OK and the file's Uri as data.
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Ui.waitUntil("the picture added") { pictures.adapter!!.itemCount == before + 1 }

        click(send, R.id.btn_send)
        // The longer 30 s limit covers sending the pictures along with the form.
        Ui.waitUntil("the feedback sent", 30000) { send.isFinishing }
        // single() fails if the server holds no complaint or more than one.
        val complain = complains().single()
        // The fields are joined in a fixed order, so one string comparison checks all six fields
        // at once.
        assertEquals("BYD|Qin EV|2022|dee@example.com|$description|${DetectScreens.CAR_PATH}",
            listOf("brand", "type", "year", "contact", "description", "carPath").joinToString("|") { complain[it].asString })
        // The page's screenshot and the picture reached the server whole.
        val uploaded = complain.getAsJsonArray("attach").map { URL(cloud.server.baseUrl + "files/" + it.asJsonObject["fileName"].asString).readBytes() }
        // Two attachments: the page's screenshot and the picked picture.
        assertEquals(2, uploaded.size)
        assertTrue(uploaded.any { it.contentEquals(photo.readBytes()) })

        // Me → feedback lists it as sent (beside the diagnosis run's own record).
        (main as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        waitRunning("the home page") { Ui.findOrNull<View>(main, R.id.me) != null }
        click(main, R.id.me)
        click(main, R.id.feedback)
        val list = cloud.waitForActivity(main, FeedbackListActivity::class.java)
        val rv = Ui.find<RecyclerView>(list, R.id.recyclerview)
        Ui.waitUntil("the listed feedback") { rv.adapter!!.itemCount > 0 }
        val icons = Ui.rows(rv).map { shadowOf(it.findViewById<ImageView>(R.id.ic_feedback)!!.drawable).createdFromResId }
        assertEquals(1, icons.count { it == R.mipmap.ic_feedback_sent })
    }

    private fun dialogList(): RecyclerView? = ShadowDialog.getLatestDialog()?.findViewById(R.id.recyclerview)

    @Suppress("UNCHECKED_CAST")
    private fun complains(): List<JsonObject> {
        // Reads a private field by reflection. The chain below goes server, then api, then db,
        // then complains, and breaks if any of these field names changes.
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        return field(field(field(cloud.server, "api"), "db"), "complains") as List<JsonObject>
    }
}

/*
 * Runs DiagProgramRunner with a package folder holding vehicle.properties and a system property
 * naming the program class to load. App implements both handler interfaces and records every
 * callback. Messages go in through handleAppMsg, and answers arrive asynchronously. waitFor keeps
 * idling the main looper until they reach App. The second test shows that startDiag does nothing
 * until setHandler has been called. It also shows that a package without its program reports an
 * error and answers no messages.
 */
package com.jaltanex.diaginfoloader

import android.content.Context
import android.os.Looper
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.adiagjni.diag.DiagJniBridge
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.adiagservice.diag.DiagServiceHandler
import com.jaltanex.diag.data.batry_test.BatteryData
import com.jaltanex.diag.data.batry_test.BatteryDataPushMethod
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo
import com.jaltanex.diag.data.batry_test.BatteryTestEnable
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.jaltanex.json.JsonHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DiagProgramRunnerTest {
    /** The app's side: receives what the dispatcher hands on, on the main thread. */
    class App : DiagServiceHandler, DiagMsgHandler {
        /**
         * Lifecycle callbacks in arrival order, as "start", "end" or "error".
         */
        val events = mutableListOf<String>()
        var module: BatteryModuleInfo? = null
        var pushMethod: BatteryDataPushMethod? = null
        val enables = mutableListOf<BatteryTestEnable>()
        val data = mutableListOf<BatteryData>()
        val status = mutableListOf<com.jaltanex.adiagservice.data.BatteryStatusData>()
        val systems = mutableListOf<com.jaltanex.adiagservice.data.SystemInfo>()
        override fun onBatteryStatusData(data: com.jaltanex.adiagservice.data.BatteryStatusData?) { status.add(data!!) }
        override fun onSystemInfo(data: com.jaltanex.adiagservice.data.SystemInfo?) { systems.add(data!!) }
        override fun getDiagParam() = DiagParam()
        override fun getLinkMode() = 0
        override fun isVciConnected() = false
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun readService(data: ByteArray?, offset: Int, size: Int) = 0
        override fun writeService(data: ByteArray?) = 0
        override fun cleanInput() = 0
        override fun cleanOutput() = 0
        override fun getVciStyle() = 0
        override fun onBatteryTestEnable(data: BatteryTestEnable?) { enables.add(data!!) }
        override fun onBatteryModuleInfo(data: BatteryModuleInfo?) { module = data }
        override fun onBatteryDataPushMethod(data: BatteryDataPushMethod?) { pushMethod = data }
        override fun onBatteryTestData(data: BatteryData?) { this.data.add(data!!) }
        override fun onDiagStart(diagPkgInfo: DiagPkgInfo?, diagJniParam: DiagJniParam?) { events.add("start") }
        override fun onDiagEnd(diagPkgInfo: DiagPkgInfo?, diagJniParam: DiagJniParam?) { events.add("end") }
        override fun onDiagProgramError(diagPkgInfo: DiagPkgInfo?, diagJniParam: DiagJniParam?) { events.add("error") }
    }

    /**
     * One package folder per test. tearDown deletes it and clears the program property, so no test
     * sees another's setup.
     */
    private val pkgDir: File = Files.createTempDirectory("pkg").toFile()

    @After
    fun tearDown() {
        System.clearProperty(DiagJniBridge.PROP_PROGRAM)
        pkgDir.deleteRecursively()
    }

    /**
     * Polls condition for up to 30 seconds, idling the main looper between checks so posted
     * callbacks can run. On timeout it returns without failing and leaves the failure to the
     * assertions. It idles once more at the end.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun batteryTestRunsTheVehicleProgramAndDispatchesItsPackData() {
        System.setProperty(DiagJniBridge.PROP_PROGRAM, "com.standin.diagprogram.VehicleBatteryProgram")
        // Three cell voltages, two temperatures, a soc of 50, data channel 0 and one system BMS
        // with fault P0AFA. These values drive every assertion below.
        File(pkgDir, "vehicle.properties").writeText("cells=3.601,3.655,3.640\ntemps=21.5,30.0\nsoc=50\ndata_channel=0\nsystem.1=BMS|P0AFA:Battery system voltage low:current\n")
        val app = App()
        val runner = DiagProgramRunner(app.context, DiagPkgInfo().setPkgPath(pkgDir.path), DiagParam())
            .setHandler(app, app).startDiag()

        // Enables the battery test with busiNum 7 and dataType 3, serialised to JSON.
        runner.handleAppMsg(20330, JsonHelper.toJSONString(BatteryTestEnable().setEnable(true).setBusiNum(7).setDataType(3)), 1024)
        // Five readings are expected: the three cells plus the two temperatures.
        waitFor { app.data.size == 5 }

        assertEquals(listOf("start"), app.events)
        assertEquals(7, app.enables.single().busiNum)
        assertEquals(0, app.pushMethod!!.data_channel)
        // The module info lists dataType 1 with 3 items and dataType 2 with 2, matching the cells
        // and temps lines.
        assertEquals(listOf(1 to 3, 2 to 2), app.module!!.baseInfo.map { it.dataType to it.count })
        assertEquals(listOf("3.601", "3.655", "3.640"), app.data.filter { it.dataType == 1 }.map { it.value })
        // Temperature index 1 is the second temps entry, 30.0, delivered as a float.
        assertEquals(listOf(30.0f), app.data.filter { it.dataType == 2 && it.index == 1 }.map { it.floatValue })
        // Every pushed reading carries the busiNum from the enable request and is marked valid.
        assertTrue(app.data.all { it.busiNum == 7 && it.valueValid })

        // Battery status and the fault scan come from the same vehicle file.
        runner.handleAppMsg(com.jaltanex.adiagservice.data.MsgId.MSG_NEV_BAT_STATUS,
            com.jaltanex.adiagservice.diag.BatteryStatusMsgHandler.MSG_START_READ, "{}", 1024)
        waitFor { app.status.any { it.key == "SOC" } }
        assertEquals("50", app.status.first { it.key == "SOC" }.value)
        runner.handleAppMsg(com.jaltanex.adiagservice.data.MsgId.MSG_SYS_FAULT_SCAN,
            com.jaltanex.adiagservice.diag.FaultScanMsgHandler.MSG_START_SCAN, "{}", 1024)
        waitFor { app.systems.isNotEmpty() }
        // In the system line, the text before the bar becomes sys_name and the code before the
        // first colon becomes the fault code.
        assertEquals(listOf("P0AFA"), app.systems.single { it.sys_name == "BMS" }.dtc.map { it.code })

        // After exitTask the runner reports end once, and further messages return null.
        runner.exitTask()
        waitFor { app.events.size == 2 }
        assertEquals(listOf("start", "end"), app.events)
        assertNull(runner.handleAppMsg(20330, null, 1024))
    }

    @Test
    fun aPackageWithoutItsProgramReportsAnErrorAndTakesNoMessages() {
        val app = App()
        val runner = DiagProgramRunner(app.context, DiagPkgInfo().setPkgPath(pkgDir.path), DiagParam())
        // no handler: nothing starts
        runner.startDiag()
        // Without a handler startDiag starts nothing, and handleAppMsg answers null.
        assertNull(runner.handleAppMsg(55000, 1, null, 1024))
        runner.setHandler(app, app).startDiag()
        // The folder has no vehicle file and the program property is unset, so the only event is
        // error, with no start.
        waitFor { app.events.isNotEmpty() }
        assertEquals(listOf("error"), app.events)
        assertNull(runner.handleAppMsg(55000, 1, null, 1024))
        // App does not override handleAppMsg, so this checks the interface's default, which
        // returns null.
        assertNull(app.handleAppMsg(55000, null))
    }
}

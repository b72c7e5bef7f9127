package com.jaltanex.nev.battery.test.core.battery_analysis

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules behind the battery report: capacity health, overall status, usage habit, anomaly message. */
@RunWith(RobolectricTestRunner::class)
class BatteryStatusAnalysisTest {

    private fun analysis(vararg values: Pair<String, String>) = BatteryStatusAnalysis().apply {
        values.forEach { putData(BatteryStatusData().setKey(it.first).setValue(it.second)) }
    }

    // capacity 96% of factory, cells 3.35/3.30 V (exactly 0.05 apart), 30/25 °C
    private val good = arrayOf("FBC" to "50", "CBC" to "48", "MAXCV" to "3.35", "MINCV" to "3.30", "MAXCT" to "30", "MINCT" to "25")

    @Test
    fun capacityHealth() {
        val a = BatteryStatusAnalysis()
        assertEquals(Pair(1, 90f), a.getBatteryHealth("45", "50"))
        assertEquals(Pair(2, 79.8f), a.getBatteryHealth("39.9", "50"))
        assertEquals(Pair(0, null), a.getBatteryHealth("45", "0"))
        assertEquals(Pair(0, null), a.getBatteryHealth(null, "50"))
        assertEquals(8f, analysis("FBC" to "50", "CBC" to "46").getBatteryCapacityDecay())
    }

    @Test
    fun healthStatus() {
        // 0.05 V is computed in decimal, so the boundary still counts as good
        assertEquals(1, analysis(*good).getBatteryHealthStatus())
        assertEquals(2, analysis(*good, "CBC" to "45").getBatteryHealthStatus())
        assertEquals(3, analysis(*good, "CBC" to "40").getBatteryHealthStatus())
        // one bad reading is enough, missing ones are unknown
        assertEquals(3, analysis("MAXCV" to "3.40", "MINCV" to "3.30").getBatteryHealthStatus())
        assertEquals(0, analysis("FBC" to "50", "CBC" to "48").getBatteryHealthStatus())
    }

    @Test
    fun usageHabits() {
        assertEquals(1, analysis(*good, "CC" to "10", "FCC" to "8").getBatteryUsageHabits())
        assertEquals(2, analysis(*good, "CBC" to "45", "CC" to "10", "FCC" to "5").getBatteryUsageHabits())
        assertEquals(3, analysis(*good, "CC" to "10", "FCC" to "4").getBatteryUsageHabits())
        assertEquals(0, analysis(*good, "CC" to "0", "FCC" to "0").getBatteryUsageHabits())
    }

    @Test
    fun anomalyMessageAndReportValues() {
        // high temperature comes before low temperature and voltage difference
        assertEquals(4, analysis("MAXCT" to "36", "MINCT" to "10", "MAXCV" to "3.5", "MINCV" to "3.3").getBatteryAnomalyMessage()!!.type)
        assertEquals(8, analysis("MAXCT" to "30", "MINCT" to "19").getBatteryAnomalyMessage()!!.type)
        assertEquals(1, analysis("MAXCV" to "3.36", "MINCV" to "3.30").getBatteryAnomalyMessage()!!.type)
        assertNull(analysis(*good).getBatteryAnomalyMessage())

        // a saved report is judged from its own values, not the live ones
        val a = analysis(*good)
        a.reportMap = mapOf("FBC" to "50", "CBC" to "40").mapValues { (k, v) -> ReportBatteryStatus().apply { key = k; value = v } }.toMutableMap()
        assertEquals(20f, a.getBatteryCapacityDecay(isReport = true))
        assertEquals(3, a.getBatteryHealthStatus(isReport = true))
        assertEquals(1, a.getBatteryHealthStatus())
    }
}

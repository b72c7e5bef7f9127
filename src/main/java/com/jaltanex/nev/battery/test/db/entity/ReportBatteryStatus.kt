/*
 * Maps one key, value and unit triple of battery status to the xUtils table battery_status, with
 * toString giving its GsonUtils JSON.
 */
package com.jaltanex.nev.battery.test.db.entity

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.utils.gson.GsonUtils
import com.google.gson.annotations.Expose

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "battery_status")
class ReportBatteryStatus {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0
    @Column(name = "key")
    @Expose var key: String? = null
    @Column(name = "value")
    @Expose var value: String? = null
    @Column(name = "unit")
    @Expose var unit: String? = null

    override fun toString(): String {
        return GsonUtils.toJson(this) ?: ""
    }

    companion object {
        /**
         * Copies key, value and unit from the service model. The id stays 0 for the database to
         * generate, and nothing is saved here.
         */
        fun modelToEntity(model: BatteryStatusData): ReportBatteryStatus {
            val batteryStatus = ReportBatteryStatus()
            batteryStatus.key = model.key
            batteryStatus.value = model.value
            batteryStatus.unit = model.unit
            return batteryStatus
        }
    }
}

/*
 * Stores one battery data snapshot per row as a JSON string with a date and update time. parseData
 * turns that JSON back into a map of BatteryStatusData keyed by each entry's key.
 */
package com.jaltanex.nev.battery.test.db.entity

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.lib.utils.gson.ParameterizedTypeImpl
import com.google.gson.JsonSyntaxException
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "battery_data_record")
class BatteryDataRecord {
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Column(name = "data")
    var data: String? = null

    @Column(name = "date")
    var date: Long = 0

    @Column(name = "update_time")
    var updateTime: String? = null

    // Parses the stored JSON list into a map keyed by each entry's key
    fun parseData(): Map<String, BatteryStatusData>? {
        // Null or blank data returns null without parsing, and a JSON value that is not a list
        // also ends as null through the safe cast.
        return data?.takeIf { it.isNotBlank() }?.let {
            try {
                GsonUtils.create()
                    .fromJson<Any>(
                        it,
                        ParameterizedTypeImpl(BatteryStatusData::class.java)
                    ) as? List<BatteryStatusData>
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is logged and then handled the same way as missing data.
                e.printStackTrace()
                null
            }
        }?.takeIf { it.isNotEmpty() }?.let {
            val result = HashMap<String, BatteryStatusData>()

            // Entries that share a key collapse to the last one read.
            for (itemData in it) {
                result[itemData.key] = itemData
            }

            result
        }
    }
}

/*
 * Holds one battery capacity reading for a vehicle as Gson reads it from JSON, with raw string
 * fields and derived views on top. currentCapacity and factoryCapacity convert the qty and
 * factoryQty strings to floats through StringUtils.parseFloat on every read. batteryDataMap builds
 * a new keyed map on every access from the four string fields plus any list stored in dataJson, so
 * field changes show up on the next read.
 */
package com.jaltanex.nev.battery.test.model

import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.lib.utils.gson.ParameterizedTypeImpl
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatteryCapacity {

    @Expose
    @SerializedName("carId")
    var vehicleId: Long = 0

    @Expose
    @SerializedName("carOwnerID")
    var userid: Long = 0

    @Expose
    @SerializedName("checkDate")
    var updateDate: String? = null

    @Expose
    @SerializedName("checkTime")
    var updateTime: String? = null

    @Expose
    @SerializedName("qty")
    var cbc: String? = null

    @Expose
    @SerializedName("factoryQty")
    var fbc: String? = null

    @Expose
    @SerializedName("unit")
    var capacityUnit: String? = null

    @Expose
    var cc: String? = null

    @Expose
    var fcc: String? = null

    @Expose
    var dataJson: String? = null

    val currentCapacity: Float
        get() = StringUtils.parseFloat(cbc)

    val factoryCapacity: Float
        get() = StringUtils.parseFloat(fbc)

    /**
     * Each read allocates a new map and parses dataJson again, so callers that use it often should
     * keep the result. CBC and FBC carry capacityUnit, while CC and FCC get no unit.
     */
    val batteryDataMap: Map<String, ReportBatteryStatus>
        get() {
            val map = HashMap<String, ReportBatteryStatus>()
            map["CBC"] = ReportBatteryStatus().also {
                it.key = "CBC"
                it.value = cbc
                it.unit = capacityUnit
            }
            map["FBC"] = ReportBatteryStatus().also {
                it.key = "FBC"
                it.value = fbc
                it.unit = capacityUnit
            }
            map["CC"] = ReportBatteryStatus().also {
                it.key = "CC"
                it.value = cc
            }
            map["FCC"] = ReportBatteryStatus().also {
                it.key = "FCC"
                it.value = fcc
            }

            // Entries parsed from dataJson are added by key and replace the ones above
            val json = dataJson
            var dataList: List<ReportBatteryStatus>? = null
            if (!json.isNullOrBlank()) {
                try {
                    // Only a List result is used. Otherwise dataList stays null and the four
                    // entries above are returned unchanged.
                    val result = GsonUtils.create()
                        .fromJson<Any>(json, ParameterizedTypeImpl(ReportBatteryStatus::class.java))
                    if (result is List<*>) {
                        @Suppress("UNCHECKED_CAST")
                        dataList = result as List<ReportBatteryStatus>
                    }
                } catch (e: JsonSyntaxException) {
                    // Only malformed JSON is caught here, and the map still comes back with its
                    // four default entries.
                    e.printStackTrace()
                }
            }
            dataList?.forEach { dataItem ->
                dataItem.key?.let {
                    map[it] = dataItem
                }
            }
            return map
        }

    override fun toString(): String {
        return "BatteryCapacity(vehicleId=$vehicleId, userid=$userid, updateDate=$updateDate, updateTime=$updateTime, cbc=$cbc, fbc=$fbc, capacityUnit=$capacityUnit, cc=$cc, fcc=$fcc, dataJson=$dataJson)"
    }

}

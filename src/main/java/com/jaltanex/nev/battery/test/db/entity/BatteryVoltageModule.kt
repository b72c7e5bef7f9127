/*
 * Summarises one battery voltage module: the reading count, unit, highest and lowest voltage with
 * their 1-based positions, spread, average and total, plus the per-reading list. modelToEntity
 * fills it from a BatteryModuleData, with values formatted as strings by the model. The
 * batteryDataMap getter indexes the reading list by position on first read. The Parcelable members
 * move the summary fields and then the list, in one fixed order.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.lib.utils.gson.GsonUtils
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "battery_voltage_module")
class BatteryVoltageModule() : Parcelable {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0

    @Column(name = "count")
    var count: Int = 0

    @Column(name = "unit")
    var unit: String? = null

    @Column(name = "max_vol")
    var maxVol: String? = null

    @Column(name = "max_vol_pos")
    var maxVolPos: Int = -1

    @Column(name = "min_vol")
    var minVol: String? = null

    @Column(name = "min_vol_pos")
    var minVolPos: Int = -1

    @Column(name = "diff_vol")
    var diffVol: String? = null

    @Column(name = "avg_vol")
    var avgVol: String? = null

    @Column(name = "total_vol")
    var totalVol: String? = null

    var batteryDataList: List<BatteryVoltageData>? = null

    // Built lazily from batteryDataList, keyed by index
    var batteryDataMap: LinkedHashMap<Int, BatteryVoltageData>? = null
        get() {
            // Cached after the first successful build, so replacing batteryDataList later leaves
            // the old map in place. A null or empty list keeps returning null, and repeated
            // indexes keep the last reading.
            if (field == null && !batteryDataList.isNullOrEmpty()) {
                field = LinkedHashMap<Int, BatteryVoltageData>().apply {
                    batteryDataList!!.forEach {
                        put(it.index, it)
                    }
                }
            }
            return field
        }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        count = parcel.readInt()
        unit = parcel.readString()
        maxVol = parcel.readString()
        maxVolPos = parcel.readInt()
        minVol = parcel.readString()
        minVolPos = parcel.readInt()
        diffVol = parcel.readString()
        avgVol = parcel.readString()
        totalVol = parcel.readString()

        // Read last to match writeToParcel, which writes totalVol just before the list. Reordering
        // either side shifts every field read after that point.
        batteryDataList = parcel.createTypedArrayList(BatteryVoltageData)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(count)
        parcel.writeString(unit)
        parcel.writeString(maxVol)
        parcel.writeInt(maxVolPos)
        parcel.writeString(minVol)
        parcel.writeInt(minVolPos)
        parcel.writeString(diffVol)
        parcel.writeString(avgVol)
        parcel.writeString(totalVol)

        parcel.writeTypedList(batteryDataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return GsonUtils.toJson(true, false, false, this) ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatteryVoltageModule> =
            object : Parcelable.Creator<BatteryVoltageModule> {
                override fun createFromParcel(parcel: Parcel): BatteryVoltageModule {
                    return BatteryVoltageModule(parcel)
                }

                override fun newArray(size: Int): Array<BatteryVoltageModule?> {
                    return arrayOfNulls(size)
                }
            }

        fun modelToEntity(model: BatteryModuleData): BatteryVoltageModule {
            return BatteryVoltageModule().apply {
                count = model.dataCount
                unit = model.unit

                // Presence is judged by the model's index being at least 0: index 2 stores
                // maxVolPos 3, and a missing max leaves the default -1.
                if (model.maxItemIndex >= 0) {
                    maxVol = model.getValueStr(model.maxItem.floatValue)
                    maxVolPos = model.maxItemIndex + 1
                }

                if (model.minItemIndex >= 0) {
                    minVol = model.getValueStr(model.minItem.floatValue)
                    minVolPos = model.minItemIndex + 1
                }

                if (model.maxItem != null && model.minItem != null) {
                    diffVol = model.getValueStr(model.difference)
                }

                // Average and total need only one extreme to be present, whereas the spread above
                // needs both.
                if (model.maxItem != null || model.minItem != null) {
                    avgVol = model.getValueStr(model.average)
                    totalVol = model.getValueStr(model.total)
                }

                if (count > 0) {
                    batteryDataList = mutableListOf<BatteryVoltageData>().apply {
                        for (i in 0 until count) {
                            // Null readings are dropped, so the list may be shorter than count.
                            // Kept readings are renumbered 1-based.
                            model.getData(i)?.let {
                                add(BatteryVoltageData().apply {
                                    index = it.index + 1
                                    value = model.getValueStr(it.floatValue)
                                    unit = model.unit
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}

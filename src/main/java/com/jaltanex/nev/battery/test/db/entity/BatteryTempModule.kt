/*
 * Summarises one battery temperature module: the reading count, unit, highest and lowest readings
 * with their 1-based positions, spread and average, plus the per-reading list. modelToEntity
 * copies a BatteryModuleData into this shape, with each value formatted as a string by the model.
 * The batteryDataMap getter indexes the reading list on first use. The Parcelable members write
 * and read the summary fields and then the list, in one fixed order.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.lib.utils.gson.GsonUtils
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "battery_temp_module")
class BatteryTempModule() : Parcelable {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0

    @Column(name = "count")
    var count: Int = 0

    @Column(name = "unit")
    var unit: String? = null

    @Column(name = "max_temp")
    var maxTemp: String? = null

    @Column(name = "max_temp_pos")
    var maxTempPos: Int = -1

    @Column(name = "min_temp")
    var minTemp: String? = null

    @Column(name = "min_temp_pos")
    var minTempPos: Int = -1

    @Column(name = "diff_temp")
    var diffTemp: String? = null

    @Column(name = "avg_temp")
    var avgTemp: String? = null

    var batteryDataList: List<BatteryTempData>? = null

    // Built lazily from batteryDataList, keyed by index
    var batteryDataMap: LinkedHashMap<Int, BatteryTempData>? = null
        get() {
            // Built only once, so changes to batteryDataList after the first non-null build are
            // not reflected. A null or empty list keeps the map null, and duplicate indexes keep
            // the last entry.
            if (field == null && !batteryDataList.isNullOrEmpty()) {
                field = LinkedHashMap<Int, BatteryTempData>().apply {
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
        maxTemp = parcel.readString()
        maxTempPos = parcel.readInt()
        minTemp = parcel.readString()
        minTempPos = parcel.readInt()
        diffTemp = parcel.readString()
        avgTemp = parcel.readString()

        // Must stay last and in step with writeToParcel. The nested list is rebuilt through the
        // CREATOR companion of BatteryTempData.
        batteryDataList = parcel.createTypedArrayList(BatteryTempData)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(count)
        parcel.writeString(unit)
        parcel.writeString(maxTemp)
        parcel.writeInt(maxTempPos)
        parcel.writeString(minTemp)
        parcel.writeInt(minTempPos)
        parcel.writeString(diffTemp)
        parcel.writeString(avgTemp)

        parcel.writeTypedList(batteryDataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return GsonUtils.toJson(true, false, false, this) ?: ""
    }

    companion object {
        fun modelToEntity(model: BatteryModuleData): BatteryTempModule {
            return BatteryTempModule().apply {
                count = model.dataCount
                unit = model.unit

                // Positions are stored 1-based: a max at model index 0 becomes maxTempPos 1, and
                // -1 remains when the model has no max.
                model.maxItem?.let {
                    maxTemp = model.getValueStr(it.floatValue)
                    maxTempPos = model.maxItemIndex + 1
                }

                model.minItem?.let {
                    minTemp = model.getValueStr(it.floatValue)
                    minTempPos = model.minItemIndex + 1
                }

                // The spread needs both extremes, while the average below is filled when either
                // one exists.
                if (model.maxItem != null && model.minItem != null) {
                    diffTemp = model.getValueStr(model.difference)
                }

                if (model.maxItem != null || model.minItem != null) {
                    avgTemp = model.getValueStr(model.average)
                }

                if (count > 0) {
                    batteryDataList = mutableListOf<BatteryTempData>().apply {
                        for (i in 0 until count) {
                            // Readings the model returns as null are skipped, so the list can hold
                            // fewer than count entries. Each kept reading gets a 1-based index, so
                            // model index 4 becomes 5.
                            model.getData(i)?.let {
                                add(BatteryTempData().apply {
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

        @JvmField
        val CREATOR: Parcelable.Creator<BatteryTempModule> =
            object : Parcelable.Creator<BatteryTempModule> {
                override fun createFromParcel(parcel: Parcel): BatteryTempModule {
                    return BatteryTempModule(parcel)
                }

                override fun newArray(size: Int): Array<BatteryTempModule?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

/*
 * Holds one temperature reading (its position index, formatted value and unit) both as a database
 * row and as a Parcelable that can be passed between Android components.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.jaltanex.lib.utils.gson.GsonUtils
import com.google.gson.annotations.Expose
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "battery_temp")
class BatteryTempData() : Parcelable {
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Expose
    @Column(name = "index")
    var index = 0

    @Expose
    @Column(name = "value")
    var value: String? = null

    @Column(name = "unit")
    var unit: String? = null

    /**
     * Reads the fields in the exact order writeToParcel writes them. Unit is not carried, so it
     * stays null on the reading side.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        index = parcel.readInt()
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(index)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return GsonUtils.toJson(false, false, false, this) ?: ""
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Android looks up to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BatteryTempData> {
        override fun createFromParcel(parcel: Parcel): BatteryTempData {
            return BatteryTempData(parcel)
        }

        override fun newArray(size: Int): Array<BatteryTempData?> {
            return arrayOfNulls(size)
        }
    }
}

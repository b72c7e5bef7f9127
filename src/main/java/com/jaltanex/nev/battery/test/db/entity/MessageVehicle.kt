/*
 * Describes the vehicle a message refers to, stored in the xUtils table message_vehicle. It is
 * passed between components through the Parcel constructor and writeToParcel, which must keep the
 * same field order. toString renders the object with GsonUtils, so its JSON names follow the Gson
 * annotations, such as sn for vciSN.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.jaltanex.lib.utils.gson.GsonUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "message_vehicle")
class MessageVehicle() : Parcelable {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0
    @Column(name = "msg_id")
    var msgId: Int = 0
    /**
     * Gson serializes this under the name sn rather than the property name.
     */
    @Expose
    @SerializedName("sn")
    @Column(name = "vci_sn")
    var vciSN: String? = null
    @Column(name = "battery_menu")
    var batteryMenu: String? = null
    @Expose
    @Column(name = "plate_no")
    var plateNo: String? = null
    @Expose
    @Column(name = "vin")
    var vin: String? = null
    @Column(name = "brand")
    var brand: String? = null
    @Column(name = "series")
    var series: String? = null
    @Column(name = "model")
    var model: String? = null
    @Column(name = "year")
    var year: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; parcels carry no field names,
     * so any mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        msgId = parcel.readInt()
        vciSN = parcel.readString()
        batteryMenu = parcel.readString()
        plateNo = parcel.readString()
        vin = parcel.readString()
        brand = parcel.readString()
        series = parcel.readString()
        model = parcel.readString()
        year = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(msgId)
        dest.writeString(vciSN)
        dest.writeString(batteryMenu)
        dest.writeString(plateNo)
        dest.writeString(vin)
        dest.writeString(brand)
        dest.writeString(series)
        dest.writeString(model)
        dest.writeString(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageVehicle> {
        override fun createFromParcel(parcel: Parcel): MessageVehicle {
            return MessageVehicle(parcel)
        }

        override fun newArray(size: Int): Array<MessageVehicle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Falls back to an empty string when GsonUtils.toJson returns null, which keeps the return
     * type non-null.
     */
    override fun toString(): String {
        return GsonUtils.toJson(this) ?: ""
    }
}

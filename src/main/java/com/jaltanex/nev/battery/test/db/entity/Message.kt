/*
 * Persists a message row in the xUtils table message and carries it between Android components as
 * a Parcelable. The parcel path is the Parcel constructor and writeToParcel, which must read and
 * write the same fields in the same order. The attached MessageVehicle travels only through the
 * parcel, since it has no column here.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.jaltanex.lib.utils.BuildVer

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "message")
class Message() : Parcelable {
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0
    @Column(name = "msg_id")
    var msgId: Long = 0L
    @Column(name = "type")
    var type: Int = 0
    @Column(name = "title")
    var title: String? = null
    @Column(name = "desc")
    var desc: String? = null
    @Column(name = "time")
    var time: String? = null
    @Column(name = "timestamp")
    var timestamp: Long = 0L

    /**
     * Matches only the four single-bit codes 1, 2, 4 and 8 by equality, so a combined value such
     * as 3 yields false.
     */
    val isBatteryAnomaly: Boolean get() = type == 0x1 || type == 0x2 || type == 0x4 || type == 0x8

    @Column(name = "unread")
    var unread: Boolean = true

    var vehicle: MessageVehicle? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        msgId = parcel.readLong()
        type = parcel.readInt()
        title = parcel.readString()
        desc = parcel.readString()
        time = parcel.readString()
        timestamp = parcel.readLong()
        // The boolean travels as an int, 1 for true and 0 for false, mirroring writeToParcel.
        unread = parcel.readInt() != 0
        // Android 13 and later use the typed readParcelable overload; older versions fall back to
        // the overload that takes only a class loader.
        vehicle = if (BuildVer.greaterOrEqualAndroid13()) parcel.readParcelable(
            MessageVehicle::class.java.classLoader, MessageVehicle::class.java
        ) else parcel.readParcelable(MessageVehicle::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeLong(msgId)
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(time)
        dest.writeLong(timestamp)
        dest.writeInt(if (unread) 1 else 0)
        dest.writeParcelable(vehicle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Message(id=$id, msgId=$msgId, type=$type, title=$title, time=$time, unread=$unread)"
    }


}

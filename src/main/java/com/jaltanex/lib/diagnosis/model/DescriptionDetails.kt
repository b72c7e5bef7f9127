/*
 * Holds one detail entry linked to a parent by parentId and makes it Parcelable so it can travel
 * in a Bundle or Intent, including inside the list that FeedbackDescription carries.
 */
package com.jaltanex.lib.diagnosis.model

import android.os.Parcel
import android.os.Parcelable

class DescriptionDetails() : Parcelable {
    var parentId = 0L//所属 id
    var id = 0L//唯一 id
    var name: String? = null//名称

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side alone
     * corrupts every field after the change.
     */
    constructor(parcel: Parcel) : this() {
        parentId = parcel.readLong()
        id = parcel.readLong()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(parentId)
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DescriptionDetails> {
        override fun createFromParcel(parcel: Parcel): DescriptionDetails {
            return DescriptionDetails(parcel)
        }

        override fun newArray(size: Int): Array<DescriptionDetails?> {
            return arrayOfNulls(size)
        }
    }
}

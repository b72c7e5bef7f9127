/*
 * Holds a problem type with its id, name and list of DescriptionDetails, and makes the whole tree
 * Parcelable by passing the list through the child's CREATOR.
 */
package com.jaltanex.lib.diagnosis.model

import android.os.Parcel
import android.os.Parcelable

class FeedbackDescription() : Parcelable {
    var id = 0L//唯一 id
    var name: String? = null//问题类型名称
    var details: MutableList<DescriptionDetails>? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        // A null list written by writeTypedList comes back here as null, and an empty list comes
        // back as an empty ArrayList.
        details = parcel.createTypedArrayList(DescriptionDetails)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeTypedList(details)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackDescription> {
        override fun createFromParcel(parcel: Parcel): FeedbackDescription {
            return FeedbackDescription(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackDescription?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Models one file attached to a feedback record, mapped by xUtils to the feedback_attach table and
 * parcelable for passing between components. The feedbackId column ties the row to a Feedback
 * through a plain Int field. The parcel constructor and writeToParcel must keep the same field
 * order, and this class's layout is nested inside Feedback's parcel through writeTypedList.
 */
package com.jaltanex.lib.diagnosis.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.jaltanex.lib.diagnosis.db.annotation.FeedbackKey

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 反馈表附件
 * @property feedbackId Int
 * @property filePath String?
 * @property fileType Int
 * @property deletable Boolean
 */
@Table(name = FeedbackKey.FEEDBACK_ATTACH_TABLE)
class FeedbackAttach() : Parcelable {
    @Column(name = FeedbackKey.ID, isId = true, autoGen = true) var id: Int = 0
    /**
     * A plain Int column. No relation or constraint is declared here, so whoever creates the row
     * must set it to the owning record's id.
     */
    @Column(name = FeedbackKey.FEEDBACK_ID) var feedbackId: Int = 0
    @Column(name = FeedbackKey.FILE_PATH) var filePath: String? = null
    @Column(name = FeedbackKey.FILE_TYPE) var fileType: Int = 0
    @Column(name = FeedbackKey.DELETABLE) var deletable: Boolean = false

    /**
     * The read order is id, feedbackId, deletable, fileType, filePath. This follows writeToParcel,
     * not the order the properties are declared in.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        feedbackId = parcel.readInt()
        deletable = parcel.readByte() != 0.toByte()
        fileType = parcel.readInt()
        filePath = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(feedbackId)
        parcel.writeByte(if (deletable) 1 else 0)
        parcel.writeInt(fileType)
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "FeedbackAttach(id=$id, feedbackId=$feedbackId, deletable=$deletable, " +
                "fileType=$fileType, filePath=$filePath)"
    }

    companion object CREATOR : Parcelable.Creator<FeedbackAttach> {
        override fun createFromParcel(parcel: Parcel): FeedbackAttach {
            return FeedbackAttach(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackAttach?> {
            return arrayOfNulls(size)
        }
    }

}

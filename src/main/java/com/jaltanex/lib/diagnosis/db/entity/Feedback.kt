/*
 * Models one feedback record as an xUtils table row that can also be passed between Android
 * components as a Parcelable. Each annotated property maps to the feedback table column named in
 * FeedbackKey. The parcel constructor and writeToParcel form one pair that must read and write the
 * same fields in the same order and with the same primitive types. Attachments are nested into the
 * parcel through FeedbackAttach.CREATOR. formatTime renders createTime for display.
 */
package com.jaltanex.lib.diagnosis.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.jaltanex.lib.diagnosis.db.annotation.FeedbackKey
import com.jaltanex.lib.utils.date.DateUtils

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 反馈表
 * @property serverId Int
 * @property name String?
 * @property createTime Long
 * @property modifyTime Long
 * @property vciType String?
 * @property vciVer String?
 * @property vciSn String?
 * @property appVer String?
 * @property classicName String?
 * @property groupName String?
 * @property carId String?
 * @property carName String?
 * @property carVer String?
 * @property carPath String?
 * @property diagnosticTitle String?
 * @property vin String?
 * @property brand String?
 * @property series String?
 * @property year String?
 * @property model String?
 * @property description String?
 * @property remarks String?
 * @property contact String?
 * @property attachList List<FeedbackAttach>?
 */
@Table(name = FeedbackKey.FEEDBACK_TABLE)
class Feedback() : Parcelable {
    @Column(name = FeedbackKey.ID, isId = true, autoGen = true) var id: Int = 0
    @Column(name = FeedbackKey.SERVER_ID) var serverId: Int = 0
    @Column(name = FeedbackKey.NAME) var name: String? = null
    /**
     * formatTime reads this raw value directly. Nothing here converts or validates it, so it must
     * already be in the unit DateUtils.format expects.
     */
    @Column(name = FeedbackKey.CREATE_TIME) var createTime: Long = 0
    @Column(name = FeedbackKey.MODIFY_TIME) var modifyTime: Long = 0
    /**
     * Parcelled as a single byte (1 or 0), unlike sent, which is parcelled as an Int.
     */
    @Column(name = FeedbackKey.IS_INTERNAL) var isInternal: Boolean = false

    @Column(name = FeedbackKey.APP_VER) var appVer: String? = null
    @Column(name = FeedbackKey.VCI_TYPE) var vciType: String? = null
    @Column(name = FeedbackKey.VCI_VER) var vciVer: String? = null
    @Column(name = FeedbackKey.VCI_SN) var vciSn: String? = null
    @Column(name = FeedbackKey.CLASSIC_NAME) var classicName: String? = null
    @Column(name = FeedbackKey.GROUP_NAME) var groupName: String? = null

    @Column(name = FeedbackKey.CAR_ID) var carId: String? = null
    @Column(name = FeedbackKey.CAR_NAME) var carName: String? = null
    @Column(name = FeedbackKey.CAR_VER) var carVer: String? = null
    @Column(name = FeedbackKey.CAR_PATH) var carPath: String? = null

    @Column(name = FeedbackKey.DIAGNOSTIC_TITLE) var diagnosticTitle: String? = null
    @Column(name = FeedbackKey.BATTERY_MENU) var batteryMenu: String? = null
    @Column(name = FeedbackKey.BATTERY_ENTRY) var batteryEntry: String? = null
    @Column(name = FeedbackKey.DTC_ENTRY) var dtcEntry: String? = null

    @Column(name = FeedbackKey.VIN) var vin: String? = null
    @Column(name = FeedbackKey.BRAND) var brand: String? = null
    @Column(name = FeedbackKey.SERIES) var series: String? = null
    @Column(name = FeedbackKey.MODEL) var model: String? = null
    @Column(name = FeedbackKey.ENGINE) var engine: String? = null
    @Column(name = FeedbackKey.DISPLACEMENT) var displacement: String? = null
    @Column(name = FeedbackKey.YEAR) var year: String? = null

    @Column(name = FeedbackKey.DESCRIPTION) var description: String? = null
    @Column(name = FeedbackKey.REMARKS) var remarks: String? = null
    @Column(name = FeedbackKey.CONTACT) var contact: String? = null
    @Column(name = FeedbackKey.EMAIL) var email: String? = null
    /**
     * Stored as a Boolean column and parcelled as an Int, 1 for true and 0 for false.
     */
    @Column(name = FeedbackKey.SENT)
    var sent: Boolean = false
    var attachList: MutableList<FeedbackAttach>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names. Swapping two readString calls here would silently swap those two values, for example
     * vin and brand. Adding a readInt without a matching write would shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        serverId = parcel.readInt()
        name = parcel.readString()
        createTime = parcel.readLong()
        modifyTime = parcel.readLong()
        // Any nonzero byte counts as true. This matches writeByte(1 or 0) in writeToParcel.
        isInternal = parcel.readByte() != 0.toByte()
        appVer = parcel.readString()

        vciType = parcel.readString()
        vciVer = parcel.readString()
        vciSn = parcel.readString()
        classicName = parcel.readString()
        groupName = parcel.readString()

        carId = parcel.readString()
        carName = parcel.readString()
        carVer = parcel.readString()
        carPath = parcel.readString()
        diagnosticTitle = parcel.readString()
        batteryMenu = parcel.readString()
        batteryEntry = parcel.readString()
        dtcEntry = parcel.readString()

        vin = parcel.readString()
        brand = parcel.readString()
        series = parcel.readString()
        model = parcel.readString()
        engine = parcel.readString()
        displacement = parcel.readString()
        year = parcel.readString()

        description = parcel.readString()
        remarks = parcel.readString()
        contact = parcel.readString()
        email = parcel.readString()
        // Read as an Int to mirror dest.writeInt for sent. Reading a byte here would misalign the
        // attachment list that follows.
        sent = parcel.readInt() != 0
        // writeTypedList marks a null list so that createTypedArrayList returns null for it. Each
        // element is rebuilt by FeedbackAttach.CREATOR, so FeedbackAttach's own field order is
        // nested inside this parcel layout.
        attachList = parcel.createTypedArrayList(FeedbackAttach.CREATOR)
    }

    /**
     * flags is not used. Every field is written unconditionally, so nulls are written as null
     * strings and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(serverId)
        dest.writeString(name)
        dest.writeLong(createTime)
        dest.writeLong(modifyTime)
        dest.writeByte(if (isInternal) 1 else 0)
        dest.writeString(appVer)

        dest.writeString(vciType)
        dest.writeString(vciVer)
        dest.writeString(vciSn)
        dest.writeString(classicName)
        dest.writeString(groupName)

        dest.writeString(carId)
        dest.writeString(carName)
        dest.writeString(carVer)
        dest.writeString(carPath)
        dest.writeString(diagnosticTitle)
        dest.writeString(batteryMenu)
        dest.writeString(batteryEntry)
        dest.writeString(dtcEntry)

        dest.writeString(vin)
        dest.writeString(brand)
        dest.writeString(series)
        dest.writeString(model)
        dest.writeString(engine)
        dest.writeString(displacement)
        dest.writeString(year)

        dest.writeString(description)
        dest.writeString(remarks)
        dest.writeString(contact)
        dest.writeString(email)
        dest.writeInt(if (sent) 1 else 0)
        // Each attachment writes itself through FeedbackAttach.writeToParcel, preceded by the list
        // size.
        dest.writeTypedList(attachList)
    }

    /**
     * Returns 0 because neither this object nor its attachments carry file descriptors in the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Formats createTime with the pattern yyyy-MM-dd HH:mm:ss. If DateUtils.format returns null,
     * the method returns an empty string, so callers always get a non-null result.
     */
    fun formatTime(): String {
        return DateUtils.format(createTime, "yyyy-MM-dd HH:mm:ss") ?: ""
    }

    /**
     * Kotlin string templates print null properties as the text "null". The attachList entry uses
     * each FeedbackAttach's own toString.
     */
    override fun toString(): String {
        return "Feedback(id=$id, serverId=$serverId, name=$name, " +
                "createTime=$createTime, modifyTime=$modifyTime, " +
                "isInternal=$isInternal, appVer=$appVer, " +
                "vciType=$vciType, vciVer=$vciVer, vciSn=$vciSn, " +
                "classicName=$classicName, groupName=" +
                "$groupName, carId=$carId, " +
                "carName=$carName, carVer=$carVer, " +
                "carPath=$carPath, diagnosticTitle=$diagnosticTitle, " +
                "brand=$brand, model=$model, year=$year, " +
                "description=$description, " +
                "remarks=$remarks, contact=$contact" +
                ", attachList=$attachList)"
    }

    /**
     * Android looks up the Parcelable creator through a static field named CREATOR, which is why
     * this companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<Feedback> {
        override fun createFromParcel(parcel: Parcel): Feedback {
            return Feedback(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills when
         * unparcelling arrays.
         */
        override fun newArray(size: Int): Array<Feedback?> {
            return arrayOfNulls(size)
        }
    }
}

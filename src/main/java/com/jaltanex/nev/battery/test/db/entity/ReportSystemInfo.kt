/*
 * Holds one diagnosed system and its fault codes, both as a row of the xUtils system_info table
 * and as a Parcelable. modelToEntity builds it from the service's SystemInfo. The parcel
 * constructor must read the four values in the order writeToParcel writes them.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.lib.utils.gson.GsonUtils
import com.google.gson.annotations.Expose

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "system_info")
class ReportSystemInfo() : Parcelable {

    /** 本地数据库表的 ID */
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    /** 系统号 */
    @Expose
    @Column(name = "system_id")
    var systemId = 0

    /** 系统名称 */
    @Expose
    @Column(name = "system_name")
    var systemName: String? = null

    /** 故障码 */
    @Expose
    var dtcList: List<ReportDtc>? = null

    /**
     * Reads in writeToParcel's order; a list written as null comes back as null rather than as an
     * empty list.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        systemId = parcel.readInt()
        systemName = parcel.readString()
        dtcList = parcel.createTypedArrayList(ReportDtc.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(systemId)
        parcel.writeString(systemName)
        parcel.writeTypedList(dtcList)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = GsonUtils.toJson(false, false, src = this) ?: ""

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportSystemInfo> {
            override fun createFromParcel(parcel: Parcel): ReportSystemInfo = ReportSystemInfo(parcel)

            override fun newArray(size: Int): Array<ReportSystemInfo?> = arrayOfNulls(size)
        }

        fun modelToEntity(model: SystemInfo): ReportSystemInfo {
            val item = ReportSystemInfo()
            item.systemId = model.sys_id
            item.systemName = model.sys_name

            // A null or empty dtc leaves dtcList null; three codes give three ReportDtc, each
            // built with this sys_id.
            model.dtc?.takeIf { it.isNotEmpty() }?.let{ dtcList ->
                item.dtcList = dtcList.mapTo(mutableListOf()) {
                    ReportDtc.modelToEntity(model.sys_id, it)
                }
            }

            return item
        }
    }
}

/*
 * Maps one fault code to a row of the dtc table, linked to a system through systemId, and also
 * makes it Parcelable and JSON-printable. modelToEntity builds a row from a DtcInfo plus a system
 * id supplied by the caller. Only systemId and des are @Expose.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.jaltanex.adiagservice.data.DtcInfo
import com.jaltanex.lib.utils.gson.GsonUtils
import com.google.gson.annotations.Expose
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 故障码实体类
 */
@Table(name = "dtc")
class ReportDtc() : Parcelable {

    /**
     * The database assigns this key; modelToEntity leaves it at 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Expose
    @Column(name = "system_id")
    var systemId = 0

    @Column(name = "code")
    var code: String? = null

    @Expose
    @Column(name = "des")
    var des: String? = null

    @Column(name = "status")
    var status: String? = null

    /**
     * Reads id, systemId, code, des and status in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        systemId = parcel.readInt()
        code = parcel.readString()
        des = parcel.readString()
        status = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(systemId)
        dest.writeString(code)
        dest.writeString(des)
        dest.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return GsonUtils.toJson(false, false, false, this) ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportDtc> = object : Parcelable.Creator<ReportDtc> {
            override fun createFromParcel(parcel: Parcel): ReportDtc {
                return ReportDtc(parcel)
            }

            override fun newArray(size: Int): Array<ReportDtc?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The system id comes from the sysId argument, not from the model, and id stays 0.
         */
        fun modelToEntity(sysId: Int, model: DtcInfo): ReportDtc {
            return ReportDtc().also { dtc ->
                dtc.systemId = sysId
                dtc.code = model.code
                dtc.des = model.des
                dtc.status = model.status
            }
        }
    }
}

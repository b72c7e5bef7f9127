/*
 * Maps one data stream item to a row of the data_stream table through xUtils column annotations,
 * and also makes it Parcelable and JSON-printable. modelToEntity builds a row from a
 * DataStreamItem and stores the item's value list as a JSON string. Only name, value and unit are
 * @Expose.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.lib.utils.gson.GsonUtils
import com.google.gson.annotations.Expose
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 数据流
 */
@Table(name = "data_stream")
class ReportDataStream() : Parcelable {

    /**
     * autoGen lets the database assign this key; modelToEntity leaves it at 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Column(name = "ind")
    var ind = 0

    @Expose
    @Column(name = "name")
    var name: String? = null

    @Expose
    @Column(name = "value")
    var value: String? = null

    @Expose
    @Column(name = "unit")
    var unit: String? = null

    @Column(name = "base")
    var base: String? = null

    @Column(name = "reference")
    var reference: String? = null

    @Column(name = "min")
    var min: String? = null

    @Column(name = "max")
    var max: String? = null

    /**
     * Holds the JSON form of DataStreamItem.valueList, set by modelToEntity.
     */
    @Column(name = "value_list")
    var valueListStr: String? = null  //值列表字符串

    /**
     * Reads two ints and then eight strings, in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        ind = parcel.readInt()
        name = parcel.readString()
        value = parcel.readString()
        unit = parcel.readString()
        base = parcel.readString()
        reference = parcel.readString()
        min = parcel.readString()
        this.max = parcel.readString()
        this.valueListStr = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(ind)
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(unit)
        dest.writeString(base)
        dest.writeString(reference)
        dest.writeString(min)
        dest.writeString(max)
        dest.writeString(valueListStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return GsonUtils.toJson(false, false, false, this) ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportDataStream> = object : Parcelable.Creator<ReportDataStream> {
            override fun createFromParcel(parcel: Parcel): ReportDataStream {
                return ReportDataStream(parcel)
            }

            override fun newArray(size: Int): Array<ReportDataStream?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies every field except id, so the returned row is unsaved.
         */
        fun modelToEntity(model: DataStreamItem): ReportDataStream {
            return ReportDataStream().also { bp ->
                bp.ind = model.ind
                bp.name = model.name
                bp.value = model.value
                bp.unit = model.unit
                bp.base = model.base
                bp.reference = model.reference
                bp.min = model.min
                bp.max = model.max
                bp.valueListStr = GsonUtils.toJson(false, false, false, model.valueList)
            }
        }

    }
}

package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "car_ver")
class CarVer {
    @Expose
    @SerializedName("id")
    @Column(name = "ver_id")
    var verId: Long = 0

    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Expose
    @SerializedName("date")
    @Column(name = "date")
    var date = 0L

    @Expose
    @SerializedName("ver")
    @Column(name = "ver")
    var ver: String? = null


    /**
     * Drops the first character and parses the rest as a float, so "v2.15" gives 2.15f; a null ver
     * or unparsable text gives 0f.
     */
    val verF
        get() = try {
            ver?.substring(1)?.toFloat() ?: 0f
        } catch (e: Exception) {
            0f
        }

    @Expose
    @SerializedName("path")
    @Column(name = "file_key")
    var fileKey: String? = null

    @Expose
    @SerializedName("langVer")
    @Column(name = "dict_ver")
    var dictVer: String? = null

    @Expose
    @SerializedName("langPath")
    @Column(name = "dict_file_key")
    var dictFileKey: String? = null

    @Expose
    @SerializedName("lic")
    @Column(name = "lic")
    var lic = 0

    @Column(name = "path")
    var path: String? = null

    override fun toString(): String {
        return "CarVer(id=$id, verId=$verId, ver=$ver, path=$path, fileKey=$fileKey" +
                ", date=$date, lic=$lic, dictVer=$dictVer, dictFileKey=$dictFileKey)"
    }
}

/*
 * Maps one row of the xUtils "car_update" table, pairing a vehicle series' local data and
 * dictionary versions with the versions the server offers, plus download keys, state and a
 * message. Only properties marked @Column are stored, so carType, localVerList, current and total
 * exist only in memory. The two has… methods compare local and new versions to decide whether an
 * update is available.
 */
package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.jaltanex.lib.diagnosis.passenger.utils.VehicleHelper

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

import kotlin.math.max

@Table(name = "car_update")
class CarUpdateItem {

    var carType = 0 //车系类型

    @Column(name = "classic_name")
    var classicName: String? = null

    @Column(name = "group_name")
    var groupName: String? = null

    @Column(name = "car_id")
    var carId = 0

    @Column(name = "car_name")
    var carName: String? = null


    @Column(name = "path") // 该车系保存的真实路径
    var path: String? = null

    @Column(name = "icon_url") // 图标地址
    var iconUrl: String? = null

    var localVerList: List<String>? = null

    @Column(name = "local_max_ver") // 最大当前版本
    var localMaxVer: String? = null

    @Column(name = "new_ver") //服务器提供的新版本
    var newVer: String? = null

    @Column(name = "lic")
    var lic = 0

    @Column(name = "file_key") // 下载的文件密钥
    var fileKey: String? = null

    @Column(name = "dict_file_key")
    var dictFileKey: String? = null

    @Column(name = "local_dict_ver")
    var localDictVer: String? = null

    @Column(name = "new_dict_ver")
    var newDictVer: String? = null

    @Column(name = "state") // 一些状态
    var state = 0

    @Column(name = "lang")
    var lang: String? = null

    @Column(name = "msg")
    var msg: String? = null

    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    var current: Long = 0

    var total: Long = 0


    /**
     * False whenever newVer is null; otherwise both strings are compared through VehicleHelper's
     * verF, and localMaxVer is passed in even when it is null.
     */
    fun hasNewDataVer() = newVer != null && with(VehicleHelper) { localMaxVer.verF < newVer.verF }

    /**
     * Compares the dictionary versions part by part as integers after dropping a leading "v". A
     * missing part counts as 0, and the first unequal part decides. For example, "v1.10" against
     * "v1.9" gives 10 > 9, so true, while "v1.2.0" against "1.2" is equal, so false.
     */
    fun hasNewDictVer(): Boolean {
        if (newDictVer != null) {
            if (localDictVer == null) return true
            // Each dot-separated part must parse as an integer, or toInt throws out of this
            // method.
            val r1 = newDictVer!!.removePrefix("v").split(".").map { it.toInt() }
            val r2 = localDictVer!!.removePrefix("v").split(".").map { it.toInt() }
            val len = max(r1.size, r2.size)
            for (i in 0 until len) {
                val i1 = if (i < r1.size) r1[i] else 0
                val i2 = if (i < r2.size) r2[i] else 0
                if (i1 != i2) return (i1 - i2) > 0
            }
        }
        return false
    }


    override fun toString(): String {
        return "CarUpdateItem(id=$id, carType=$carType, classicName=$classicName, groupName=$groupName" +
                ", carId=$carId, carName=$carName, path=$path, iconUrl=$iconUrl" +
                ", localVerList=$localVerList, localMaxVer=$localMaxVer, newVer=$newVer" +
                ", lic=$lic, fileKey=$fileKey, state=$state, msg=$msg)"
    }


}

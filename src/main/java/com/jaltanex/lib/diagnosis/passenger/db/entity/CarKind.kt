/*
 * Represents one car model, parsed by Gson from a series' carKind array and stored by xUtils in
 * car_kind along with the ids and names of its brand and series. Two instances count as equal
 * whenever their carId matches, whatever their other fields hold.
 */
package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.jaltanex.lib.diagnosis.passenger.db.annotation.CarMenuKey
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 车型实体类
 */
@Table(name = "car_kind")
class CarKind {
    @Column(autoGen = true, isId = true, name = CarMenuKey.ID)
    var id = 0

    /**
     * classicId through groupName carry no Gson annotations; they hold the parent brand and series
     * identity for this row.
     */
    @Column(name = CarMenuKey.CLASSIC_ID)
    var classicId = 0 // 经典车型id

    @Column(name = CarMenuKey.CLASSIC_NAME)
    var classicName: String?=null // 经典车型名称

    @Column(name = CarMenuKey.GROUP_ID)
    var groupId = 0 // 车系id

    @Column(name = CarMenuKey.GROUP_NAME)
    var groupName: String?=null // 车系名称

    @Expose
    @Column(name = CarMenuKey.CAR_TYPE)
    @SerializedName("carType")
    var carType = 0

    /**
     * The cvId value from JSON is stored in the comm_car_id column.
     */
    @Expose
    @Column(name = CarMenuKey.COMM_CRA_ID)
    @SerializedName("cvId")
    var cvId = 0

    @Expose
    @Column(name = CarMenuKey.LOCATION)
    @SerializedName("location")
    var location = 0 // 在菜单的显示位置

    @Expose
    @Column(name = CarMenuKey.CAR_ID)
    @SerializedName("id")
    var carId = 0 // 原车型id

    @Expose
    @Column(name = CarMenuKey.NAME)
    @SerializedName("name")
    var name: String? = null //车型名称

    /**
     * Unlike iconUrl, icon has no custom setter, so a relative value is stored exactly as given.
     */
    @Expose
    @Column(name = CarMenuKey.ICON)
    var icon: String? = null // 品牌logo

    @Expose
    @Column(name = CarMenuKey.ICON_URL)
    var iconUrl: String? = null // 车型图片
        set(value) {
            // 相对路径补全为完整的图片地址
            field = if (value.isNullOrBlank() || value.startsWith("http://") || value.startsWith("https://")) {
                value
            } else {
                // A relative value such as /car/a.png loses its leading slashes and gets the host
                // picked by isInternal. Null, blank and absolute URLs pass through unchanged.
                val url = value.replaceFirst("^/+".toRegex(), "")
                if (BaseApplication.instance.isInternal) {
                    "http://cdn-internal.example/$url"
                } else {
                    "http://cdn-oversea.example/$url"
                }
            }
        }

    @Expose
    @Column(name = CarMenuKey.LOG)
    var log: String? = null

    @Expose
    @Column(name = CarMenuKey.FUNC)
    var func: String? = null // 功能方法

    @Expose
    @Column(name = CarMenuKey.CAR_PATH)
    @SerializedName("path")
    var path: String? = null

    @Column(name = CarMenuKey.PINYIN)
    var pinyin: String? = null // 全拼

    @Column(name = CarMenuKey.FIRST_PINYIN)
    var firstPinyin: String? = null // 拼音的首字母

    override fun toString(): String {
        return """CarKind(id=$id, classicId=$classicId, classicName=$classicName, groupId=$groupId, groupName=$groupName, carType=$carType, cvId=$cvId, location=$location, carId=$carId, name=$name, icon=$icon, iconUrl=$iconUrl, log=$log, func=$func, pinyin=$pinyin, firstPinyin=$firstPinyin)"""
    }

    /**
     * Equality looks only at carId, so a parsed object and a stored row with a different local id
     * still match. hashCode uses the same field, which keeps hashed sets and maps consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance is never equal to a CarKind.
        if (javaClass != other?.javaClass) return false

        other as CarKind

        return carId == other.carId
    }

    override fun hashCode(): Int {
        return carId.hashCode()
    }


}

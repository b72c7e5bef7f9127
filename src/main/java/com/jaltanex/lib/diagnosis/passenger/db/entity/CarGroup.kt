/*
 * Represents a car series that Gson reads from a brand's carGroup array and xUtils saves to
 * car_group. carList keeps the nested carKind array in memory only, since it has no @Column.
 */
package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.jaltanex.lib.diagnosis.passenger.db.annotation.CarMenuKey
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 车系实体类
 */
@Table(name = "car_group")
class CarGroup {
    @Column(autoGen = true, isId = true, name = CarMenuKey.ID)
    var id = 0

    @Column(name = CarMenuKey.CLASSIC_ID)
    var classicId: Int = 0 // 经典车型id

    @Column(name = CarMenuKey.CLASSIC_NAME)
    var classicName: String?=null // 经典车型名称

    /**
     * The id from JSON lands here, while id above is the local key.
     */
    @Expose
    @Column(name = CarMenuKey.GROUP_ID)
    @SerializedName("id")
    var groupId = 0 // 原车系id

    @Expose
    @Column(name = CarMenuKey.NAME)
    @SerializedName("name")
    var name: String? = null//车系名称

    @Expose
    @Column(name = CarMenuKey.ICON)
    @SerializedName("icon")
    var icon: String? = null // 车系图标
        set(value) {
            // 相对路径补全为完整的图片地址
            field = if (value.isNullOrBlank() || value.startsWith("http://") || value.startsWith("https://")) {
                value
            } else {
                // This follows the same rule as CarClassic: leading slashes are dropped and the
                // host chosen by isInternal is prefixed, so img/x.png and /img/x.png give the same
                // URL.
                val url = value.replaceFirst("^/+".toRegex(), "")
                if (BaseApplication.instance.isInternal) {
                    "http://cdn-internal.example/$url"
                } else {
                    "http://cdn-oversea.example/$url"
                }
            }
        }

    @Expose
    @SerializedName("carKind")
    var carList: MutableList<CarKind>? = null // 车型集合

    override fun toString(): String {
        return "CarGroup(id=$id, classicId=$classicId, classicName=$classicName, groupId=$groupId, name=$name, icon=$icon, carList=$carList)"
    }
}

/*
 * Models a classic car brand both as a Gson record and as an xUtils row in car_classic. The nested
 * carGroup list has no @Column, so it lives only in memory.
 */
package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.jaltanex.lib.mvvm.app.BaseApplication
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 经典车型
 */
@Table(name = "car_classic")
class CarClassic {
    @Column(autoGen = true, isId = true, name = "id")
    var id = 0

    @Expose
    @Column(name = "classic_id")
    @SerializedName("id")
    var classicId = 0

    @Expose
    @Column(name = "name")
    @SerializedName("name")
    var name: String? = null // 品牌名称

    @Expose
    @Column(name = "icon")
    @SerializedName("icon")
    var icon: String? = null // 品牌图标
        set(value) {
            // 相对路径补全为完整的图片地址
            field = if (value.isNullOrBlank() || value.startsWith("http://") || value.startsWith("https://")) {
                value
            } else {
                // Every leading slash is stripped before the host prefix is added, so /img/a.png
                // and img/a.png both end in /img/a.png. Null, blank and http or https values are
                // kept unchanged.
                val url = value.replaceFirst("^/+".toRegex(), "")
                if (BaseApplication.instance.isInternal) {
                    "http://cdn-internal.example/$url"
                } else {
                    "http://cdn-oversea.example/$url"
                }
            }
        }

    @Expose
    @SerializedName("carGroup")
    var groupList: MutableList<CarGroup>? = null // 车系集合

    override fun toString(): String {
        return "CarClassic(id=$id, classicId=$classicId, name=$name, icon=$icon, groupList=$groupList)"
    }
}

package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "product_info")
class ProductInfo {

    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Expose
    @SerializedName("id")
    @Column(name = "product_id")
    var productId = 0

    @Expose
    @SerializedName("bintype")
    @Column(name = "bin_type")
    var binType: String? = null

    @Expose
    @Column(name = "name")
    var name: String? = null

    @Expose
    @Column(name = "path")
    var path: String? = null

    @Expose
    @Column(name = "region")
    var region: String? = null

    @Expose
    @Column(name = "motor_code")
    var motorCode: String? = null

    @Expose
    @Column(name = "motor_link")
    var motorLink: String? = null

    override fun toString(): String {
        return "ProductInfo(id=$id, productId=$productId" +
                ", binType=$binType, name=$name, path=$path" +
                ", region=$region, motorCode=$motorCode, motorLink=$motorLink)"
    }
}

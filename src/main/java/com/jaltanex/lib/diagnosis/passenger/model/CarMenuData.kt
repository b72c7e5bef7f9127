/*
 * Gson model of a car menu. When Gson is set to skip fields without @Expose, only these four
 * fields are read or written.
 */
package com.jaltanex.lib.diagnosis.passenger.model

import com.jaltanex.lib.diagnosis.passenger.db.entity.CarClassic
import com.jaltanex.lib.diagnosis.passenger.db.entity.Function
import com.jaltanex.lib.diagnosis.passenger.db.entity.ProductInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarMenuData {
    /**
     * The JSON key differs from the property name.
     */
    @SerializedName("carClasss")
    @Expose
    var classicList: List<CarClassic>? = null
    @Expose
    var productInfo: ProductInfo? = null
    @Expose
    var functions: List<Function>? = null
    /**
     * Stays 0 when the key is absent.
     */
    @Expose
    var hase2Menu = 0

    override fun toString(): String {
        return "CarMenuData(hase2Menu=$hase2Menu, productInfo=$productInfo, classicList=$classicList, functions=$functions)"
    }
}

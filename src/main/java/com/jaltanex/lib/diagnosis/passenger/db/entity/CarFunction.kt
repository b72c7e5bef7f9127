/*
 * Maps one function entry of a car model to a car_function row. It takes carKindID, funcid,
 * functype and show from JSON and stores them under the CarMenuKey column names.
 */
package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.jaltanex.lib.diagnosis.passenger.db.annotation.CarMenuKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 车型功能表
 */
@Table(name = "car_function")
class CarFunction {
    @Column(autoGen = true, isId = true, name = CarMenuKey.ID)
    var id = 0

    @Expose
    @Column(name = CarMenuKey.CAR_ID)
    @SerializedName("carKindID")
    var carId = 0//车型Id

    @Expose
    @Column(name = CarMenuKey.FUNC_ID)
    @SerializedName("funcid")
    var funcId: String? = null // 功能ID

    @Expose
    @Column(name = CarMenuKey.FUNC_TYPE)
    @SerializedName("functype")
    var funcType = 0 // 功能方法类型

    @Expose
    @Column(name = CarMenuKey.SHOW)
    @SerializedName("show")
    var show = 0 // 是否显示

    override fun toString(): String {
        return "CarFunction(id=$id, carId=$carId, funcId=$funcId, funcType=$funcType, show=$show)"
    }
}

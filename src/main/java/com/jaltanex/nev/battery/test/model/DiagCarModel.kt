/*
 * Gson model for a vehicle's brand, class, kind, path and XML strings. SerializedName maps the
 * JSON keys to the names used in code, and fields without it use their own names as keys.
 */
package com.jaltanex.nev.battery.test.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DiagCarModel {

    @Expose
    @SerializedName("carBrandId")
    var carId = 0

    @Expose
    @SerializedName("callXml")
    var dtcXml: String? = null

    @Expose
    var batteryMenu: String? = null

    @Expose
    var batteryXml: String? = null

    @Expose
    @SerializedName("carBrandName")
    var brand: String? = null

    @Expose
    @SerializedName("carClass")
    var series: String? = null

    @Expose
    @SerializedName("carKind")
    var model: String? = null

    @Expose
    @SerializedName("carkindPath")
    var path: String? = null

    /**
     * Sets every field back to its default, so one instance can be cleared and refilled instead of
     * replaced.
     */
    fun reset() {
        carId = 0
        dtcXml = null
        batteryMenu = null
        batteryXml = null
        brand = null
        series = null
        model = null
        path = null
    }

    override fun toString(): String {
        return "DiagCarModel(carId=$carId, dtcXml=$dtcXml, batteryMenu=$batteryMenu, batteryXml=$batteryXml, brand=$brand, series=$series, model=$model, path=$path)"
    }


}

/*
 * Vehicle selection fields for Gson. Only @Expose fields take part when Gson filters on that
 * annotation. type defaults to PASSENGER, and COMMERCIAL is the other value defined here. Every id
 * and name starts empty.
 */
package com.jaltanex.nev.battery.test.model

import com.google.gson.annotations.Expose

class VehicleDiagParam {

    companion object {
        const val PASSENGER = "passenger" // 乘用车
        const val COMMERCIAL = "commer" // 商用车
    }

    @Expose
    var type: String = PASSENGER

    @Expose
    var classicId: String = ""

    @Expose
    var classicName: String = ""

    @Expose
    var groupId: String = ""

    @Expose
    var groupName: String = ""

    @Expose
    var carId: String = ""

    @Expose
    var carName: String = ""

    @Expose
    var programId: String = ""

}

/*
 * Gson model pairing a vehicle path with its versions, and both stay null when absent from the
 * JSON.
 */
package com.jaltanex.lib.diagnosis.passenger.model

import com.jaltanex.lib.diagnosis.passenger.db.entity.CarVer
import com.google.gson.annotations.Expose

/**
 * carappapi/carkind/getMobileVers 返回的一个车型路径及其各版本
 */
class CarVerData {

    @Expose
    var path: String? = null

    @Expose
    var verList: List<CarVer>? = null
}

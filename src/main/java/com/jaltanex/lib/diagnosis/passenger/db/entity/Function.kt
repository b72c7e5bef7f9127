package com.jaltanex.lib.diagnosis.passenger.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "function")
class Function {

    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0

    /**
     * The JSON "id" lands here, not in id, which the database generates.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "func_id")
    var funcId: Int = 0

    @Expose
    @SerializedName("code")
    @Column(name = "code")
    var code: String? = null

    @Expose
    @SerializedName("name")
    @Column(name = "name")
    var name: String? = null

    /**
     * These values mix letter case and separators, and Kotlin string equality is case-sensitive,
     * so a code must match a constant exactly.
     */
    companion object {

        const val B9 = "B9"
        const val FM120 = "FM120"
        const val ECU_FLASH = "ECUFLASH"
        const val QUICK_TEST = "quickTest"
        const val INSTRUMENT = "instrument"
        const val OBD_PRETEST = "ObdPreTest"
        const val PUMP_SENSOR = "pumpSensor"
        const val COMPONENT_INSPECTION_ASSISTANT = "ComponentD"
        const val PROTO_PUMP = "ProtoPump"
        const val NO_TRAD_DIAGNOSIS = "noTradDiag"
        const val REMOTE = "hasRemoteDiagnosis"
        const val PRINT = "dmkprint"
        const val MINI_BOX = "minibox"
        const val CAN_SEARCH = "canSearch"
        const val OBD_VOLTAGE = "obdVoltage"
        const val PKG_CONVERT = "pkg_convert"
        const val BATTERY_TEST = "battery_test"
        const val OBD_ANNUAL_INSPECTION = "NJOBDZJ"
        const val NEW_COMMERCIAL = "new_commer"

        /**农机版:FARMER **/
        const val FARMER = "FARMER"
    }

    override fun toString(): String {
        return "Function(id=$id, funcId=$funcId, code=$code, name=$name)"
    }
}

/*
 * Holds one battery test report in two forms: structured objects (battery status list, voltage and
 * temperature modules, system info list, data stream list) and flat fields, mostly strings, that
 * are marked @Expose for Gson. fillParamFields copies the modules into the flat fields and encodes
 * each list as JSON, and fieldParamToEntity rebuilds the modules and lists from those fields. A
 * Parcel carries only the two modules and the two lists. batteryStatusData and every flat field
 * come back as defaults, so a receiver that needs flat fields must call fillParamFields, and
 * battery status data does not survive.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.lib.utils.gson.ParameterizedTypeImpl
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 报告数据类
 */
class ReportData() : Parcelable {
    /**
     * The four position fields start at -1 and change only when fillParamFields finds a non-null
     * module to copy from.
     */
    @Expose
    var maxVolPos: Int = -1 // 最高电压位置
    @Expose
    var minVolPos: Int = -1 // 最低电压位置
    @Expose
    var maxTempPos: Int = -1 // 最高温度位置
    @Expose
    var minTempPos: Int = -1 // 最低温度位置

    var batteryStatusData: List<ReportBatteryStatus>?=null // 电池状态信息
    @Expose
    @SerializedName("batteryStatusData")
    var batteryStatusJson: String? = null
    var batteryVolModule: BatteryVoltageModule? = null // 电池单体电压模块
    @Expose
    var cellVolNum: Int = 0 // 单体电压个数
    @Expose
    var volUnit: String? = null // 单体电压单位
    @Expose
    var maxVol: String? = null //最大单体电压
    @Expose
    var minVol: String? = null //最小单体电压
    @Expose
    var diffVol: String? = null //单体电压差值
    @Expose
    var avgVol: String? = null //单体平均电压
    @Expose
    var totalVol: String? = null //总电压
    /**
     * Written to JSON under the key celVols, not under the field name.
     */
    @Expose
    @SerializedName("celVols")
    var cellVolJson: String? = null // 单体电压JSON对象
    @Expose
    var batteryDataChannel: Int = 0 //电池数据流通道
    var batteryTempModule: BatteryTempModule? = null // 电池单体温度模块
    /**
     * The JSON key is cellNum, not cellTempNum.
     */
    @Expose
    @SerializedName("cellNum")
    var cellTempNum: Int = 0 // 单体温度个数
    @Expose
    var tempUnit: String? = null // 单体温度单位
    @Expose
    var maxTemp: String? = null //最大单体温度
    @Expose
    var minTemp: String? = null //最小单体温度
    @Expose
    var diffTemp: String? = null //单体温度差值
    @Expose
    var avgTemp: String? = null //单体平均温度
    @Expose
    @SerializedName("celTemperatures")
    var cellTempJson: String? = null // 单体温度JSON对象
    var systemInfoList: List<ReportSystemInfo>? = null // 首页故障列表
    @Expose
    @SerializedName("systemInfoList")
    var systemInfoJson: String? = null
    var dataStreamList: List<ReportDataStream>? = null // 电池数据流
    @Expose
    @SerializedName("bateryDataStream")
    var dataStreamJson: String? = null


    /**
     * Reads the voltage module, temperature module, system info list and data stream list in the
     * same order writeToParcel writes them. Every other field keeps its default. On Android 13 and
     * later the class-typed readParcelable overload is used.
     */
    constructor(parcel: Parcel) : this() {
        // Android 13 起使用带类型参数的 readParcelable
        batteryVolModule = if (BuildVer.greaterOrEqualAndroid13()) {
            parcel.readParcelable(BatteryVoltageModule::class.java.classLoader, BatteryVoltageModule::class.java)
        } else {
            parcel.readParcelable<BatteryVoltageModule>(BatteryVoltageModule::class.java.classLoader)
        }
        batteryTempModule = if (BuildVer.greaterOrEqualAndroid13()) {
            parcel.readParcelable(BatteryTempModule::class.java.classLoader, BatteryTempModule::class.java)
        } else {
            parcel.readParcelable<BatteryTempModule>(BatteryTempModule::class.java.classLoader)
        }
        systemInfoList = parcel.createTypedArrayList(ReportSystemInfo.CREATOR)
        dataStreamList = parcel.createTypedArrayList(ReportDataStream.CREATOR)
    }

    /**
     * The companion object is itself named CREATOR, so Java sees the static ReportData.CREATOR
     * field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<ReportData> {
        override fun createFromParcel(source: Parcel): ReportData {
            return ReportData(source)
        }

        override fun newArray(size: Int): Array<ReportData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only these four values are written; any change here must be mirrored in the Parcel
     * constructor, or reads will shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(batteryVolModule, flags)
        dest.writeParcelable(batteryTempModule, flags)
        dest.writeTypedList(systemInfoList)
        dest.writeTypedList(dataStreamList)
    }

    /**
     * 将各个对象转换成Json赋值到字段
     */
    fun fillParamFields() {
        //电池状态信息
        batteryStatusJson = GsonUtils.toJson(true, false, false, batteryStatusData)
        //电池电压数据
        batteryVolModule?.run {
            // Inside run, bare names resolve to the module first. this@ReportData is needed
            // wherever both classes have a property with the same name; without it, the module
            // would assign its own value back to itself.
            cellVolNum = count
            volUnit = unit
            this@ReportData.maxVol = maxVol //最大单体电压
            this@ReportData.maxVolPos = maxVolPos
            this@ReportData.minVol = minVol//最小单体电压
            this@ReportData.minVolPos = minVolPos
            this@ReportData.diffVol = diffVol//单体电压差值
            this@ReportData.avgVol = avgVol //单体平均电压
            this@ReportData.totalVol = totalVol //总电压
            // If batteryVolModule is null, the whole block is skipped and every voltage flat field
            // keeps its previous value.
            cellVolJson = GsonUtils.toJson(true, false, false, batteryDataList)
        }
        // Same copy as the voltage block; a null temperature module leaves the temperature fields
        // and positions untouched.
        batteryTempModule?.run {//电池温度数据
            cellTempNum = count
            tempUnit = unit
            this@ReportData.maxTemp = maxTemp //最大单体温度
            this@ReportData.maxTempPos = maxTempPos
            this@ReportData.minTemp = minTemp//最小单体温度
            this@ReportData.minTempPos = minTempPos
            this@ReportData.diffTemp = diffTemp//单体温度差值
            this@ReportData.avgTemp = avgTemp //单体平均温度
            cellTempJson = GsonUtils.toJson(true, false, false, batteryDataList)
        }
        // Unlike the module blocks, both lists are encoded without a null check.
        systemInfoJson = GsonUtils.toJson(true, false, false, systemInfoList) //首页故障信息
        dataStreamJson = GsonUtils.toJson(true, false, false, dataStreamList) //电池数据流
    }

    /**
     * 将各个字段转换赋值到字段对象
     */
    fun fieldParamToEntity() {
        // A null or blank string gives null, and malformed JSON is caught, printed and also gives
        // null. The as? cast only checks that the parsed result is a List, not the type of its
        // elements.
        batteryStatusData = batteryStatusJson.let { json ->
            if (json.isNullOrBlank()) null else try {
                GsonUtils.create().fromJson<Any?>(json, ParameterizedTypeImpl(ReportBatteryStatus::class.java)) as? List<ReportBatteryStatus>
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        } //电池状态数据
        // A new module is always built, even from default fields, so after this call neither
        // module is null. For a fresh ReportData, the voltage module gets count 0, positions -1
        // and a null data list.
        batteryVolModule = BatteryVoltageModule().also {
            it.count = cellVolNum //单体电压个数
            it.unit = volUnit
            it.maxVol = maxVol
            it.maxVolPos = maxVolPos
            it.minVol = minVol
            it.minVolPos = minVolPos
            it.diffVol = diffVol
            it.avgVol = avgVol
            it.totalVol = totalVol
            // Same null, blank and malformed handling as batteryStatusData.
            it.batteryDataList = cellVolJson.let { json ->
                if (json.isNullOrBlank()) null else try {
                    GsonUtils.create().fromJson<Any?>(json, ParameterizedTypeImpl(BatteryVoltageData::class.java)) as? List<BatteryVoltageData>
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            } //单体电压数据
        }
        // Replaces any existing temperature module with one built only from the flat temperature
        // fields.
        batteryTempModule = BatteryTempModule().also {
            it.count = cellTempNum //单体温度个数
            it.unit = tempUnit
            it.maxTemp = maxTemp
            it.maxTempPos = maxTempPos
            it.minTemp = minTemp
            it.minTempPos = minTempPos
            it.diffTemp = diffTemp
            it.avgTemp = avgTemp
            it.batteryDataList = cellTempJson.let { json ->
                if (json.isNullOrBlank()) null else try {
                    GsonUtils.create().fromJson<Any?>(json, ParameterizedTypeImpl(BatteryTempData::class.java)) as? List<BatteryTempData>
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            } //单体温度数据
        }
        // The JSON was produced by fillParamFields, so this restores the list from that call, or
        // null.
        systemInfoList = systemInfoJson.let { json ->
            if (json.isNullOrBlank()) null else try {
                GsonUtils.create().fromJson<Any?>(json, ParameterizedTypeImpl(ReportSystemInfo::class.java)) as? List<ReportSystemInfo>
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        } //首页故障数据
        dataStreamList = dataStreamJson.let { json ->
            if (json.isNullOrBlank()) null else try {
                GsonUtils.create().fromJson<Any?>(json, ParameterizedTypeImpl(ReportDataStream::class.java)) as? List<ReportDataStream>
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }  //电池数据
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // The output reflects the flat fields as of the last fillParamFields call; null from
        // toJson becomes an empty string.
        return GsonUtils.toJson(true, false, false, this) ?: ""
    }
}

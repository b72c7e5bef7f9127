/*
 * Holds one battery test report, both as a row of the xUtils table report and as JSON exchanged
 * through Gson, where @Expose and @SerializedName decide names and direction. Fields without
 * @Column (batteryTestData, fileJson and task) live outside the table. The vehiclePic getter
 * derives a picture url from fileJson when none is stored. The state of the attached ReportTask
 * drives inUploadQueue and inDowningState. The Parcel constructor and writeToParcel move the
 * column fields and task in one fixed order.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.lib.utils.gson.ParameterizedTypeImpl
import com.jaltanex.nev.battery.test.model.JsonFile
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "report")
class Report() : Parcelable {
    /**
     * id
     */
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int = 0

    /**
     * 云端报告id
     */
    @Expose(serialize = false)
    @SerializedName("carcheckID")
    @Column(name = "server_id")
    var serverId: Long = 0L

    /**
     * 报告编号
     */
    @Expose
    @Column(name = "report_no")
    var reportNo: String? = null
    /**
     * 报告名称
     */
    @Expose
    @SerializedName("reportName")
    @Column(name = "report_name")
    var name: String? = null
    /**
     * 报告时间
     */
    @Column(name = "report_time")
    var reportTime: Long = 0L
    /**
     * 开始检测时间
     */
    @Expose
    @SerializedName("checkStartTime")
    @Column(name = "start_time")
    var startTime: String? = null
    /**
     * Filled from the JSON key carCheckNo but stored in column sign.
     */
    @Expose
    @SerializedName("carCheckNo")
    @Column(name = "sign")
    var sign: String? = null
    /**
     * 评估pdf
     */
    @Column(name = "pdf")
    var pdf: String? = null

    /**
     * 客户车辆id
     */
    @Expose
    @SerializedName("clientCarID")
    @Column(name = "vehicle_id")
    var vehicleId: Long = 0L
    /**
     * 车辆主图，为空时取 fileJson 中第一个文件的 url
     */
    @Column(name = "vehicle_pic")
    var vehiclePic: String? = null
        get() {
            // Lazy fallback: when no picture is stored, this parses fileJson as a list of JsonFile
            // and caches the first entry's url in the field, so later reads skip the parse. If
            // fileJson is blank, malformed or an empty list, the field stays null and the parse is
            // retried on the next read.
            if (field == null) {
                val userList: List<*>? = try {
                    val userListType: Type = ParameterizedTypeImpl(JsonFile::class.java)
                    val gson = GsonUtils.create()
                    if (fileJson.isNullOrBlank()) null
                    else gson.fromJson<Any>(fileJson, userListType) as? List<*>
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
                field = (userList?.getOrNull(0) as JsonFile?)?.url
            }
            return field
        }

    /**
     * 检测设备sn
     */
    @Expose
    @SerializedName("deviceNo")
    @Column(name = "vci_sn")
    var vciSn: String? = null
    /**
     * 车牌号
     */
    @Expose
    @Column(name = "plate_no")
    var plateNo: String? = null
    /**
     * 车架号
     */
    @Expose
    @Column(name = "vin")
    var vin: String? = null
    /**
     * 车品牌
     */
    @Expose
    @SerializedName("carBrand")
    @Column(name = "brand")
    var brand: String? = null
    /**
     * 车系列
     */
    @Expose
    @SerializedName("carClass")
    @Column(name = "series")
    var series: String? = null
    /**
     * 车型
     */
    @Expose
    @SerializedName("carStyle")
    @Column(name = "model")
    var model: String? = null
    /**
     * 电池检测项目菜单
     */
    @Expose
    @SerializedName("checkMenu")
    @Column(name = "battery_menu")
    var batteryMenu: String? = null
    /**
     * 车年款
     */
    @Expose
    @SerializedName("carYear")
    @Column(name = "year")
    var year: String? = null

    /**
     * 组织名
     */
    @Expose
    @SerializedName("orgName")
    @Column(name = "agency")
    var agency: String? = null

    /**
     * 数据类型
     */
    @Expose
    @Column(name = "data_type")
    var dataType: Int = 4

    /**
     * 是否自动检测报告
     */
    @Expose
    @Column(name = "is_auto")
    var isAuto: Int = -1

    @Expose
    @SerializedName("lstReportBatterycheck")
    var batteryTestData: List<ReportData>? = null // 电池检测细信息

    /**
     * Raw JSON list of files that feeds the vehiclePic fallback; like batteryTestData, it is left
     * out of the parcel.
     */
    @Expose
    var fileJson: String? = null

    /**
     * Not annotated for Gson or the table, so it is carried only through the parcel. A null task
     * makes both state checks false.
     */
    var task: ReportTask? = null

    /**
     * True for task states 1, 2 or 3. It shares 1 and 2 with inDowningState and differs only in 3
     * versus 5.
     */
    fun inUploadQueue(): Boolean {
        return task?.state == 2 || task?.state == 1 || task?.state == 3
    }

    fun inDowningState(): Boolean {
        return task?.state == 2 || task?.state == 1 || task?.state == 5
    }

    /**
     * Turns startTime in the form yyyy-MM-dd HH:mm:ss into a Long of the same digits run together
     * as yyyyMMddHHmmss, so later times compare as larger numbers. Returns null when startTime is
     * null or parsing throws.
     */
    fun startTimeToLong(): Long? {
        startTime ?: return null
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val sdf2 = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
            // failing, and parse also accepts trailing text after the pattern.
            val format = sdf.parse(this.startTime!!)
            if (format != null) sdf2.format(format).toLong() else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads in the exact order writeToParcel writes; parcels carry no field names, so adding a
     * field on one side only shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        serverId = parcel.readLong()
        reportNo = parcel.readString()
        name = parcel.readString()
        reportTime = parcel.readLong()
        startTime = parcel.readString()
        sign = parcel.readString()
        pdf = parcel.readString()
        vehicleId = parcel.readLong()
        // Assigns through the default setter, so the written value, possibly already the fileJson
        // fallback, is restored as is.
        vehiclePic = parcel.readString()
        vciSn = parcel.readString()
        plateNo = parcel.readString()
        vin = parcel.readString()
        brand = parcel.readString()
        series = parcel.readString()
        model = parcel.readString()
        batteryMenu = parcel.readString()
        year = parcel.readString()
        dataType = parcel.readInt()
        agency = parcel.readString()
        isAuto = parcel.readInt()
        task = if (BuildVer.greaterOrEqualAndroid13()) parcel.readParcelable(
            ReportTask::class.java.classLoader, ReportTask::class.java
        ) else parcel.readParcelable(ReportTask::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(serverId)
        parcel.writeString(reportNo)
        parcel.writeString(name)
        parcel.writeLong(reportTime)
        parcel.writeString(startTime)
        parcel.writeString(sign)
        parcel.writeString(pdf)
        parcel.writeLong(vehicleId)
        // Reads through the custom getter, so a missing picture is resolved from fileJson before
        // writing. Since fileJson itself is not parceled, this is the only way the fallback url
        // reaches the receiver.
        parcel.writeString(vehiclePic)
        parcel.writeString(vciSn)
        parcel.writeString(plateNo)
        parcel.writeString(vin)
        parcel.writeString(brand)
        parcel.writeString(series)
        parcel.writeString(model)
        parcel.writeString(batteryMenu)
        parcel.writeString(year)
        parcel.writeInt(dataType)
        parcel.writeString(agency)
        parcel.writeInt(isAuto)
        parcel.writeParcelable(task, flags)
    }

    /**
     * Returns the same JSON as toString, which is empty when GsonUtils.toJson returns null.
     */
    fun toJson(): String {
        return toString()
    }

    override fun toString(): String {
        return GsonUtils.toJson(this) ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Report> {
        override fun createFromParcel(parcel: Parcel): Report {
            return Report(parcel)
        }

        override fun newArray(size: Int): Array<Report?> {
            return arrayOfNulls(size)
        }
    }
}

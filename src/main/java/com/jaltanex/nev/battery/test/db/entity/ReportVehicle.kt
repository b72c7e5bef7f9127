/*
 * Describes a vehicle record with its owner details, Bluetooth adapter and diagnostic data. It is
 * stored as one row of the xUtils report_vehicle table and mapped by Gson, whose JSON keys come
 * from @SerializedName where given and from the property name otherwise. It also travels as a
 * Parcelable. Fields without @Expose, such as the local picture path, the XML and menu data, the
 * car path and series, are left out when Gson honours only exposed fields. The parcel constructor
 * and writeToParcel move 29 values in one shared order, so a field added to one must be added to
 * the other at the same place.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 数据库车辆信息表
 */
@Table(name = "report_vehicle")
class ReportVehicle() : Parcelable {
    /**
     * Marks Int values that name a Bluetooth link kind; with SOURCE retention it exists only at
     * compile time, and its constants sit in the companion so they read as BluetoothType.BLE.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class BluetoothType {
        companion object {
            /**
             * Stored in bluetoothType; isBLe tests only for this value.
             */
            const val BLE = 0      /** 低功耗蓝牙 */
            const val SPP = 1      /** 蓝牙串口 */
        }
    }

    /** 本地数据库表的 ID */
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    /** 车辆 ID */
    @SerializedName("carId")
    @Expose
    @Column(name = "vehicle_id")
    var vehicleId: Long = 0

    /** 车型图片URL */
    @SerializedName("pic")
    @Expose
    @Column(name = "picture")
    var picture: String? = null

    /** 本地车辆图片过转化地址 */
    @Column(name = "local_picture")
    var localPicture: String? = null

    /** 串口box序列号 */
    @SerializedName("sn")
    @Expose
    @Column(name = "vci_sn")
    var vciSN: String? = null

    /**
     * 蓝牙类型, 见 [BluetoothType]
     */
    @SerializedName("bluetoothType")
    @Expose
    @Column(name = "bluetooth_type")
    var bluetoothType = 0

    /**
     * 蓝牙名称
     */
    @Expose
    @Column(name = "bluetooth_name")
    var bluetoothName: String? = null

    /**
     * MAC地址
     */
    @Expose
    @Column(name = "mac_address")
    var macAddress: String? = null

    /** 车型编码 */
    @Expose
    @Column(name = "diag_car_kind_id")
    var diagCarKindId = 0

    /** 故障码Xml */
    @Column(name = "dtc_xml")
    var dtcXml: String? = null

    /** BMS诊断目录 */
    @Column(name = "battery_menu")
    var batteryMenu: String? = null

    /** BMS Xml */
    @Column(name = "battery_xml")
    var batteryXml: String? = null

    /**
     * 车型路径
     */
    @Column(name = "car_path")
    var carPath: String? = null

    /** 车牌号 */
    @Expose
    @Column(name = "plate_no")
    var plateNo: String? = null

    /** 车辆VIN */
    @Expose
    @Column(name = "vin")
    var vin: String? = null

    /** 车型品牌 */
    @SerializedName("carBrandName")
    @Expose
    @Column(name = "brand")
    var brand: String? = null

    /** 车系 */
    @Column(name = "series")
    var series: String? = null

    /** 车型方案 */
    @SerializedName("carStyle")
    @Expose
    @Column(name = "model")
    var model: String? = null

    /** 年款 */
    @SerializedName("carYear")
    @Expose
    @Column(name = "year")
    var year: String? = null

    /** 车身颜色 */
    @SerializedName("carColor")
    @Expose
    @Column(name = "exterior_color")
    var exteriorColor: String? = null

    /** 排量 */
    @SerializedName("outVol")
    @Expose
    @Column(name = "volume")
    var volume: String? = null

    /** 变速箱 */
    @SerializedName("atType")
    @Expose
    @Column(name = "gearbox")
    var gearbox: String? = null

    /** 绑定时间 */
    @SerializedName("bindTime")
    @Expose
    @Column(name = "bind_time")
    var bindTime: String? = null

    /** 创建时间 */
    @Expose
    @Column(name = "create_time")
    var createTime: String? = null

    /** 修改时间 */
    @SerializedName("changeTime")
    @Expose
    @Column(name = "modify_time")
    var modifyTime: String? = null

    /** 车主姓名 */
    @SerializedName("carOwner")
    @Expose
    @Column(name = "owner_name")
    var ownerName: String? = null

    /** 车主联系电话 */
    @SerializedName("ownerPhone")
    @Expose
    @Column(name = "contact")
    var contact: String? = null
        get() = field ?: ""

    /** 程序 ID */
    @Expose
    @Column(name = "program_id")
    var programId: String? = null

    /** 备注 */
    @Expose
    @Column(name = "remark")
    var remark: String? = null

    /**
     * Reads values back in writeToParcel's order. vehicleId is the only Long, and id,
     * bluetoothType and diagCarKindId are the only Ints, so reading any of them with the wrong
     * width shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        vehicleId = parcel.readLong()
        picture = parcel.readString()
        localPicture = parcel.readString()
        vciSN = parcel.readString()
        // Any int is accepted here; nothing checks that it is BLE or SPP.
        bluetoothType = parcel.readInt()
        bluetoothName = parcel.readString()
        macAddress = parcel.readString()
        diagCarKindId = parcel.readInt()
        dtcXml = parcel.readString()
        batteryMenu = parcel.readString()
        batteryXml = parcel.readString()
        carPath = parcel.readString()
        plateNo = parcel.readString()
        vin = parcel.readString()
        brand = parcel.readString()
        series = parcel.readString()
        model = parcel.readString()
        year = parcel.readString()
        exteriorColor = parcel.readString()
        volume = parcel.readString()
        gearbox = parcel.readString()
        bindTime = parcel.readString()
        createTime = parcel.readString()
        modifyTime = parcel.readString()
        ownerName = parcel.readString()
        // Assigning through the setter keeps whatever readString returns, including null; only
        // reading contact maps null to an empty string.
        contact = parcel.readString()
        programId = parcel.readString()
        remark = parcel.readString()
    }

    /**
     * Writes the 29 values in declaration order. Strings may be null, since writeString records
     * null and readString returns it, except contact, whose getter never yields null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(vehicleId)
        parcel.writeString(picture)
        parcel.writeString(localPicture)
        parcel.writeString(vciSN)
        parcel.writeInt(bluetoothType)
        parcel.writeString(bluetoothName)
        parcel.writeString(macAddress)
        parcel.writeInt(diagCarKindId)
        parcel.writeString(dtcXml)
        parcel.writeString(batteryMenu)
        parcel.writeString(batteryXml)
        parcel.writeString(carPath)
        parcel.writeString(plateNo)
        parcel.writeString(vin)
        parcel.writeString(brand)
        parcel.writeString(series)
        parcel.writeString(model)
        parcel.writeString(year)
        parcel.writeString(exteriorColor)
        parcel.writeString(volume)
        parcel.writeString(gearbox)
        parcel.writeString(bindTime)
        parcel.writeString(createTime)
        parcel.writeString(modifyTime)
        parcel.writeString(ownerName)
        // Goes through contact's getter, so a null contact is written as an empty string and a
        // parcel round trip turns null into an empty string.
        parcel.writeString(contact)
        parcel.writeString(programId)
        parcel.writeString(remark)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * True only when bluetoothType is 0. SPP (1) and any other stored number give false, and a new
     * instance counts as BLE because bluetoothType starts at 0.
     */
    fun isBLe(): Boolean {
        return bluetoothType == BluetoothType.BLE
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup requires; createFromParcel just delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ReportVehicle> {
        override fun createFromParcel(parcel: Parcel): ReportVehicle = ReportVehicle(parcel)

        override fun newArray(size: Int): Array<ReportVehicle?> = arrayOfNulls(size)
    }

    /**
     * Builds a one-line dump of every field. Null strings print as the text null, while contact,
     * read through its getter, prints as empty instead.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("ReportVehicle(id=")
            append(id)
            append(", vehicleId=")
            append(vehicleId)
            append(", picture=")
            append(picture)
            append(", localPicture=")
            append(localPicture)
            append(", vciSN=")
            append(vciSN)
            append(", bluetoothType=")
            append(bluetoothType)
            append(", bluetoothName=")
            append(bluetoothName)
            append(", macAddress=")
            append(macAddress)
            append(", diagCarKindId=")
            append(diagCarKindId)
            append(", dtcXml=")
            append(dtcXml)
            append(", batteryMenu=")
            append(batteryMenu)
            append(", batteryXml=")
            append(batteryXml)
            append(", carPath=")
            append(carPath)
            append(", plateNo=")
            append(plateNo)
            append(", vin=")
            append(vin)
            append(", brand=")
            append(brand)
            append(", series=")
            append(series)
            append(", model=")
            append(model)
            append(", year=")
            append(year)
            append(", exteriorColor=")
            append(exteriorColor)
            append(", volume=")
            append(volume)
            append(", gearbox=")
            append(gearbox)
            append(", bindTime=")
            append(bindTime)
            append(", createTime=")
            append(createTime)
            append(", modifyTime=")
            append(modifyTime)
            append(", ownerName=")
            append(ownerName)
            append(", programId=")
            append(programId)
            append(", remark=")
            append(remark)
            // Only Kotlin reads go through the getter; Gson reads the backing field by reflection,
            // so serialized JSON can still hold null for ownerPhone.
            append(", contact=")
            append(contact)
            append(')')
        }.toString()
    }
}

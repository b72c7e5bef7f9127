/*
 * Holds two cold flows that run on Dispatchers.Default. The first stamps the pending anomaly
 * message from BatteryStatusAnalysis with the caller's time and a copy of the current vehicle's
 * fields, then saves it through MessageDbMgr. The second builds a BatteryCapacity record from a
 * map of detection readings and the logged-in user, then posts it as JSON to the service. Both
 * need a current vehicle, and the capacity upload also needs a logged-in user, before they are
 * collected.
 */
package com.jaltanex.nev.battery.test.model.repository

import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.db.MessageDbMgr
import com.jaltanex.nev.battery.test.db.entity.MessageVehicle
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.jaltanex.nev.battery.test.model.BatteryCapacity
import com.jaltanex.nev.battery.test.model.service.BatteryDataApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 诊断相关仓库
 */
internal class DetectRepository : BaseRepository<BatteryDataApi>() {

    /**
     * 保存电池状态异常消息
     */
    suspend fun saveBatteryAnomalyMessage(pair: Pair<Long, String>): Flow<Result<String>>  =
        flow {
            // This is read before the message, so a missing vehicle throws even when there is no
            // anomaly message to save.
            val currentVehicle = UserMgr.instance.currentVehicle!!
            val message = BatteryStatusAnalysis.instance.getBatteryAnomalyMessage()
            // When the analysis has no anomaly message, nothing is written, but Success is still
            // emitted below.
            message?.let{
                // The pair carries the same moment twice: first as a Long timestamp and second as
                // the display string.
                val now = pair.first
                val time = pair.second
                it.time = time
                it.timestamp = now

                // 车辆信息
                val vehicle = MessageVehicle()
                vehicle.plateNo = currentVehicle.plateNo
                vehicle.vciSN = currentVehicle.vciSN
                vehicle.vin = currentVehicle.vin
                vehicle.batteryMenu = currentVehicle.batteryMenu
                vehicle.brand = currentVehicle.brand
                vehicle.series = currentVehicle.series
                vehicle.model = currentVehicle.model
                vehicle.year = currentVehicle.year
                it.vehicle = vehicle

                MessageDbMgr.instance.save(it)
            }
            // The emitted value is always the caller's time string, whether or not a message was
            // saved.
            emit(Result.Success(pair.second))
    }.flowOn(Dispatchers.Default)

    /**
     * 保存电池容量数据记录
     */
    suspend fun saveBatteryCapacityRecord(pair: Pair<Long, String>, map: Map<String, BatteryStatusData>): Flow<Result<Any>> = flow {
        val message = BatteryCapacity()

        val time = pair.second

        val currentVehicle = UserMgr.instance.currentVehicle
        message.vehicleId = currentVehicle!!.vehicleId

        // This throws if no user is logged in, and nothing is uploaded.
        val user = UserMgr.instance.loginUser!!
        message.userid = user.userid

        // updateDate uses today's date in the yyyy-MM-dd form that BatteryHealthRepository parses
        // when it sorts, while updateTime keeps the caller's string.
        message.updateDate = DateUtils.formatCurrTime("yyyy-MM-dd")
        message.updateTime = time

        // A key missing from the map leaves its field null. capacityUnit is taken only from the
        // CBC entry.
        message.cc = map["CC"]?.value
        message.fcc = map["FCC"]?.value
        message.cbc = map["CBC"]?.value
        message.fbc = map["FBC"]?.value
        message.capacityUnit = map["CBC"]?.unit

        val statusList = ArrayList<ReportBatteryStatus>()
        // Only the six listed keys go into dataJson. For example, a map holding CC, ODO and
        // TOTALBATVOL yields two status entries, and CC appears only in the cc field.
        for ((key, value) in map.entries) {
            when (key) {
                "TOTALBATVOL", "ODO", "PMAXCHG", "PMAXDC", "ACCUMCHG", "ACCUMDC" -> {
                    val status = ReportBatteryStatus()
                    status.key = key
                    status.value = value.value
                    status.unit = value.unit
                    statusList.add(status)
                }
            }
        }
        // dataJson is a JSON string nested inside the record, so it is serialized a second time
        // below.
        message.dataJson = GsonUtils.toJson(statusList)

        // 接口上传保存
        val json = GsonUtils.toJson(message) ?: ""
        val requestBody = json.toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
        val saveRecordResult = service!!.saveBatteryCapacityRecord(requestBody)

        // The service's Result is passed on unchanged, whether it is a success or a failure.
        emit(saveRecordResult)
    }.flowOn(Dispatchers.Default)

}

/*
 * Builds a cold flow that asks the remote service for the current vehicle's battery capacity
 * history over the date window from DateUtils.getLast30DaysPair and emits the result with its
 * records ordered newest first. The request and the sorting run on Dispatchers.Default through
 * flowOn.
 */
package com.jaltanex.nev.battery.test.model.repository

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.model.BatteryCapacity
import com.jaltanex.nev.battery.test.model.service.BatteryDataApi
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 当前车辆近30天电池容量历史数据仓库
 */
internal class BatteryHealthRepository : BaseRepository<BatteryDataApi>() {

    /**
     * 获取当前车辆近30天电池容量历史数据
     */
    suspend fun getLast30DaysBatteryCapacity(): Flow<Result<List<BatteryCapacity>>> {
        return flow {
            val param = HashMap<String, Any>()
            val currentVehicle = UserMgr.instance.currentVehicle
            // If no vehicle is selected, the !! throws inside the flow, so the collector gets an
            // exception rather than a Result.
            param["carId"] = currentVehicle!!.vehicleId

            // Both dates come back as yyyy-MM-dd strings: the pair's first becomes startDate and
            // its second becomes endDate.
            val pair = DateUtils.getLast30DaysPair("yyyy-MM-dd")
            param["startDate"] = pair.first
            param["endDate"] = pair.second

            var result = service!!.getBatteryCapacityHistory(param)
            // Only a Success holding a non-empty list is re-sorted; failures, null data and empty
            // lists are emitted unchanged.
            if (result is Result.Success) {
                if (!result.data.isNullOrEmpty()) {
                    // 时间排序
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // The updateDate strings are parsed into Date values so the records sort by
                    // calendar day, latest first. A null updateDate throws through the !!, and a
                    // string that does not match the pattern throws from parse. The original
                    // message is kept.
                    result = Result.Success(result.data!!.sortedByDescending {
                        val time1 = it.updateDate!!
                        val date1 = sdf.parse(time1)
                        return@sortedByDescending date1
                    }, result.message)
                }
            }
            emit(result)
        }.flowOn(Dispatchers.Default)
    }

}

/*
 * Fetches the logged-in user's bound vehicles from the remote service and, on success, clears both
 * local vehicle tables, then fetches the diagnostic car model for the first vehicle and saves that
 * vehicle as the current one. When the bound-vehicle call does not succeed, it falls back to the
 * locally saved current vehicle, wrapped in a one-item success list. The work runs in a cold flow
 * on Dispatchers.Default, which emits one result per collection unless a call throws.
 */
package com.jaltanex.nev.battery.test.model.repository

import android.content.Context

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.ReportVehicleDb
import com.jaltanex.nev.battery.test.db.entity.CurrentVehicleId
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import com.jaltanex.nev.battery.test.model.service.FcarApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FcarRepository : BaseRepository<FcarApi>() {
    suspend fun getCurrentVehicle(
        context: Context
    ): Flow<Result<List<ReportVehicle>>> {
        return flow {
            // The !! makes the flow throw when no user is logged in.
            val userId = UserMgr.getInstance().getLoginUser()!!.userid
            var result: Result<List<ReportVehicle>>
            val reportVehicleDb = ReportVehicleDb(userId)
            try {
            result = service!!.getBoundVehicle()
            if (result is Result.Success) {
                // Both tables are cleared only after a successful fetch, so a failed call keeps
                // the previous current vehicle for the fallback branch.
                reportVehicleDb.delete(ReportVehicle::class.java)
                //注意：每次跟新完车型删除之后需要删除CurrentVehicleId表
                reportVehicleDb.delete(CurrentVehicleId::class.java)
                val vehicles = result.data
                // A null or empty list skips the model lookup and is emitted as the success
                // result, leaving both tables empty.
                if (!vehicles.isNullOrEmpty()) {
                    val currentVehicle = vehicles[0]
                    // On a valid model response the bound vehicle list stays the emitted result
                    val modelResult = service!!.getDiagCarModel(
                        currentVehicle.vciSN ?: "",
                        DataStore.getCurrentLang(),
                        currentVehicle.diagCarKindId
                    )
                    when (modelResult) {
                        is Result.Success -> {
                            val carModel = modelResult.data
                            // A model missing any of dtcXml, batteryXml or path turns the result
                            // into BizError -1, and nothing is saved while the tables stay
                            // cleared.
                            if (carModel == null || carModel.dtcXml == null || carModel.batteryXml == null || carModel.path == null) {
                                result =
                                    Result.BizError(
                                        -1,
                                        context.getString(com.jaltanex.lib.okhttp.R.string.interface_data_is_abnormal_please_try_again_later)
                                    )
                            } else {
                                currentVehicle.brand = carModel.brand
                                currentVehicle.series = carModel.series
                                currentVehicle.model = carModel.model
                                currentVehicle.dtcXml = carModel.dtcXml
                                currentVehicle.batteryMenu = carModel.batteryMenu
                                currentVehicle.batteryXml = carModel.batteryXml
                                currentVehicle.carPath = carModel.path
                                // Only the first vehicle is saved, but result still holds the full
                                // bound list that gets emitted.
                                reportVehicleDb.saveCurrentVehicle(currentVehicle)
                            }
                        }
                        is Result.Exception -> {
                            // A failed model lookup replaces the successful list, so the caller
                            // sees a failure even though the tables were already cleared.
                            result = Result.Exception(modelResult.t)
                        }
                        is Result.BizError -> {
                            result = Result.BizError(modelResult.errCode, modelResult.errMsg)
                        }
                        else -> {}
                    }
                }
            } else {
                val currentVehicle = reportVehicleDb.getCurrentVehicle()
                currentVehicle?.let {
                    // If no current vehicle is stored, the original failure result is emitted
                    // unchanged.
                    result = Result.Success(arrayListOf(it))
                }
            }
            } finally {
                // Runs even when a service call throws; the exception then propagates and nothing
                // is emitted.
                reportVehicleDb.close()
            }
            emit(result)
        }.flowOn(Dispatchers.Default)
    }
}

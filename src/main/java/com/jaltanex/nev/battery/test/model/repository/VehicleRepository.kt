/*
 * Exposes the vehicle lookup, binding, unbinding and updating calls of VehicleApi as cold flows.
 * Each flow makes one service call on Dispatchers.Default and emits a single Result. The lookup
 * calls form a cascade: brands, then series, then models, then battery pack menu, with each step
 * sending the choices from the steps before it. Binding and updating take one of the returned
 * DiagCarModel entries. Unbinding and updating change local state only after Result.Success: the
 * ReportVehicleDb of the logged-in user, and UserMgr's currentVehicle. They need UserMgr's
 * loginUser, and updating also needs currentVehicle, to be non-null when collected.
 */
package com.jaltanex.nev.battery.test.model.repository

import com.jaltanex.lib.diagnosis.tools.LinkUtils
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.lib.utils.file.FileUtils
import com.jaltanex.nev.battery.test.app.DataFile
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.ReportVehicleDb
import com.jaltanex.nev.battery.test.model.DiagCarModel
import com.jaltanex.nev.battery.test.model.service.VehicleApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VehicleRepository : BaseRepository<VehicleApi>() {

    /**
     * Query vehicle brand list
     */
    suspend fun getBrands(sn: String): Flow<Result<List<String>>> = flow {
        // The body runs only when the flow is collected, so service must be non-null by then;
        // otherwise the !! throws to the collector.
        emit(service!!.getBrands(sn, DataStore.getCurrentLang()))
    }.flowOn(Dispatchers.Default)

    /**
     * Query vehicle series list
     */
    suspend fun getSeries(sn: String, brand: String): Flow<Result<List<String>>> = flow {
        // The brand here is one of the names returned by getBrands, sent under the key
        // carBrandName.
        val params = HashMap<String, Any?>()
        params["sn"] = sn
        params["carBrandName"] = brand
        params["lang"] = DataStore.getCurrentLang()
        emit(service!!.getSeries(params))
    }.flowOn(Dispatchers.Default)

    /**
     * Query vehicle model list
     */
    suspend fun getModels(brand: String?, series: String?, sn: String): Flow<Result<List<String>>> = flow {
        // The brand and series may be null, and they are then put into the map as null values.
        val params = HashMap<String, Any?>()
        params["sn"] = sn
        params["lang"] = DataStore.getCurrentLang()
        params["carBrandName"] = brand
        params["carClass"] = series
        emit(service!!.getModels(params))
    }.flowOn(Dispatchers.Default)

    /**
     * This is the last step of the cascade, narrowed by model under carKind; its DiagCarModel
     * entries feed bindVehicle and updateVehicle.
     */
    suspend fun getBatteryPackMenu(
        brand: String?, series: String?, model: String?, sn: String
    ): Flow<Result<List<DiagCarModel>>> = flow {
        val params = HashMap<String, Any?>()
        params["sn"] = sn
        params["lang"] = DataStore.getCurrentLang()
        params["carBrandName"] = brand
        params["carClass"] = series
        params["carKind"] = model
        emit(service!!.getBatteryPackMenu(params))
    }.flowOn(Dispatchers.Default)

    suspend fun bindVehicle(
        isBLe: Boolean, bluetoothName: String?, macAddress: String?,
        sn: String?,
        vin: String?,
        diagCarModel: DiagCarModel
    ): Flow<Result<Any>> = flow {
        val params = HashMap<String, Any?>()
        val btType = if (isBLe) 1 else 0
        // If the formatter returns null, an empty string is sent; the same string fills both
        // bindTime and createTime.
        val timeStr = DateUtils.formatCurrTime("yyyy-MM-dd HH:mm:ss") ?: ""
        params["addFrom"] = 2
        // For example, isBLe true gives btType 1, and 1 xor 1 sends 0 (BLE); isBLe false sends 1
        // (Classic).
        params["bluetoothType"] = btType xor 0x01 //0x00 BLE,0x01 - Classic
        params["bluetoothName"] = bluetoothName
        params["macAddress"] = macAddress
        params["sn"] = sn
        params["vin"] = vin
        params["bindTime"] = timeStr
        params["createTime"] = timeStr
        // The chosen model must have a non-null brand and model, or the flow throws instead of
        // emitting a Result.
        params["carBrandName"] = diagCarModel.brand!!
        params["carStyle"] = diagCarModel.model!!
        params["memberId"] = UserMgr.getInstance().loginUser!!.userid
        params["diagCarKindId"] = diagCarModel.carId
        emit(service!!.bindVehicle(params))
    }.flowOn(Dispatchers.Default)

    suspend fun unbindVehicle(vehicleId: Long): Flow<Result<Any>> = flow {
        val result = service!!.unbindVehicle(vehicleId)
        // On failure the local database, the data files and the cached device info are all kept,
        // and only the server result is emitted.
        if (result is Result.Success){
            // The database is opened per logged-in user id and closed right after the single
            // delete.
            val db = ReportVehicleDb(UserMgr.getInstance().loginUser!!.userid)
            db.deleteVehicle(vehicleId)
            db.close()
            //删除车辆所有电池包电池数据文件夹及数据库文件
            FileUtils.delete(DataFile.getBatteryDataDbDir(UserMgr.getInstance().loginUser!!.userid, vehicleId))
            //设备厂商清除本地缓存连接设备信息
            LinkUtils.clearDeviceInfoFromSp(null)
        }
        // The result is emitted whether or not the local cleanup ran.
        emit(result)
    }.flowOn(Dispatchers.Default)

    // Updates the current vehicle on the server; when bit 0 of type is set, the given vin replaces the stored one
    suspend fun updateVehicle(type: Int, vin: String, diagCarModel: DiagCarModel?): Flow<Result<Any>> = flow {
        var result: Result<*>
        // The vehicle must already be selected; the object is changed in place on success.
        val vehicle = UserMgr.getInstance().currentVehicle!!
        val timeStr = DateUtils.formatCurrTime("yyyy-MM-dd HH:mm:ss") ?: ""
        val params = HashMap<String, Any?>()
        params["addFrom"] = 2
        params["carId"] = vehicle.vehicleId
        params["bluetoothType"] = vehicle.bluetoothType
        // Missing stored fields go as empty strings, so the request carries the full record rather
        // than only the changed fields.
        params["bluetoothName"] = vehicle.bluetoothName ?: ""
        params["macAddress"] = vehicle.macAddress ?: ""
        params["sn"] = vehicle.vciSN ?: ""
        // For example, a type of 3 has bit 0 set and sends the new vin, while a type of 2 resends
        // the stored vin.
        if ((type and 1) != 0) {
            params["vin"] = vin
        } else {
            params["vin"] = vehicle.vin ?: ""
        }
        params["bindTime"] = vehicle.bindTime ?: ""
        params["createTime"] = vehicle.createTime ?: ""
        params["changeTime"] = timeStr

        // Without a new model, the stored brand, model and kind id are sent again unchanged.
        if (diagCarModel != null) {
            params["carBrandName"] = diagCarModel.brand!!
            params["carStyle"] = diagCarModel.model!!
            params["diagCarKindId"] = diagCarModel.carId
        } else {
            params["carBrandName"] = vehicle.brand ?: ""
            params["carStyle"] = vehicle.model ?: ""
            params["diagCarKindId"] = vehicle.diagCarKindId
        }
        params["carYear"] = vehicle.year ?: ""
        params["memberId"] = UserMgr.getInstance().loginUser!!.userid

        result = service!!.updateVehicle(params)
        // The in-memory vehicle and the database are changed only after the server accepts the
        // update.
        if (result is Result.Success<*>) {
            // modifyTime gets the same timestamp that was sent as changeTime.
            vehicle.modifyTime = timeStr
            if ((type and 1) != 0) {
                vehicle.vin = vin
            }
            if (diagCarModel != null){
                vehicle.diagCarKindId = diagCarModel.carId
                vehicle.dtcXml = diagCarModel.dtcXml
                vehicle.model = diagCarModel.model
                vehicle.brand = diagCarModel.brand
                vehicle.series = diagCarModel.series
                vehicle.batteryMenu = diagCarModel.batteryMenu
                vehicle.batteryXml = diagCarModel.batteryXml
                vehicle.carPath = diagCarModel.path
            }
            // The changed vehicle object is written back to the logged-in user's database.
            val db = ReportVehicleDb(UserMgr.getInstance().loginUser!!.userid)
            db.update(vehicle)
            db.close()
        }
        emit(result)
    }.flowOn(Dispatchers.Default)

}

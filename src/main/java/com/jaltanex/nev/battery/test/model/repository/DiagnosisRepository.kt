/*
 * Builds two asynchronous results for the battery-test app: a feedback record assembled from
 * diagnosis parameters, device details and attachments, and a saved inspection report built from
 * the current vehicle, the logged-in user and the collected battery data. Both public methods
 * return cold flows that emit one Result and run their bodies on Dispatchers.Default, so nothing
 * happens until a collector subscribes. saveReport passes its raw battery, system and data-stream
 * inputs to convertToReportData, which maps them into report entities before ReportDbMgr persists
 * them with the Report header. The class keeps no state between calls.
 */
package com.jaltanex.nev.battery.test.model.repository

import android.content.Context
import android.graphics.Bitmap
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.db.FeedbackMgr
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.diagnosis.db.entity.FeedbackAttach
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.tool.AppUtils
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.toMD5
import com.jaltanex.lib.utils.bmp.BitmapUtils
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.db.entity.BatteryTempModule
import com.jaltanex.nev.battery.test.db.entity.BatteryVoltageModule
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import com.jaltanex.nev.battery.test.db.entity.ReportData
import com.jaltanex.nev.battery.test.db.entity.ReportDataStream
import com.jaltanex.nev.battery.test.db.entity.ReportSystemInfo
import com.welrorel.vcilink.vcimanager.LinkManager
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DiagnosisRepository {
    /**
     * Emits a single Success carrying the filled feedback; any exception thrown while building it
     * reaches the collector instead of a Result value.
     */
    suspend fun createFeedback(function:String, diagParam: DiagParam, bitmap: Bitmap?):
            Flow<Result<Feedback>> =
        flow<Result<Feedback>> {
            val feedback = (BaseApplication.getInstance() as FcarApplication).createFeedback()
            feedback.isInternal = BaseApplication.getInstance().isInternal()
            feedback.appVer = AppUtils.getVersionName(BaseApplication.getInstance())
            feedback.classicName = diagParam.carClassicName
            feedback.groupName = diagParam.carGroupName
            feedback.carId = diagParam.carId
            feedback.carName = diagParam.carName
            feedback.carVer = diagParam.dbVer
            feedback.carPath = diagParam.carPath
            feedback.diagnosticTitle = function
            // The joined log path is used twice: as the first attachment and as the key for
            // finding an earlier feedback made from the same log.
            val logName = File(diagParam.logPath,diagParam.logName).absolutePath
            var linkManager = LinkManager.get()
            // Device fields come from the live VCI link when getVciInfo returns a value; otherwise
            // they are copied from the earlier feedback for this log, and if there is none they
            // stay as createFeedback set them.
            linkManager.getVciInfo()?.let {
                feedback.vciType = it.vciStyleName
                feedback.vciVer = it.vciVersion
                feedback.vciSn = it.vciSN
            } ?: run {
                var origFeedback = FeedbackMgr.getInstance().getOriginalFeedback(logName)
                origFeedback?.let {
                    feedback.vciType = it.vciType;
                    feedback.vciVer = it.vciVer;
                    feedback.vciSn = it.vciSn;
                }
            }
            val attachList :ArrayList<FeedbackAttach> = arrayListOf()

            //日志文件
            val dataStreamAttach = FeedbackAttach()
            dataStreamAttach.deletable=false
            dataStreamAttach.fileType=1
            dataStreamAttach.filePath= logName
            attachList.add(dataStreamAttach)

            // A screenshot is attached only when a bitmap is passed, named from the current time
            // down to the second plus ".jpg"; if saveBmpToJPG returns null, no second attachment
            // is added and the feedback is still emitted.
            if(bitmap!=null){
                val fileName = "Screenshot_" + DateUtils.formatCurrTime("yyyyMMddHHmmss") + ".jpg"
                val localFile = BitmapUtils.saveBmpToJPG(bitmap,GlobalVar.getInstance().feedbackAttachPath, fileName, true)
                localFile?.let {
                    val attach = FeedbackAttach()
                    attach.deletable=false
                    attach.fileType= 2
                    attach.filePath=it
                    attachList.add(attach)
                }
            }


            feedback.attachList = attachList


            emit(Result.Success(feedback))
        }.flowOn(Dispatchers.Default)


    /**
     * Emits whatever ReportDbMgr.save returns; a missing current vehicle or logged-in user makes
     * the `!!` checks throw inside the flow, which ends it with an exception rather than a Result.
     */
    suspend fun saveReport(
        context: Context,
        vciStyleName:String,
        batteryStatusData: List<BatteryStatusData>,
        batteryDataChannel:Int,
        batteryVoltageModule: BatteryModuleData?,
        batteryTempModule: BatteryModuleData?,
        batteryExtDataMap:HashMap<String, BatteryExtData>,
        systemList: List<SystemInfo>,
        streamList: List<DataStreamItem>): Flow<Result<Boolean>> = flow {

        val vehicle = UserMgr.getInstance().currentVehicle!!

        val report = Report()
        val pairTime = DateUtils.getPairTime()
        // The report number joins the VCI style name, the first pair time and a random value from
        // 1000 to 9999 inclusive, so for style name "X" it ends with four digits such as 4821; its
        // MD5 becomes the sign.
        report.reportNo= vciStyleName + pairTime.first + (1000..9999).random()
        report.name= context.getString(R.string.battery_pack_inspection_report)
        // reportTime takes the first value of the pair and startTime the second.
        report.reportTime= pairTime.first
        report.startTime= pairTime.second
        report.sign=report.reportNo!!.toMD5()
        report.vciSn=vehicle.vciSN
        report.vehicleId=vehicle.vehicleId
        report.vehiclePic=vehicle.picture
        report.plateNo=vehicle.plateNo
        report.vin=vehicle.vin
        report.brand=vehicle.brand
        report.series=vehicle.series
        report.model=vehicle.model
        report.batteryMenu=vehicle.batteryMenu
        report.year=vehicle.year
        report.agency=UserMgr.getInstance().loginUser!!.orgName
        val reportData = convertToReportData(
            batteryStatusData,
            batteryDataChannel,
            batteryVoltageModule,
            batteryTempModule,
            batteryExtDataMap,
            systemList,
            streamList
        )
        // The channel is stored on the converted data here; convertToReportData uses it only to
        // choose where the voltage and temperature modules come from.
        reportData.batteryDataChannel=batteryDataChannel
        val result = ReportDbMgr.getInstance().save(context, report, reportData)
        emit(result)
    }.flowOn(Dispatchers.Default)

    /**
     * Empty input lists leave the matching ReportData fields at their defaults instead of setting
     * empty lists.
     */
    private fun convertToReportData(
        batteryStatusList: List<BatteryStatusData>,
        batteryDataChannel:Int,
        batteryVoltageModule: BatteryModuleData?,
        batteryTempModule: BatteryModuleData?,
        batteryExtDataMap:HashMap<String,BatteryExtData>,
        systemList: List<SystemInfo>,
        streamList: List<DataStreamItem>
    ): ReportData {

        val reportData = ReportData()

        batteryStatusList.let {
            if (it.isNotEmpty()) {
                val batteryVolList: ArrayList<ReportBatteryStatus> = arrayListOf()
                for (element in it) {
                    batteryVolList.add(ReportBatteryStatus.modelToEntity(element))
                }
                reportData.batteryStatusData=batteryVolList
            }
        }

        // Channel 1 builds both modules from the extension map's keyed values; any other channel
        // copies the supplied module objects and skips those that are null. On channel 1 an empty
        // map leaves both modules unset.
        if(batteryDataChannel==1){
            batteryExtDataMap.let {
                if(it.isNotEmpty()){
                    val volModule =BatteryVoltageModule()
                    volModule.unit=it.get("MAXCV")?.unit
                    volModule.maxVol= it.get("MAXCV")?.value
                    // A missing key or a value that does not parse as an integer gives a position
                    // of -1.
                    volModule.maxVolPos= StringUtils.parseIntOrNull(it.get("MAXCVNUM")?.value)?:-1
                    volModule.minVol=it.get("MINCV")?.value
                    volModule.minVolPos= StringUtils.parseIntOrNull(it.get("MINCVNUM")?.value)?:-1
                    volModule.totalVol=it.get("TOTALBATVOL")?.value
                    val maxCVF= StringUtils.parseFloatOrNull(it.get("MAXCV")?.value)
                    val minCVF= StringUtils.parseFloatOrNull(it.get("MINCV")?.value)
                    // The difference is computed only when both values parse as floats, and it
                    // uses BigDecimal on the original strings, so "4.15" minus "3.98" gives
                    // exactly "0.17" without float rounding; otherwise diffVol is left unset.
                    if(maxCVF != null && minCVF!=null){
                        val subtract = BigDecimal(it.get("MAXCV")!!.value).subtract(BigDecimal(it.get("MINCV")!!.value))
                        volModule.diffVol=subtract.toString()
                    }
                    reportData.batteryVolModule=volModule


                    // The temperature module is assigned whenever the map is non-empty, even if
                    // its keys are absent, in which case its fields stay null and its positions
                    // are -1.
                    val tempModule =BatteryTempModule()
                    tempModule.unit=it.get("MAXCT")?.unit
                    tempModule.maxTemp= it.get("MAXCT")?.value
                    tempModule.maxTempPos= StringUtils.parseIntOrNull(it.get("MAXCTNUM")?.value)?:-1
                    tempModule.minTemp=it.get("MINCT")?.value
                    tempModule.minTempPos= StringUtils.parseIntOrNull(it.get("MINCTNUM")?.value)?:-1
                    tempModule.avgTemp=it.get("AVGCT")?.value
                    val maxCTF= StringUtils.parseFloatOrNull(it.get("MAXCT")?.value)
                    val minCTF= StringUtils.parseFloatOrNull(it.get("MINCT")?.value)
                    if(maxCTF != null && minCTF!=null){
                        // For "35" and "28" the stored difference is "7"; the scale of the inputs
                        // carries through, so "35.0" minus "28.0" gives "7.0".
                        val subtract = BigDecimal(it.get("MAXCT")!!.value).subtract(BigDecimal(it.get("MINCT")!!.value))
                        tempModule.diffTemp=subtract.toString()
                    }
                    reportData.batteryTempModule=tempModule
                }
            }
        }else{
            batteryVoltageModule?.let {
                reportData.batteryVolModule= BatteryVoltageModule.modelToEntity(it)
            }
            batteryTempModule?.let {
                reportData.batteryTempModule= BatteryTempModule.modelToEntity(it)
            }
        }

        // System entries and data-stream items are each mapped one-to-one in their input order.
        systemList.let {
            if (it.isNotEmpty()) {
                val systemInfoList: ArrayList<ReportSystemInfo> = arrayListOf()
                for (element in it) {
                    systemInfoList.add(ReportSystemInfo.modelToEntity(element))
                }
                reportData.systemInfoList=systemInfoList
            }
        }

        streamList.let {
            if (it.isNotEmpty()) {
                val dataStreamList: ArrayList<ReportDataStream> = arrayListOf()
                for (element in it) {
                    dataStreamList.add(ReportDataStream.modelToEntity(element))
                }
                reportData.dataStreamList=dataStreamList
            }
        }

        return reportData
    }
}

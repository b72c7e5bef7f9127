/*
 * Declares the callbacks for results from a diagnostic service: system info, data stream items,
 * the end of reads, scans, exits and code clears, battery status, battery test data and program
 * status changes. Every method has an empty default body, so an implementer overrides only the
 * events it handles and ignores the rest.
 */
package com.jaltanex.nev.battery.test.core.diagnosis.listener

import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.diag.data.batry_test.BatteryData
import com.jaltanex.diag.data.batry_test.BatteryDataPushMethod
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo
import com.jaltanex.diag.data.batry_test.BatteryTestEnable

interface IDiagServiceInterface {

    /**
     * 进入主系统之后的回调
     */
    fun onGetVisibleItem() {}

    /**
     * 系统信息回调
     * @param data 获取到的系统信息
     */
    fun onSystemInfo(data: SystemInfo?) {}

    /**
     * 数据流回调
     */
    fun onDataStreamItem(data: DataStreamItem?) {}

    /**
     * 数据流查询结束
     */
    fun onReadStreamEnd(data: BaseMsgResp?) {}

    /**
     * 扫描结束
     * [data]扫描状态码
     */
    fun onScanEnd(data: BaseMsgResp?) {}

    /**
     * 扫描暂停
     */
    fun onScanPause(data: BaseMsgResp?) {}

    /**
     * 已退出某个系统
     * @param data 退出目标系统的返回码
     */
    fun onExitComplete(data: BaseMsgResp?) {}

    /**
     * 已清码
     * [data] 清码返回结果
     */
    fun onClearEnd(data: BaseMsgResp?) {}

    /**
     * 清码后系统状态
     * @param data 单个系统的系统状态信息
     */
    fun onClearedSystem(data: SystemInfo?) {}


    /**
     * Like most callbacks here, the data parameter is nullable, so an override has to handle a
     * null payload.
     */
    fun onBatteryStatusEnd(data: BaseMsgResp?) {}
    fun onBatteryStatusData(data: BatteryStatusData?) {}

    fun onBatteryTestEnable2(batteryTestEnable : BatteryTestEnable?){}


    fun onBatteryModuleInfo2(batteryModuleInfo : BatteryModuleInfo?){}


    fun onBatteryTestData2(batteryData : BatteryData?){}

    fun onBatteryTestExtData(batteryExtData : BatteryExtData?){}

    fun onBatteryDataPushMethod(batteryDataPushMethod : BatteryDataPushMethod?){}

    /**
     * Unlike the others, this callback takes a plain non-null Int status rather than a data
     * object.
     */
    fun onProgramStatusChanged(status:Int){}
}

/*
 * Wraps a single diagnostic sub-program runner in a process-wide singleton and fans its callbacks
 * out to registered listeners. startSubProgram creates the runner and registers this object as
 * both its message handler and its service handler, so the battery, scan, clear, exit and
 * data-stream callbacks the runner delivers arrive here and are relayed to each listener that is
 * still alive. Callers send requests through sendMsg while a runner exists, and exitSubProgram
 * tears it down and resets the stored state. Listeners are held weakly, so a listener referenced
 * only here can be collected without being removed.
 */
package com.jaltanex.nev.battery.test.core.diagnosis

import android.content.Context
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.DataStreamItem
import com.jaltanex.adiagservice.data.DiagParam
import com.jaltanex.adiagservice.data.SystemInfo
import com.jaltanex.adiagjni.data.DiagJniParam
import com.jaltanex.diag.data.batry_test.BatteryData
import com.jaltanex.diag.data.batry_test.BatteryDataPushMethod
import com.jaltanex.diag.data.batry_test.BatteryExtData
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo
import com.jaltanex.diag.data.batry_test.BatteryTestEnable
import com.jaltanex.diaginfoloader.DiagMsgHandler
import com.jaltanex.diaginfoloader.DiagProgramRunner
import com.jaltanex.diaginfoloader.DiagServiceHandlerEx
import com.jaltanex.diaginfoloader.data.DiagPkgInfo
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class DiagProgram private constructor() : DiagMsgHandler, DiagServiceHandlerEx {
    companion object {
        @Volatile
        private var sInstance: DiagProgram? = null
        @get:JvmName("instance")
        val instance: DiagProgram get() = getInstance()

        /**
         * 获取DiagProgram的实例。
         * @return DiagProgram实例
         */
        fun getInstance(): DiagProgram {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside synchronized stops two threads that both saw null from creating two
            // instances.
            return sInstance ?: synchronized(this) {
                sInstance ?: DiagProgram().apply {
                    this@Companion.sInstance = this
                }
            }
        }
    }

    private var programRunner: DiagProgramRunner? = null
    private var diagParam: DiagParam? = null // 存储诊断参数

    /**
     * Listeners are notified only on an actual change, so assigning the same value twice fires
     * once; the callback runs on whichever thread assigns the property.
     */
    var status: Int = 0
        set(value) {
            if (field != value) {
                field = value
                listeners.forEach { it.get()?.onProgramStatusChanged(value) }
            }
        }
    /**
     * WeakReference lets a listener be garbage-collected without removeListener being called, and
     * CopyOnWriteArrayList lets callbacks iterate a snapshot while other threads add or remove
     * entries.
     */
    private var listeners = CopyOnWriteArrayList<WeakReference<IDiagServiceInterface>>()

    // 添加监听器
    fun addListener(listener: IDiagServiceInterface) {
        // The identity check stops the same object from being registered twice and so receiving
        // every event twice.
        if (listeners.any { it.get() === listener }) return
        listeners.add(WeakReference(listener))
    }

    // 移除监听器
    fun removeListener(listener: IDiagServiceInterface) {
        // Also drops every entry whose referent has been collected; no other shown method prunes
        // cleared references.
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    fun isRunning(): Boolean {
        return programRunner != null
    }

    // 启动子程序
    fun startSubProgram(diagPkgInfo: DiagPkgInfo, diagParam: DiagParam) {
        // A second call while a runner exists is ignored, including its new package and
        // parameters, so exitSubProgram must run first to switch programs.
        if (programRunner == null) {
            // Stored before setHandler so that getDiagParam already returns these parameters once
            // this object is registered with the runner.
            this.diagParam = diagParam
            programRunner = DiagProgramRunner(BaseApplication.getInstance(), diagPkgInfo, diagParam)
                .setHandler(this, this)
            programRunner!!.setDisableVci(true)
            programRunner!!.startDiag()
        }
    }

    // 发送消息
    fun sendMsg(msgId: Int, subMsg: Int = 0, param: String? = null, maxLen: Int = 1024): String? {
        if (isRunning()) {
            // A subMsg of 0 selects the overload without a sub-message; for example sendMsg(5)
            // calls handleAppMsg(5, null, 1024).
            return if (subMsg == 0) {
                programRunner?.handleAppMsg(msgId, param, maxLen)
            } else {
                programRunner?.handleAppMsg(msgId, subMsg, param, maxLen)
            }
        }
        // A null result can therefore mean that no runner was started.
        return null
    }

    // 退出子程序
    fun exitSubProgram() {
        // Clearing the reference right after exitTask makes isRunning false at once and lets a new
        // startSubProgram proceed.
        programRunner?.exitTask()
        programRunner = null
        diagParam = null
        // Going through the setter notifies listeners of the return to 0 unless status was already
        // 0.
        status = 0
    }

    /**
     * This and the callbacks below relay the runner's data unchanged, nulls included, to every
     * listener whose reference is still alive.
     */
    override fun onBatteryStatusData(data: BatteryStatusData?) {
        listeners.forEach { it.get()?.onBatteryStatusData(data) }
    }

    override fun onBatteryStatusEnd(data: BaseMsgResp?) {
        listeners.forEach { it.get()?.onBatteryStatusEnd(data) }
    }

    /**
     * The runner's battery-test enable, module-info and test-data callbacks map onto the listener
     * methods carrying the 2 suffix.
     */
    override fun onBatteryTestEnable(param: BatteryTestEnable?) {
        listeners.forEach { it.get()?.onBatteryTestEnable2(param) }
    }

    override fun onBatteryModuleInfo(param: BatteryModuleInfo?) {
        listeners.forEach { it.get()?.onBatteryModuleInfo2(param) }
    }

    override fun onBatteryTestData(param: BatteryData?) {
        listeners.forEach { it.get()?.onBatteryTestData2(param) }
    }

    override fun onBatteryDataPushMethod(param: BatteryDataPushMethod?) {
        listeners.forEach { it.get()?.onBatteryDataPushMethod(param) }
    }

    override fun onBatteryTestExtData(param: BatteryExtData?) {
        listeners.forEach { it.get()?.onBatteryTestExtData(param) }
    }

    override fun onSystemInfo(data: SystemInfo?) {
        listeners.forEach { it.get()?.onSystemInfo(data) }
    }

    override fun onScanPause(data: BaseMsgResp?) {
        listeners.forEach { it.get()?.onScanPause(data) }
    }

    override fun onScanEnd(data: BaseMsgResp?) {
        listeners.forEach { it.get()?.onScanEnd(data) }
    }

    override fun onClearedSystem(data: SystemInfo?) {
        listeners.forEach { it.get()?.onClearedSystem(data) }
    }

    override fun onClearEnd(data: BaseMsgResp?) {
        listeners.forEach { it.get()?.onClearEnd(data) }
    }

    override fun onExitComplete(data: BaseMsgResp?) {
        listeners.forEach { it.get()?.onExitComplete(data) }
    }

    override fun onDataStreamItem(data: DataStreamItem?) {
        listeners.forEach { it.get()?.onDataStreamItem(data) }
    }

    override fun onGetVisibleItem() {
        listeners.forEach { it.get()?.onGetVisibleItem() }
    }

    override fun onReadStreamEnd(data: BaseMsgResp?) {
        listeners.forEach { it.get()?.onReadStreamEnd(data) }
    }

    /**
     * The diag start, end and error callbacks do nothing, so listeners are not told about them and
     * status is not changed by them.
     */
    override fun onDiagStart(diagPkgInfo: DiagPkgInfo, diagParam: DiagJniParam?) {
    }

    override fun onDiagEnd(diagPkgInfo: DiagPkgInfo, diagParam: DiagJniParam?) {
    }

    override fun onDiagProgramError(diagPkgInfo: DiagPkgInfo, diagParam: DiagJniParam?) {
    }

    /**
     * 返回当前应用上下文。
     * @return 应用上下文
     */
    override fun getContext(): Context? {
        return BaseApplication.getInstance()
    }

    /**
     * 返回当前诊断参数。
     * @return 诊断参数
     */
    override fun getDiagParam(): DiagParam {
        // Falls back to a freshly built DiagParam when nothing is stored, for example after
        // exitSubProgram, so callers never receive null.
        return diagParam ?: DiagParam()
    }
}

/*
 * Keeps a process-wide queue of reports and uploads them one at a time on a background worker,
 * posting progress to weakly held listeners on the main thread. addToUploadQueue marks and
 * persists a report's task state, enqueues it and starts a worker if no live, uncanceled one
 * exists. The worker blocks on networkLock until the network is up (woken by the monitor listener
 * registered in init), then on queueLock until uploads are unpaused and a report is queued, and
 * uploads it. pause, resume, removeFromUploadQueue and cancelAll change the queue or flags under
 * queueLock so a waiting worker rechecks its conditions.
 */
package com.jaltanex.nev.battery.test.core.report

import android.os.Handler
import android.os.Looper
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.tool.network.NetworkStateListener
import com.jaltanex.lib.mvvm.tool.network.NetworkStateMonitor
import com.jaltanex.lib.okhttp.RetrofitClient
import com.jaltanex.lib.utils.device.NetworkUtils
import com.jaltanex.lib.utils.thread.CancelableThread
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.db.entity.ReportData
import com.jaltanex.nev.battery.test.db.entity.ReportTask
import com.jaltanex.nev.battery.test.model.service.ReportApi
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ReportSyncTask {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Listeners are held weakly so registration does not keep them alive; cleared references are
     * skipped when notifying and pruned by removeListener.
     */
    private val listeners = CopyOnWriteArrayList<WeakReference<OnReportSyncListener>>()

    /**
     * queueLock guards taskQueue and the pause wait, while networkLock is used only for waiting on
     * connectivity, so waking one wait never wakes the other.
     */
    private val queueLock = Object()
    private val networkLock = Object()

    /**
     * Volatile because callers of startThread and the worker loop both read it, and the loop uses
     * it to notice it has been replaced.
     */
    @Volatile
    private var sThread: CancelableThread? = null

    private var service: ReportApi? = null
        get() = field ?: RetrofitClient.getInstance().createService(ReportApi::class.java)

    /**
     * LinkedList is not thread-safe; every access here happens inside synchronized(queueLock).
     */
    private val taskQueue = LinkedList<Report>()

    // 暂停和恢复逻辑
    private val isPaused = AtomicBoolean(false)

    /**
     * A listener equal to one already registered is not added twice.
     */
    fun addListener(listener: OnReportSyncListener) {
        for (w in listeners) {
            if (w.get() == listener) {
                return
            }
        }
        listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: OnReportSyncListener) {
        // Also drops entries whose listener has been collected.
        listeners.removeAll { w -> w.get() == null || w.get() == listener }
    }

    /**
     * A report whose id is already queued is left unchanged and listeners get result 0 with isOk
     * false; otherwise its task state becomes 1 (connected) or 2 (no network), is saved, and the
     * report goes to the head or tail. The worker is started in both cases.
     */
    fun addToUploadQueue(isAuto: Boolean, report: Report, addToHead: Boolean = false) {
        synchronized(queueLock) {
            var exist = false
            for (task in taskQueue) {
                if (report.id == task.id) {
                    exist = true
                }
            }
            var result = 0
            //不在上传队列
            if (!exist) {
                val isConnected = NetworkUtils.isConnected(BaseApplication.getInstance())
                val state = if (isConnected) 1 else 2
                //1-等待上传 2-等待网络
                result = state
                val reportDb = ReportDbMgr.instance.reportDb
                report.isAuto = if (isAuto) AUTO_UPLOAD else MANUAL_UPLOAD
                if (report.task == null) {
                    report.task = ReportTask().apply { reportId = report.id }
                }
                report.task!!.state = state
                if (reportDb != null) {
                    // Task id 0 means the task row has not been stored yet, so it is inserted;
                    // otherwise the existing row is updated.
                    if (report.task!!.id == 0) {
                        reportDb.saveBindingId(report.task)
                    } else {
                        reportDb.update(report.task)
                    }
                }
                if (addToHead) {
                    taskQueue.addFirst(report)
                } else {
                    taskQueue.addLast(report)
                }
            }
            notifyAddToUploadQueue(report.id, result, !exist)
            // Wakes a worker blocked on an empty queue.
            queueLock.notifyAll()
        }
        startThread()
    }

    /**
     * Posted to the main looper so listener callbacks run on the UI thread.
     */
    private fun notifyAddToUploadQueue(reportId: Int, result: Int, isOk: Boolean) {
        mainHandler.post {
            for (wr in listeners) {
                val l = wr.get()
                l?.onAddToUploadQueue(reportId, result, isOk)
            }
        }
    }

    /**
     * The worker checks the flag only before taking the next report, so an upload already in
     * progress still completes.
     */
    fun pause() {
        synchronized(queueLock) {
            isPaused.set(true)
            queueLock.notifyAll()
        }
    }

    fun resume() {
        // Does nothing when uploads are not paused.
        if (isPaused.get()) {
            synchronized(queueLock) {
                isPaused.set(false)
                queueLock.notifyAll()
            }
        }
    }

    private fun startThread() {
        // Reuses a worker that is alive and not canceled, so at most one such worker drains the
        // queue at a time.
        if (sThread != null && sThread!!.isAlive && !sThread!!.isCanceled) {
            return
        }
        lateinit var finalThread: CancelableThread
        finalThread = CancelableThread {
            // cancel() interrupts a wait: the thread ends
            try {
                // The loop ends once a newer worker replaces this one in sThread or this one is
                // canceled.
                while (sThread === finalThread && !finalThread.isCanceled) {
                    // 无网络时等待网络恢复
                    synchronized(networkLock) {
                        while (!NetworkStateMonitor.isConnected) {
                            networkLock.wait()
                        }
                    }
                    val task: Report?
                    synchronized(queueLock) {
                        // Waits until uploads are not paused and a report is queued; cancel
                        // interrupts the wait.
                        while (isPaused.get() || taskQueue.isEmpty()) {
                            queueLock.wait()
                        }
                        // The wait loop guarantees the queue is non-empty here, so pollFirst
                        // returns a report.
                        task = taskQueue.pollFirst()
                    }
                    if (task != null) {
                        upload(task)
                    }
                }
            } catch (e: InterruptedException) {
            }
        }
        // Set before the thread starts, so its loop finds its thread.
        sThread = finalThread
        finalThread.startTask()
    }

    /**
     * Only a reconnect needs a wake-up; on disconnect the worker sees isConnected false at its
     * next check and waits.
     */
    init {
        NetworkStateMonitor.addListener(object : NetworkStateListener {
            override fun onNetworkStateChanged(isNetworkConnected: Boolean) {
                if (isNetworkConnected) {
                    synchronized(networkLock) {
                        networkLock.notifyAll()
                    }
                }
            }
        })
    }

    /**
     * Only reports still queued can be removed; one already taken by the worker keeps uploading.
     * The reset of isAuto and task state is in memory and is not written to the database here;
     * listeners get false when the id is not found.
     */
    fun removeFromUploadQueue(id: Int) {
        synchronized(queueLock) {
            var iter = taskQueue.iterator()
            var result = false
            while (iter.hasNext()) {
                val task = iter.next()
                if (task.id == id) {
                    iter.remove()
                    task.isAuto = -1
                    task.task!!.state = 0
                    result = true
                    break
                }
            }
            notifyRemoveFromUploadQueue(id, result)
        }
    }

    private fun notifyRemoveFromUploadQueue(reportId: Int, result: Boolean) {
        mainHandler.post {
            for (wr in listeners) {
                val l = wr.get()
                l?.onRemoveFromUploadQueue(reportId, result)
            }
        }
    }

    /**
     * Runs on the worker thread and reports state 3 at progress 0, 30 after gathering data and 100
     * after a successful post, then 4 when saved; a failure reports state -1 with errCode -1.
     */
    private fun upload(report: Report) {
        notifyUploadStateChanged(report.id, 3)
        val reportDb = ReportDbMgr.instance.getReportDataDb(report.vehicleId, report.reportTime)
        val reportData = ReportData().apply {
            batteryStatusData = reportDb.getBatteryStatusData()
            batteryVolModule = reportDb.getBatteryVoltageModule()
            batteryTempModule = reportDb.getBatteryTempModule()
            systemInfoList = reportDb.getSystemInfoList()
            dataStreamList = reportDb.getDataStreamList()
            batteryDataChannel = reportDb.getBatteryDataChannel()
            // The raw lists are cleared after fillParamFields, while batteryDataChannel is kept in
            // the uploaded data.
            fillParamFields()
            //填充参数字段后清空原始字段
            batteryStatusData = null
            batteryVolModule = null
            batteryTempModule = null
            systemInfoList = null
            dataStreamList = null
        }
        // Attached only for serialization and cleared in both branches, so saveOrUpdate stores the
        // report without it.
        report.batteryTestData = arrayListOf(reportData)
        notifyUploadStateChanged(report.id, 3, 30)

        // A null service gives r null, which takes the failure branch.
        val r = service?.uploadReport(createJsonBody(report.toJson()))
        if (r is Result.Success && r.data != null) {
            notifyUploadStateChanged(report.id, 3, 100)
            report.batteryTestData = null
            report.serverId = r.data!!
            ReportDbMgr.instance.reportDb?.saveOrUpdate(report)
            notifyUploadStateChanged(report.id, 4)
        } else {
            report.batteryTestData = null
            notifyUploadStateChanged(report.id, -1, 0, -1)
        }
    }

    private fun notifyUploadStateChanged(recordId: Int, state: Int, progress: Int = 0, errCode: Int = 0) {
        mainHandler.post {
            for (wr in listeners) {
                val l = wr.get()
                l?.onUploadStateChanged(recordId, state, progress, errCode)
            }
        }
    }

    private fun createJsonBody(json: String): RequestBody {
        return json.toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull())
    }

    /**
     * True when no worker has been created yet.
     */
    val isCancel: Boolean
        get() = sThread?.isCanceled ?: true

    fun cancelAll() {
        synchronized(queueLock) {
            taskQueue.clear()
            // Per the worker's comment, cancel interrupts a blocked wait, which ends that worker.
            sThread?.cancel()
        }
    }

    /**
     * The instance remains usable; a later addToUploadQueue starts a new worker.
     */
    fun quit() {
        listeners.clear()
        cancelAll()
    }

    companion object {

        /**
         * AUTO_UPLOAD and MANUAL_UPLOAD are the values written to report.isAuto.
         */
        private const val AUTO_UPLOAD = 1

        private const val MANUAL_UPLOAD = 0

        @Volatile
        private var sInstance: ReportSyncTask? = null
        @get:JvmName("instance")
        val instance: ReportSyncTask get() = getInstance()

        /**
         * Double-checked locking on the volatile field creates a single instance even under
         * concurrent first calls.
         */
        fun getInstance(): ReportSyncTask {
            return sInstance ?: synchronized(this) {
                sInstance ?: ReportSyncTask().also { sInstance = it }
            }
        }
    }
}

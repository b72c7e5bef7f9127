/*
 * Downloads battery test reports from the server into local report databases, one report at a
 * time, on a single background thread. addToDownQueue replaces taskQueue under queueLock,
 * increments queueVersion and starts a CancelableThread unless a live, uncanceled one exists.
 * processLoop reads the queue by index under the same lock and restarts from index 0 whenever the
 * version has changed. Each report counts as done without a fetch if its local database already
 * holds a related record; otherwise it is fetched through ReportApi and saved. Progress is posted
 * on the main thread to weakly held listeners.
 */
package com.jaltanex.nev.battery.test.core.report

import android.os.Handler
import android.os.Looper
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.okhttp.RetrofitClient
import com.jaltanex.lib.utils.thread.CancelableThread
import com.jaltanex.nev.battery.test.db.ReportDataDb
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.db.entity.RelatedReport
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.db.entity.ReportData
import com.jaltanex.nev.battery.test.db.entity.ReportTask
import com.jaltanex.nev.battery.test.model.service.ReportApi
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ReportDownTask {
    /**
     * Volatile because the worker reads and clears this field while callers on other threads check
     * and replace it.
     */
    @Volatile
    private var sThread: CancelableThread? = null
    private var service: ReportApi? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Weak references let a listener that is dropped elsewhere be collected. The copy-on-write
     * list lets the main-thread notifiers iterate while other threads add or remove listeners.
     */
    private var listeners: CopyOnWriteArrayList<WeakReference<OnReportDownListener>>
    private val networkLock = Any()

    private fun getService(): ReportApi? {
        return service ?: RetrofitClient.getInstance().createService(ReportApi::class.java)
    }

    /**
     * The identity check keeps the same listener from being added twice; cleared references are
     * not pruned here.
     */
    fun addListener(listener: OnReportDownListener) {
        val it = listeners.iterator()
        while (it.hasNext()) {
            val l = it.next()
            if (l.get() === listener) {
                return
            }
        }
        listeners.add(WeakReference<OnReportDownListener>(listener))
    }

    fun removeListener(listener: OnReportDownListener) {
        // Also prunes every reference whose listener has already been collected.
        listeners.removeAll { listenerWeakReference: WeakReference<OnReportDownListener> -> listenerWeakReference.get() == null || listenerWeakReference.get() === listener }
    }

    /**
     * True only while a worker exists, is alive and has not been canceled.
     */
    fun isDownloading(): Boolean {
        return sThread != null && sThread!!.isAlive() && !sThread!!.isCanceled()
    }

    /**
     * 添加下载任务到队列
     * @param list 要下载的报告列表
     */
    fun addToDownQueue(list: List<Report>) {
        // The queue is replaced, not appended to: reports from an earlier call that the worker has
        // not reached yet are dropped.
        synchronized(queueLock) {
            taskQueue.clear()
            for (report in list) {
                var isContain = false
                // Duplicate reportNo values keep only their first occurrence. For example, [A, B,
                // A'] where A' shares A's reportNo queues A and B.
                for (t in taskQueue) {
                    if (report.reportNo == t.reportNo) {
                        isContain = true
                    }
                }
                if (!isContain) {
                    val uploadTask = ReportTask()
                    uploadTask.reportId = report.id
                    uploadTask.state = 1
                    report.task = uploadTask
                    taskQueue.add(report)
                }
            }
            // The version bump makes a running processLoop start again from index 0, because the
            // old indexes no longer match the refilled queue.
            queueVersion++
            (queueLock as Object).notifyAll()
        }
        startThread()
    }

    private fun startThread() {
        // 线程已经存活，直接返回。
        val thread = sThread
        if (thread != null && thread.isAlive() && !thread.isCanceled()) {
            return
        }
        // Set before the thread starts, so processLoop() finds its thread.
        val next = CancelableThread { processLoop() }
        sThread = next
        next.startTask()
    }

    /**
     * Runs on the worker thread until it is canceled, replaced as sThread, or reaches the end of
     * the queue. Each report is downloaded outside the lock, so addToDownQueue and cancelAll are
     * not blocked by network calls.
     */
    private fun processLoop() {
        notifyDownloadTaskStart()
        // The thread running this loop; sThread is set before the thread starts.
        val self = sThread
        var version = -1
        var i = 0
        while (true) {
            // sThread !== self stops a worker that a newer thread has superseded.
            if (null == self || self.isCanceled() || sThread !== self) {
                break
            }
            val uploadInfo = synchronized(queueLock) {
                // A refilled queue is read again from its start.
                if (version != queueVersion) {
                    version = queueVersion
                    i = 0
                }
                // Example with 3 queued reports: indexes 0, 1 and 2 are downloaded, then i = 3
                // ends the loop. If addToDownQueue runs during report 1, the version differs on
                // the next pass and i resets to 0.
                if (i < taskQueue.size) {
                    taskQueue[i]
                } else {
                    // Cleared under the lock so a later addToDownQueue() starts a new thread.
                    if (sThread === self) {
                        sThread = null
                    }
                    null
                }
            } ?: break
            download(i, uploadInfo)
            i++
        }
        // The start and end notifications are posted once per worker run, whatever the number of
        // reports.
        notifyDownloadTaskEnd()
    }

    /**
     * Posts state 5 while working, with progress 0, 50 and 100. Success posts state 0. Failure, or
     * a null startTimeToLong, posts state -2 with errCode -2.
     */
    private fun download(index: Int, report: Report) {
        notifyDownStateChanged(index, report.id, 5)
        val startTime = report.startTimeToLong()
        if (startTime == null) {
            notifyDownStateChanged(index, report.id, -2, errCode = -2)
            return
        }
        report.reportTime = startTime

        // The report data database is chosen by vehicle id and start time.
        val reportDataDb: ReportDataDb = ReportDbMgr.Companion.getInstance().getReportDataDb(report.vehicleId, startTime)
        val reportLocalId: Int = ReportDbMgr.Companion.getInstance().getReportIdByNo(report.reportNo!!)
        var relatedReportInMaster: RelatedReport? = null
        // 数据库中已有该报告
        if (reportLocalId >= 0) {
            // The local id replaces report.id, so every later notification for this report carries
            // the local id.
            report.id = reportLocalId
            relatedReportInMaster = reportDataDb.query(RelatedReport::class.java)?.findFirst()
        }

        // A related record that is already present counts as success without contacting the
        // server.
        var success = relatedReportInMaster != null
        if (!success) {
            // A null service, a result that is not Success, or a null or empty list leaves success
            // false.
            val result: Result<List<Report>>? = getService()?.getReportData(report.serverId.toString())
            if (result is Result.Success) {
                val reportList = result.data
                if (reportList != null && reportList.isNotEmpty()) {
                    notifyDownStateChanged(index, report.id, 5, 50)
                    // The binding id is saved only for reports that are not yet in the local
                    // database.
                    if (reportLocalId < 0) {
                        ReportDbMgr.Companion.getInstance().reportDb?.let {
                            it.saveBindingId(report)
                        }
                    }

                    // 只取第一个报告的第一条测试数据
                    val batteryTestData = reportList[0].batteryTestData
                    // If the first report has no test data, nothing is saved, but the download
                    // still counts as a success.
                    if (batteryTestData != null && batteryTestData.isNotEmpty()) {
                        val reportData: ReportData = reportList[0].batteryTestData!![0]
                        reportData.fieldParamToEntity()
                        ReportDbMgr.Companion.getInstance().saveReportData(report, reportData, reportDataDb)
                    }
                    notifyDownStateChanged(index, report.id, 5, 100)
                    success = true
                }
            }
        }

        if (success) {
            notifyDownStateChanged(index, report.id, 0)
            notifyDownloadSuccess(report)
        } else {
            notifyDownStateChanged(index, report.id, -2, errCode = -2)
        }
    }

    /**
     * Every notifier posts to the main looper, so listeners run on the main thread in posting
     * order. References whose listener has been collected are skipped.
     */
    private fun notifyDownloadTaskStart() {
        mainHandler.post {
            val it = listeners.iterator()
            while (it.hasNext()) {
                val l = it.next()
                val listener = l.get()
                if (listener != null) {
                    listener.onDownloadTaskStart()
                }
            }
        }
    }

    /**
     * Progress and errCode default to 0 unless the caller passes them.
     */
    private fun notifyDownStateChanged(index: Int, reportId: Int, state: Int, progress: Int = 0, errCode: Int = 0) {
        mainHandler.post {
            val it = listeners.iterator()
            while (it.hasNext()) {
                val l = it.next()
                val listener = l.get()
                if (listener != null) {
                    listener.onDownloadStateChanged(index, reportId, state, progress, errCode)
                }
            }
        }
    }

    private fun notifyDownloadSuccess(report: Report) {
        mainHandler.post {
            val it = listeners.iterator()
            while (it.hasNext()) {
                val l = it.next()
                val listener = l.get()
                if (listener != null) {
                    listener.onDownloadSuccess(report)
                }
            }
        }
    }

    private fun notifyDownloadTaskEnd() {
        mainHandler.post {
            val it = listeners.iterator()
            while (it.hasNext()) {
                val l = it.next()
                val listener = l.get()
                if (listener != null) {
                    listener.onDownloadTaskEnd()
                }
            }
        }
    }

    /**
     * Clears the queue and cancels the worker under queueLock, and the worker stops at its next
     * loop check. queueVersion is not changed here.
     */
    fun cancelAll() {
        synchronized(queueLock) {
            taskQueue.clear()
            sThread?.cancel()
        }
    }

    /**
     * Listeners are cleared first, so the end notification from the stopping worker reaches none
     * of the listeners cleared here.
     */
    fun quit() {
        listeners.clear()
        cancelAll()
    }

    val taskQueue: ArrayList<Report>
    /**
     * Guards taskQueue and queueVersion, and the clearing of sThread in processLoop.
     */
    private val queueLock: Any
    private var queueVersion = 0

    /**
     * Lazy singleton with double-checked locking on the companion; sInstance is volatile, so the
     * unlocked check sees a fully published instance.
     */
    companion object {
        @Volatile
        private var sInstance: ReportDownTask? = null
        /**
         * Java callers get this property through a getter named instance().
         */
        @get:JvmName("instance")
        val instance: ReportDownTask get() = getInstance()

        fun getInstance(): ReportDownTask {
            return sInstance ?: synchronized(this) {
                sInstance ?: ReportDownTask().also { sInstance = it }
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these fields are
     * assigned before any method can be called on the new instance.
     */
    init {
        queueLock = Object()
        taskQueue = ArrayList()
        listeners = CopyOnWriteArrayList()
    }
}

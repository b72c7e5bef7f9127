/*
 * Runs a singleton queue of vehicle data upgrades on one background worker. Items are saved to
 * CarUpdateDb and added to a FIFO list, or to its head. The worker polls them one at a time,
 * waiting while paused or offline. For each item it downloads a data archive or a dictionary
 * archive through OssCarDownloader and unpacks it with Un7zTools. It blocks on a zero-permit
 * semaphore until each asynchronous callback releases it, and callbacks set nextStepReady so the
 * worker runs the next step on its own thread. Every state change goes through updateListener,
 * which persists the item state and posts to weakly held listeners on the main thread.
 */
package com.jaltanex.lib.diagnosis.passenger

import android.os.Handler
import android.os.Looper
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.passenger.db.CarUpdateDb
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarUpdateItem
import com.jaltanex.lib.diagnosis.passenger.download.OssCarDownloader
import com.jaltanex.lib.diagnosis.passenger.download.OssDownloadListener
import com.jaltanex.lib.diagnosis.passenger.utils.VehicleHelper
import com.jaltanex.diaginfoloader.upgrade.Un7zTools
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.tool.network.NetworkStateListener
import com.jaltanex.lib.mvvm.tool.network.NetworkStateMonitor
import com.jaltanex.lib.utils.device.NetworkUtils
import com.jaltanex.lib.utils.thread.CancelableThread
import com.welrorel.vcilink.common.FileTools
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

class CarUpgradeTask {
    companion object {
        /**
         * 500 MiB, i.e. 1024 * 1024 * 500 = 524,288,000 bytes; the minimum free space checked
         * before each download and install, and also passed to every Un7zTools task.
         */
        private val SIZE_500M : Long = 1024 * 1024 * 500
        //下载/升级空间剩余不足
        const val MSG_CapacityErr: String = "MSG_CapacityErr"

        @Volatile
        private var sInstance: CarUpgradeTask? = null
        /**
         * Renames the Java getter to instance(), since getInstance() is already taken by the
         * function below.
         */
        @get:JvmName("instance")
        val instance: CarUpgradeTask get() = getInstance()

        /**
         * Double-checked locking: the volatile read skips the lock once created, and the second
         * check inside the lock stops two threads from each creating an instance.
         */
        fun getInstance(): CarUpgradeTask {
            return sInstance ?: synchronized(this) {
                sInstance ?: CarUpgradeTask().also { sInstance = it }
            }
        }
    }

    //累起来并发信号量，用来阻塞线程，接收回调后通过释放信号量以激活线程
    private val semaphore = Semaphore(0)

    /**
     * Listener calls are posted here, so listeners run on the main thread whichever thread
     * (worker, downloader or unpacker callback) reports.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Weak references keep registration from holding listeners alive; cleared entries are skipped
     * when notifying and pruned by removeListener.
     */
    private var listeners: CopyOnWriteArrayList<WeakReference<CarUpgradeListener>> = CopyOnWriteArrayList()

    /**
     * Duplicates are found by equality on the referenced listener; adding one already present does
     * nothing.
     */
    fun addListener(listener: CarUpgradeListener) {
        for (l in listeners) {
            if (l.get() == listener) {
                return
            }
        }
        listeners.add(WeakReference(listener))
    }
    fun removeListener(listener: CarUpgradeListener) {
        // Also drops every entry whose referent has been collected.
        listeners.removeAll { t -> t.get() == null || t.get() == listener }
    }

    init {
        NetworkStateMonitor.addListener(object : NetworkStateListener {
            // Only a reconnect wakes the worker blocked in processLoop; it rechecks connectivity
            // in its own loop, so a spurious wake is harmless.
            override fun onNetworkStateChanged(isConnected: Boolean) {
                if (isConnected) {
                    synchronized(networkLock) {
                        networkLock.notifyAll()
                    }
                }
            }
        })
    }

    /**
     * Guards taskQueue, pause transitions and sThread replacement; its monitor is also where the
     * worker waits while paused.
     */
    private val queueLock = Object()
    private val networkLock = Object()

    private val taskQueue = LinkedList<CarUpdateItem>()
    /**
     * Read without the lock as a fast path in pause/resume; the set and the notify happen under
     * queueLock so a waiting worker cannot miss them.
     */
    private val isPaused = AtomicBoolean(false)
    @Volatile
    private var sThread: CancelableThread? = null

    /**
     * 添加任务到队列
     * @param item 任务
     * [addToHead]是否添加到队列头，优先下载
     */
    fun addToUpgradeQueue(item: CarUpdateItem, addToHead: Boolean = false) {
        // Items are unique by fileKey; a duplicate is neither saved again nor moved, even with
        // addToHead.
        synchronized(queueLock) {
            var added = false
            for (it in taskQueue) {
                if (item.fileKey == it.fileKey) {
                    added = true
                }
            }
            //0：已在队列中，1：有网络，2：无网络
            var uploadState: Int = 0

            if (!added) {
                // Network state is only reported here; queuing happens either way and the worker
                // waits for connectivity itself.
                uploadState = if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
                    1
                } else {
                    2

                }
                //保存到数据库
                CarUpdateDb.getInstance(item.lang!!).saveBindingId(item)
                if (addToHead) {
                    taskQueue.addFirst(item)
                } else {
                    taskQueue.addLast(item)
                }
            }

            // result is false when the fileKey was already queued, with uploadState 0.
            notifyAddToUploadQueue(item.fileKey!!, uploadState, !added)
            queueLock.notifyAll()
        }
        // Called outside the lock because startThread takes queueLock itself.
        startThread()
    }
    private fun notifyAddToUploadQueue(fileKey: String, uploadState: Int, result: Boolean) {
        mainHandler.post {
            listeners.forEach {
                it.get()?.onAddToUploadQueue(fileKey, uploadState, result)
            }
        }
    }

    /**
     * 从队列移除任务
     * @param fileKey 任务ID
     */
    fun removeFromUploadQueue(fileKey: String) {
        // Only items still waiting are found; the item being processed was already polled off, so
        // it reports false and keeps running.
        synchronized(queueLock) {
            var result = false
            val iterator = taskQueue.iterator()
            while (iterator.hasNext()) {
                val carUpdateItem = iterator.next()
                if (carUpdateItem.fileKey == fileKey) {
                    iterator.remove()
                    result = true
                    //从数据库删除
                    CarUpdateDb.getInstance(carUpdateItem.lang!!)
                        .deleteById(CarUpdateItem::class.java, carUpdateItem.id)
                    // Stops at the first match, since addToUpgradeQueue keeps fileKeys unique.
                    break
                }
            }
            notifyRemoveFromUploadQueue(fileKey, result)
        }
    }
    private fun notifyRemoveFromUploadQueue(fileKey: String, result: Boolean) {
        mainHandler.post {
            listeners.forEach {
                it.get()?.onRemoveFromUploadQueue(fileKey, result)
            }
        }
    }

    /**
     * 暂停队列
     */
    fun pause() {
        // Repeated calls are no-ops; the worker notices the flag only between items, not during a
        // running download or install.
        if (!isPaused.get()) {
            synchronized(queueLock) {
                isPaused.set(true)
                queueLock.notifyAll()
            }
        }
    }

    /**
     * 重新启动队列
     */
    fun resume() {
        // The notify releases a worker blocked in the pause wait of processLoop.
        if (isPaused.get()) {
            synchronized(queueLock) {
                isPaused.set(false)
                queueLock.notifyAll() // 唤醒等待的线程
            }
        }
    }

    private fun startThread() {
        synchronized(queueLock) {
            // A live, uncancelled worker is reused; a cancelled or finished one is replaced by a
            // new worker.
            sThread.let {
                if (it != null && it.isAlive && !it.isCanceled) {
                    return@startThread
                }
                // Set before the thread starts, so processLoop() finds its thread.
                val thread = CancelableThread{
                    processLoop()
                }
                sThread = thread
                thread.startTask()
            }
        }
    }

    /**
     * Returns true while items remain; otherwise the worker exits after clearing sThread, and the
     * identity check keeps an old worker from clearing a newer worker's reference.
     */
    private fun hasPendingItem(self: CancelableThread): Boolean {
        synchronized(queueLock) {
            if (taskQueue.isNotEmpty()) {
                return true
            }
            // Cleared under the lock, so an item added after this starts a new worker.
            if (sThread === self) {
                sThread = null
            }
            return false
        }
    }

    /**
     * Per item: check for pending work, wait while paused, wait for network, then poll and process
     * it fully before the next pass.
     */
    private fun processLoop() {
        // This worker's own thread, so a newer worker's flag is never checked here.
        val self = Thread.currentThread() as? CancelableThread
        //循环处理队列的每个任务，直至停止线程
        while (self != null && !self.isCanceled && hasPendingItem(self)) {
            synchronized(queueLock) {
                // A loop rather than an if, so a spurious wake or a notify from addToUpgradeQueue
                // rechecks the flag.
                while (isPaused.get()) {
                    queueLock.wait()
                }
            }

            synchronized(networkLock) {
                while (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                    //当前没网络，阻塞线程并等待网络连接
                    networkLock.wait()
                }
            }

            //采用先进先出，移除并返回第一个元素
            val item = synchronized(queueLock) { taskQueue.pollFirst() }
            if (item != null) {
                // Blocks until the whole chain for this item has succeeded, failed or been
                // cancelled.
                download(item)
            }
        }
    }

    /**
     * These fields describe the current item only; they are written by the worker and read by
     * callbacks and by cancelTask.
     */
    private var ossCarDownloader: OssCarDownloader? = null
    private var car7zFile: File? = null
    private var dict7zFile: File? = null
    private var un7zTask: Un7zTools.Un7zTask? = null
    private var independentDict: Boolean = false
    private var carUpdateItem: CarUpdateItem? = null
    // Set by a step's callback before it releases, so the worker runs the next step itself.
    @Volatile
    private var nextStepReady = false

    private fun download(item: CarUpdateItem) {
        // Permits left by a cancelled step are dropped, so each wait below blocks for its own
        // callback.
        semaphore.drainPermits()
        // Every later step and callback reads the current item from this field.
        carUpdateItem = item

        // Must run before download7Data, since the archive name depends on it.
        checkIndependentDict()

        val tempFile = File(GlobalVar.getInstance().passengerTempPath)
        // If free space is short, -1 with MSG_CapacityErr also clears the queue and cancels the
        // worker. With neither a new data nor a new dict version, nothing is reported or stored.
        if (tempFile.freeSpace < SIZE_500M) {
            //capacity error
            updateListener(-1, MSG_CapacityErr)
        }
        else if (item.hasNewDataVer()) {
            //有新的车况包版本，需要下载车况包
            download7Data()
        } else if (item.hasNewDictVer()) {
            //没有新的车况包版本，只需要更新新的dict版本
            downloadDict()
        }
    }

    /**
     * 校验车型是否为独立数据库
     * 独立数据库，安装数据时不需要提供语言环境
     */
    private fun checkIndependentDict() {
        // The result decides the archive name and whether a dict download follows the data
        // install.
        independentDict = with(VehicleHelper) { carUpdateItem!!.newDictVer.matchDictVer() }
    }

    /**
     * For example, with lang "en" a shared-dictionary car downloads "data.en.7z".
     */
    private fun getData7zName(): String {
        return if (independentDict) {
            "data.7z"
        } else {
            "data.${carUpdateItem!!.lang}.7z"
        }
    }

    /**
     * For example, path "A", newVer "2" and lang "en" give "A_2_en", used for both the data and
     * the dict archive.
     */
    private fun getInstallPwd(): String {
        return String.format("%s_%s_%s", carUpdateItem!!.path, carUpdateItem!!.newVer, carUpdateItem!!.lang)
    }

    //下载车况包
    private fun download7Data() {
        //version目录文件名
        val data7zFileName = String.format("%s/%s/%s", carUpdateItem!!.path, carUpdateItem!!.newVer, getData7zName())
        car7zFile = File(GlobalVar.getInstance().passengerTempPath, data7zFileName)

        ossCarDownloader = OssCarDownloader(carUpdateItem!!.fileKey!!, car7zFile!!.absolutePath)
        ossCarDownloader!!.ossDownloadListener = object : OssDownloadListener{
            override fun onProgress(uploadedSize: Long, totalSize: Long) {
                // State 3 carries "downloaded/total" as its message.
                updateListener(3, "$uploadedSize/$totalSize")
            }

            override fun onSuccess(ossResult: Any?) {
                // Marked before releasing, so the worker blocked in download7Data resumes and
                // runs install7zData on its own thread.
                if (!isCancel()) {
                    updateListener(4)
                    nextStepReady = true
                }
                signalCallback()
            }

            // nextStepReady stays false, so the worker, once released, skips the install and the
            // item ends at state -1.
            override fun onFailed(error: Any?) {
                signalCallback()
                updateListener(-1)
            }

        }
        // Reset before the request so a true left from an earlier step cannot start an install.
        nextStepReady = false
        ossCarDownloader!!.request()
        // Released by onSuccess, by onFailed or by cancelTask's extra permit.
        awaitCallback()
        // isCancel is also checked because cancelTask releases the worker without any callback
        // having run.
        if (nextStepReady && !isCancel()) {
            install7zData()
        }
    }

    private fun install7zData() {
        //检查升级空间
        val dataPath = GlobalVar.getInstance().dataPath
        val dataFile = File(dataPath)
        // Install space is checked on dataPath, which may differ from the download location; a
        // shortfall reports -2.
        if (dataFile.freeSpace < SIZE_500M) {
            updateListener(-2, MSG_CapacityErr)
            return
        }

        nextStepReady = false
        // Kept in un7zTask so cancelTask can stop the extraction.
        un7zTask = Un7zTools.un7Z(
            Un7zTools.TaskParams(car7zFile!!.absolutePath, dataPath, SIZE_500M)
                .setPwd(getInstallPwd())
                .setDepressInterface(object : Un7zTools.DepressInterfaceEveryFile {

                    override fun onPrepare() {}
                    override fun onProgress(curPro: Long, totalPro: Long) {
                        // Progress is no longer reported once cancelled.
                        if (isCancel()) {
                            return
                        }
                        updateListener(5, "$curPro/$totalPro")
                    }

                    override fun onFileRelease(fileName: String?) {}

                    // 0 is success and -2 is reported as a capacity error; any other code deletes
                    // the archive and the partial version folder.
                    override fun onResult(result: Int) {
                        // Returns without releasing; a cancelled worker was already released by
                        // cancelTask.
                        if (isCancel()) {
                            return
                        }
                        val path = File(GlobalVar.getInstance().passengerPkgPath, carUpdateItem!!.path!!)
                        val carVersionPath = File(path, carUpdateItem!!.newVer!!)
                        when (result) {
                            0 -> {
                                FileTools.delete(car7zFile)

                                if (independentDict && carUpdateItem!!.hasNewDictVer()) {
                                    // Marked before the release at the end, so the worker goes on
                                    // to downloadDict.
                                    //有新dict版本，继续去下载dict
                                    nextStepReady = true
                                } else {
                                    // State 9 also deletes older local versions and the database
                                    // record.
                                    updateListener(9)
                                }
                            }
                            -2 -> {
                                updateListener(-2, MSG_CapacityErr)
                            }
                            else -> {
                                FileTools.delete(car7zFile)
                                FileTools.delete(carVersionPath)
                                updateListener(-2)
                            }
                        }
                        // Released only after nextStepReady is set, so the worker sees the final
                        // value.
                        signalCallback()
                    }

                    // Removes the partially extracted version folder before releasing the worker.
                    override fun onCancel() {
                        val path = File(GlobalVar.getInstance().passengerPkgPath, carUpdateItem!!.path!!)
                        val carVersionPath = File(path, carUpdateItem!!.newVer!!)
                        FileTools.delete(carVersionPath)
                        signalCallback()
                    }

                }))
        awaitCallback()
        if (nextStepReady && !isCancel()) {
            downloadDict()
        }
    }

    //下载dict包
    private fun downloadDict() {
        // For example, path "A", newVer "2", lang "en" and newDictVer "5" give
        // "A/2/dict/en/5/en.7z".
        val dict7zFileName = String.format("%s/%s/dict/%s/%s/%s.7z",
            carUpdateItem!!.path, carUpdateItem!!.newVer,
            carUpdateItem!!.lang, carUpdateItem!!.newDictVer, carUpdateItem!!.lang)
        dict7zFile = File(GlobalVar.getInstance().passengerTempPath, dict7zFileName)

        // Uses dictFileKey, a separate key from the data archive's fileKey.
        ossCarDownloader = OssCarDownloader(carUpdateItem!!.dictFileKey!!, dict7zFile!!.absolutePath)
        ossCarDownloader!!.ossDownloadListener = object : OssDownloadListener{
            override fun onProgress(uploadedSize: Long, totalSize: Long) {
                updateListener(6, "$uploadedSize/$totalSize")
            }

            override fun onSuccess(ossResult: Any?) {
                if (!isCancel()) {
                    updateListener(7)
                    nextStepReady = true
                }
                signalCallback()
            }

            // Stops the chain with state -3; nextStepReady stays false.
            override fun onFailed(error: Any?) {
                signalCallback()
                updateListener(-3)
            }
        }
        nextStepReady = false
        ossCarDownloader!!.request()
        awaitCallback()
        if (nextStepReady && !isCancel()) {
            installDict()
        }
    }

    private fun installDict() {
        val dataPath = GlobalVar.getInstance().dataPath
        val dataFile = File(dataPath)
        // A dict install shortfall reports -4.
        if (dataFile.freeSpace < SIZE_500M) {
            updateListener(-4, MSG_CapacityErr)
            return
        }

        // For example, "cardb/A/2/dict/5.en", the sole entry passed to setLastCopy.
        val filterPath = String.format("cardb/%s/%s/dict/%s.%s",
            carUpdateItem!!.path, carUpdateItem!!.newVer,
            carUpdateItem!!.newDictVer, carUpdateItem!!.lang)
        un7zTask = Un7zTools.un7Z(
            Un7zTools.TaskParams(dict7zFile!!.absolutePath, dataPath, SIZE_500M)
                .setLastCopy(Collections.singletonList(filterPath))
                .setPwd(getInstallPwd())
                .setSpecialFileHandler(createDictFileHandler())
                .setDepressInterface(object : Un7zTools.DepressInterfaceEveryFile {
                    override fun onPrepare() {}
                    override fun onFileRelease(fileName: String?) {}

                    override fun onProgress(curPro: Long, totalPro: Long) {
                        if (isCancel()) {
                            return
                        }
                        updateListener(8, "$curPro/$totalPro")
                    }

                    // Unlike the data install, there is no cancel check here, so a result after
                    // cancelTask is still reported.
                    override fun onResult(result: Int) {
                        val path = File(GlobalVar.getInstance().passengerPkgPath, carUpdateItem!!.path!!)
                        val carVersionPath = File(path, carUpdateItem!!.newVer!!)
                        val dictPath = File(carVersionPath, "dict")
                        when (result) {
                            0 -> {
                                FileTools.delete(dict7zFile)
                                updateListener(9)
                            }
                            -2 -> {
                                updateListener(-4, MSG_CapacityErr)
                            }
                            else -> {
                                FileTools.delete(dict7zFile)
                                // On failure only the dict subfolder of the version is removed,
                                // leaving the installed data in place.
                                FileTools.delete(dictPath)
                                updateListener(-4)
                            }
                        }
                        signalCallback()
                    }

                    override fun onCancel() {
                        val path = File(GlobalVar.getInstance().passengerPkgPath, carUpdateItem!!.path!!)
                        val carVersionPath = File(path, carUpdateItem!!.newVer!!)
                        val dictPath = File(carVersionPath, "dict")
                        FileTools.delete(dictPath)
                        signalCallback()
                    }

                }))
        // Last step of the chain; nothing follows once released.
        awaitCallback()
    }

    private fun createDictFileHandler(): Un7zTools.SpecialFileHandler {
        return object : Un7zTools.SpecialFileHandler{
            /**
             * Returns the rewritten entry name, or null for a null name.
             */
            override fun specialTargetEntry(targetName: String?): String? {
                if (targetName != null) {
                    val dictFile = "dict.${carUpdateItem!!.lang!!}"
                    // For example, "x/dict/en/5/dict.en" loses "/en/5" and becomes "x/dict/5.en".
                    return if (targetName.endsWith(dictFile)) { //dict语言环境文件
                        var temp = targetName.replace(
                            String.format("/%s/%s",
                            carUpdateItem!!.lang, carUpdateItem!!.newDictVer),
                            "")
                        temp.replace(dictFile, "${carUpdateItem!!.newDictVer}.${carUpdateItem!!.lang}")
                    } else {
                        // For example, "x/dict/en/5/f" loses "/dict/en/5" and becomes "x/f".
                        var temp = targetName.replace(
                            String.format("/dict/%s/%s",
                            carUpdateItem!!.lang, carUpdateItem!!.newDictVer),
                            "")
                        temp.replace(dictFile, "${carUpdateItem!!.newDictVer}.${carUpdateItem!!.lang}")
                    }
                }
                return null
            }
        }
    }

    //state：3/6 下载中，4/5/7/8 安装中，9 成功，负数为失败
    private fun updateListener(state: Int, msg: String? = null) {
        // Only a capacity error stops the whole queue; other failures are reported and the worker
        // moves on to the next item.
        if (state < 0) {
            //失败，下载/升级空间不足时，取消队列
            if (msg == MSG_CapacityErr) {
                synchronized(queueLock) {
                    taskQueue.clear()
                    // Cancelling makes isCancel() true, so pending steps of the current item stop
                    // chaining.
                    sThread?.cancel()
                }
            }
        } else if (state == 9) {
            // Runs before the record is deleted and before listeners are told of success.
            deleteOldVersion()
        }

        //更新状态，并更新数据库的状态
        if (carUpdateItem!!.state != state) {
            carUpdateItem!!.state = state
            if (state == 9) {
                // On success the stored record is removed; every other state updates it in place.
                CarUpdateDb.getInstance(carUpdateItem!!.lang!!)
                    .deleteById(CarUpdateItem::class.java, carUpdateItem!!.id)
            } else {
                CarUpdateDb.getInstance(carUpdateItem!!.lang!!)
                    .update(carUpdateItem)
            }
        }
        carUpdateItem!!.msg = msg

        // Listeners identify the item by path and newVer, not by fileKey.
        notifyTaskStateChange(carUpdateItem!!.path!!, carUpdateItem!!.newVer!!, state, msg)
    }
    private fun notifyTaskStateChange(path: String, newVer: String, state: Int, msg: String? = null) {
        mainHandler.post {
            listeners.forEach {
                it.get()?.onTaskStateChanged(path, newVer, state, msg)
            }
        }
    }

    /**
     * 清除旧的车况包
     */
    private fun deleteOldVersion() {
        // Nothing is deleted unless the list's first entry equals the installed newVer; then every
        // other listed version folder is deleted.
        val versionList = VehicleHelper.getLocalVersionList(carUpdateItem!!.path, carUpdateItem!!.lang!!, true)
        if (versionList.isNotEmpty()) {
            //保留最新版，从列表中移除最新版
            if (versionList[0] == carUpdateItem!!.newVer) {
                (versionList as ArrayList<String>).removeAt(0)
                //删除旧版本文件
                val pkgPath = File(GlobalVar.getInstance().passengerPkgPath, carUpdateItem!!.path!!)
                for (version in versionList) {
                    FileTools.delete(File(pkgPath, version).absolutePath)
                }
            }
        }
    }

    /**
     * If interrupted, it returns without a permit and the caller carries on with whatever
     * nextStepReady holds.
     */
    private fun awaitCallback() {
        try {
            //阻塞当前线程，知道释放
            semaphore.acquire()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private fun signalCallback() {
        //释放等待信号
        semaphore.release()
    }

    fun isCancel(): Boolean {
        // True when no worker exists, for example after the queue has drained.
        return sThread?.isCanceled ?: true
    }

    /**
     * Also drops all listeners, so callers must add theirs again; its release wakes a blocked
     * worker, and any unused permit is dropped at the next download.
     */
    fun cancelTask() {
        listeners.clear()
        synchronized(queueLock) {
            taskQueue.clear()
            sThread?.cancel()
        }

        ossCarDownloader?.cancel()
        ossCarDownloader = null
        un7zTask?.cancel()
        un7zTask = null
        semaphore.release()
    }
}

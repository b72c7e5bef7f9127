/*
 * Runs the update check as a chain of numbered steps on a worker thread: the app version, the sign
 * check, the authorized languages, the car menu and then the server car versions. nextStep runs
 * each step and then calls itself with step + 1, so the steps run in the order of their codes. A
 * run ends with code 0 after QUERY_CAR_VER, or earlier with an error code. Each run first resets
 * the sign, the language and mCarUpdateList; the list is built from the local menu and then filled
 * with server versions. All results go to weakly held callbacks on the main thread.
 */
package com.jaltanex.lib.diagnosis.passenger.upgrade

import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.diagnosis.model.service.FcarApi
import com.jaltanex.lib.diagnosis.passenger.db.CarMenuDb
import com.jaltanex.lib.diagnosis.passenger.db.CarUpdateDb
import com.jaltanex.lib.diagnosis.passenger.db.CarVerDb
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarUpdateItem
import com.jaltanex.lib.diagnosis.passenger.model.CarVerData
import com.jaltanex.lib.diagnosis.passenger.model.CarMenuData
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep.Companion.CHECK_APK_VER
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep.Companion.CHECK_SN
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep.Companion.DONE
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep.Companion.GET_AUTH_LANG
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep.Companion.GET_CAR_MENU
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep.Companion.IDLE
import com.jaltanex.lib.diagnosis.passenger.upgrade.CheckUpdateTaskStep.Companion.QUERY_CAR_VER
import com.jaltanex.lib.diagnosis.passenger.utils.VehicleHelper
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.okhttp.RetrofitClient
import com.jaltanex.lib.utils.language.LangHelper

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 检查升级任务
 */
class CheckUpdateTask private constructor(): UpdateTask() {
    companion object {
        @Volatile
        private var sInstance: CheckUpdateTask? = null
        @get:JvmName("instance")
        val instance: CheckUpdateTask get() = getInstance()

        /**
         * Double-checked locking on the companion object; sInstance is volatile, so a second
         * thread never sees a half-built instance.
         */
        fun getInstance(): CheckUpdateTask {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = CheckUpdateTask()
                    }
                }
            }
            return sInstance!!
        }
    }

    private var service: FcarApi? = null

    private var currLang: String? = null

    /**
     * Holds the last step code reported, IDLE before any run and DONE after any end, including a
     * cancel; it is volatile, so isIdle sees the worker thread's latest write.
     */
    @Volatile
    private var state: Int = 0

    /**
     * The whole list is replaced at the end of fillCarUpdateList, so readers see null, the old
     * list or the complete new one; updateCarState then changes its items in place.
     */
    @Volatile
    var mCarUpdateList : MutableList<CarUpdateItem>? = null
        get() {
            return field
        }
        private set

    private var sn: String? = null

    /**
     * Listeners are held weakly, so a listener that is never removed is not kept alive; cleared
     * entries are skipped when notifying.
     */
    private val mCallbackList = CopyOnWriteArrayList<WeakReference<CheckUpdateCallback>>()

    /**
     * Skips a listener that is already registered (compared with ==), so each listener gets each
     * event once.
     */
    fun addCallback(callback: CheckUpdateCallback) {
        mCallbackList.forEach {
            if(it.get() == callback) {
                return
            }
        }

        mCallbackList.add(WeakReference(callback))
    }

    fun removeCallback(callback: CheckUpdateCallback) {
        // Also drops entries whose listener has been garbage collected.
        mCallbackList.removeAll {
            it.get() == null || it.get() == callback
        }
    }

    /**
     * startTask skips when this returns true, so a new run starts only while the state is IDLE or
     * DONE.
     */
    override fun checkBeforeStart(): Boolean {
        return !isIdle()
    }

    fun isIdle(): Boolean {
        return state == IDLE || state == DONE
    }

    override fun run() {
        reset()
        nextStep(CHECK_APK_VER)
    }

    /**
     * The sign and the language are read once per run, so every step of that run uses the same
     * values.
     */
    private fun reset() {
        sn = (BaseApplication.getInstance() as FcarApplication).getAuthSign()
        currLang = DataStore.getCurrentLang()
        mCarUpdateList = null
    }

    /**
     * A success moves on to step + 1. A failure also moves on for CHECK_APK_VER but ends the run
     * with its error for any other step. Example: a success at QUERY_CAR_VER (5) calls step 6,
     * which matches no branch and reports done with code 0.
     */
    private fun nextStep(step: Int) {
        // cancelTask has already reported -1, and a condition error reports its own code, so both
        // cases just stop here.
        if(isCanceled() || isInterruptWhenConditionErr(step)) {
            return
        }

        notifyTaskStateChange(step)
        val taskResult = when(step) {
            CHECK_APK_VER -> checkApkNetVer()

            CHECK_SN -> checkSn()

            GET_AUTH_LANG -> checkAuthLang()

            GET_CAR_MENU -> loadCarMenu()

            QUERY_CAR_VER -> queryCarVerList()

            else -> {
                notifyTaskDone(0)
                return
            }
        }

        when(taskResult) {
            is Result.Success -> {
                nextStep(step + 1)
            }

            else -> {
                if(!isInterruptWhenTaskFailed(step)) {
                    nextStep(step + 1)
                } else if(!isCanceled()) {
                    when (taskResult) {
                        is Result.BizError -> {
                            notifyTaskDone(taskResult.errCode, taskResult.errMsg)
                        }

                        is Result.Exception -> {
                            notifyTaskDone(null, null, taskResult.t)
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    //条件性错误，打断流程的
    private fun isInterruptWhenConditionErr(step: Int): Boolean {
        // CHECK_SN is the only step with a precondition: a blank sign ends the run with -2 before
        // checkSn runs.
        when(step) {
            CHECK_SN -> {
                if(sn.isNullOrBlank()) {
                    notifyTaskDone(-2)
                    return true
                }
            }
        }

        return false
    }

    //执行失败，打断流程的
    private fun isInterruptWhenTaskFailed(step: Int): Boolean {
        // Only a failed app version check lets the chain go on; a failure at any other step ends
        // the run.
        return when(step) {
            CHECK_APK_VER -> false

            else -> true
        }
    }

    private fun getService(): FcarApi {
        if(service == null) {
            // Created on first use and then reused for the life of the singleton.
            service = RetrofitClient.getInstance().createService(FcarApi::class.java)
        }
        return service!!
    }

    private fun checkApkNetVer(): Result<*> {
        // The sign may still be null here because the CHECK_SN test comes later, so an empty
        // string is sent in its place.
        val result = getService().checkApkNetVer(BaseApplication.getInstance().getAppChannel()!!.apkUpgradeChannelId(), sn?:"")
        // Callbacks get this result whether it succeeded or failed.
        notifyApkNetVer(result)
        return result
    }

    private fun checkSn(): Result<*> {
        // Always succeeds; the sign itself is tested in isInterruptWhenConditionErr before this
        // step runs.
        return Result.Success(null)
    }

    /**
     * Keeps the app languages that the server also lists, in the app's order, and returns -3 if
     * the current language is not listed. Example: app [en, de, en], server [de, fr], current en:
     * it saves [de] and returns -3, which ends the run. A null or empty server list leaves the
     * result unchanged.
     */
    private fun checkAuthLang(): Result<*> {
        var result = getService().getAuthLang(sn!!)
        val langList = handleResult(result) as MutableList<String>?
        if(!langList.isNullOrEmpty()) {
            val appLangList = BaseApplication.getInstance().getAppChannel()!!.supportLanguage().distinct()
            val reallySupportLangList = appLangList.filter {
                langList.contains(it)
            }
            if(reallySupportLangList.isNotEmpty()) {
                DataStore.saveSupportLang(reallySupportLangList)
            }

            if(!langList.contains(currLang)) {
                result = Result.BizError(-3)
            }
        }

        return result
    }

    private fun loadCarMenu(): Result<*> {
        val params = HashMap<String, Any>()
        params["sn"] = sn!!
        params["region"] = (BaseApplication.getInstance() as FcarApplication).getRegion()
        params["langId"] = LangHelper.getLangId(currLang!!)
        params["releaseDate"] = (BaseApplication.getInstance() as FcarApplication).getReleaseDate()
        params["split"] = 1

        val result = getService().getCarMenu(params)
        val data = handleResult(result) as CarMenuData?
        if(result is Result.Success) {
            // The data is stored before the emptiness check, so the database holds whatever the
            // server sent.
            CarMenuDb.getInstance(currLang!!).reInsertCarData(data)

            val classicList = data?.classicList
            // A success with no menu or an empty classic list becomes -4 and returns before the
            // list is built. In every other case the list is rebuilt from the local database, even
            // when the request failed.
            if(data==null || classicList==null || classicList.isEmpty()) {
                return Result.BizError(-4)
            }
        }

        fillCarUpdateList()

        return result
    }

    /**
     * Builds one item for each car in local menu list 0 for the current language and adds its
     * installed versions; server data is added later by updateCarState.
     */
    private fun fillCarUpdateList() {
        val localUpdateItemList = mutableListOf<CarUpdateItem>()

        CarMenuDb.getInstance(currLang!!).getCarList(0)?.forEach {
            val localVerList = VehicleHelper.getLocalVersionList(it.path, currLang!!, true)

            val item = CarUpdateItem()
            item.lang = currLang
            item.carType = 0
            item.classicName = it.classicName
            item.groupName = it.groupName
            item.carId = it.carId
            item.carName = it.name
            item.path = it.path
            item.iconUrl = it.iconUrl
            if(localVerList.isNotEmpty()) {
                item.localVerList = localVerList
                // Element 0 is taken as the highest installed version.
                item.localMaxVer = localVerList[0]

                // The dictionary version is read only when a dictionary exists for that version;
                // otherwise localDictVer stays unset.
                if(VehicleHelper.hasDict(it.path!!, item.localMaxVer!!)) {
                    item.localDictVer = VehicleHelper.getDictVer(it.path!!, item.localMaxVer!!, item.lang!!)
                }
            }

            localUpdateItemList.add(item)
        }

        mCarUpdateList = localUpdateItemList
    }

    private fun queryCarVerList(): Result<*> {
        val params = HashMap<String, Any>()
        params["sn"] = sn!!
        params["region"] = (BaseApplication.getInstance() as FcarApplication).getRegion()
        params["langId"] = LangHelper.getLangId(currLang!!)
        params["releaseDate"] = (BaseApplication.getInstance() as FcarApplication).getReleaseDate()
        params["split"] = 1

        val result = getService().getCarVerList(params)
        val data = handleResult(result) as List<CarVerData>?
        if(result is Result.Success) {
            // Server versions are stored only on success, but updateCarState runs in either case,
            // so it matches items against whatever the version database holds.
            CarVerDb.getInstance(currLang!!).reInsertCarVer(data)
        }

        updateCarState()
        return result
    }

    private fun updateCarState() {
        // Records removed here can no longer supply a state and message in the loop below.
        CarUpdateDb.getInstance(currLang!!).deleteNotUpgradeItem()
        val carVerMap = CarVerDb.getInstance(currLang!!).getCarVerMap()

        mCarUpdateList?.forEach {
            // A car with no server entry keeps its local fields and triggers no callback.
            val section = carVerMap[it.path]
            section?.let { sectionVerList ->
                val sectionNetMaxVer = sectionVerList[0]
                val netMaxVerUpdateItem = CarUpdateDb.getInstance(currLang!!).getCarUpdateItem(it.path!!, sectionNetMaxVer.ver!!)

                it.newVer = sectionNetMaxVer.ver
                it.lic = sectionNetMaxVer.lic
                it.fileKey = sectionNetMaxVer.fileKey

                it.newDictVer = sectionNetMaxVer.dictVer
                it.dictFileKey = sectionNetMaxVer.dictFileKey

                if(netMaxVerUpdateItem != null) {
                    it.state = netMaxVerUpdateItem.state
                    it.msg = netMaxVerUpdateItem.msg
                }

                notifyUpdateCarState(sectionNetMaxVer.path!!, sectionNetMaxVer.ver!!, sectionNetMaxVer.lic, sectionNetMaxVer.fileKey!!, netMaxVerUpdateItem?.state, netMaxVerUpdateItem?.msg)
            }
        }
    }

    override fun cancelTask() {
        super.cancelTask()
        // Reports -1 and sets DONE right away; the worker stops at its next isCanceled check
        // without reporting again.
        notifyTaskDone(-1)
    }

    private fun notifyTaskStateChange(state: Int) {
        // state is set on the calling thread before the post, so isIdle sees the new step at once
        // while the callbacks run later on the main thread.
        this.state = state
        getMainHandler().post {
            mCallbackList.forEach {
                it.get()?.let {
                    it.onTaskStateChanged(state)
                }
            }
        }
    }

    private fun notifyApkNetVer(result: Result<VersionData>) {
        getMainHandler().post {
            mCallbackList.forEach {
                it.get()?.let {
                    it.onApkNetVer(result)
                }
            }
        }
    }

    private fun notifyUpdateCarState(path: String, newVer: String, lic: Int, fileKey: String, state: Int?, msg: String?) {
        getMainHandler().post {
            mCallbackList.forEach {
                it.get()?.let {
                    it.onUpdateCarState(path, newVer, lic, fileKey, state, msg)
                }
            }
        }
    }

    private fun notifyTaskDone(errCode: Int?, msg: String? = null, t: Throwable? = null) {
        // Sets DONE right away, so a new startTask is allowed even before the callbacks have run.
        state = DONE
        getMainHandler().post {
            mCallbackList.forEach {
                it.get()?.let {
                    it.onTaskDone(errCode, msg, t)
                }
            }
        }
    }
}

/*
 * Base Application that sets up process-wide services. onCreate stores the global instance and
 * observes ProcessLifecycleOwner. In the main process only, it then hands initSubThread to
 * ThreadUtils and runs initMainThread. Subclasses supply the channel, which is created lazily on
 * first access, and the business error handler. On the process ON_CREATE event it registers
 * ActivityLifecycleCallbacksImpl, which feeds ActivityStack and isForeground. A reported crash
 * finishes all tracked activities.
 */
package com.jaltanex.lib.mvvm.app

import android.content.Context
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.jaltanex.lib.mvvm.api.BizErrorHandler
import com.jaltanex.lib.mvvm.api.IApiExceptionHandler
import com.jaltanex.lib.mvvm.tool.AppUtils
import com.jaltanex.lib.mvvm.tool.oss.AliOssClient
import com.jaltanex.lib.utils.crash.CustomExceptionHandler
import com.jaltanex.lib.utils.crash.ICrashExceptionListener
import com.jaltanex.lib.utils.log.LogUtils
import com.jaltanex.lib.utils.storage.MMKVUtils
import com.jaltanex.lib.utils.thread.ThreadUtils

import me.jessyan.autosize.utils.AutoSizeLog

/**
 * App基类, 在AndroidManifest.xml配置
 */
abstract class BaseApplication : MultiDexApplication(), AppLifecycleObserver,
    ICrashExceptionListener {
    companion object {
        // 全局Application引用

        private lateinit var INSTANCE: BaseApplication

        /**
         * Calling before onCreate throws UninitializedPropertyAccessException.
         */
        fun getInstance(): BaseApplication = INSTANCE

        val instance: BaseApplication @JvmName("instance") get() = INSTANCE
    }

    /**
     * app基础功能渠道
     */
    var appChannel: IChannel? = null
        get() {
            // Creates the channel through the subclass on first read and caches it, so
            // createAppChannel runs lazily.
            if (field == null) {
                field = createAppChannel(this)
            }
            return field
        }
        private set

    @JvmName("appChannel")
    fun getAppChannel(): IChannel? = appChannel

    private var activityLifecycleCallbacksImpl: ActivityLifecycleCallbacksImpl? = null

    override fun onCreate() {
        super.onCreate()

        // Set first so that getInstance works in the code below and in the DataStore and IChannel
        // defaults.
        INSTANCE = this
        // 监听Application生命周期
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The main process is the one whose name equals the package name; other processes skip
        // setup.
        if (isMainProcess())
            initMainProcess()
    }

    private fun isMainProcess(): Boolean = packageName == AppUtils.getProcessName(this)

    private fun initMainProcess() {
        ThreadUtils.runOnSingleThread {
            initSubThread()
        }

        initMainThread()
    }

    /**
     * 主进程 - 主线程初始化
     */
    open fun initMainThread() {
        initUtils()
    }

    /**
     * 子线程初始化
     */
    open fun initSubThread() {

    }

    /**
     * 初始化集成工具类
     */
    open fun initUtils() {
        CustomExceptionHandler.getInstance().init(this)
        CustomExceptionHandler.getInstance().addListener(this)

        // Debug builds log everything; otherwise only errors are logged.
        LogUtils.setLogLevel(if (isDebug()) Log.VERBOSE else Log.ERROR)

        AutoSizeLog.setDebug(false)

        AliOssClient.setDebug(isDebug())

        // DataStore reads and writes go through MMKVUtils, which is set up here.
        MMKVUtils.init(this, debug = isDebug())
    }

    /**
     * app是否为内网版本 由渠道判定
     */
    open fun isInternal(): Boolean = appChannel?.isInternal() ?: false

    val isInternal: Boolean @JvmName("isInternalValue") get() = isInternal()

    /**
     * 数据文件夹路径
     */
    open fun getDataPath(): String = appChannel!!.dataPath()

    /**
     * Defaults to false, which keeps logs at error level; subclasses override it.
     */
    open fun isDebug() = false

    val isDebug: Boolean @JvmName("isDebugValue") get() = isDebug()

    override fun onAppCreate() {
        super.onAppCreate()

        // Registered on the process ON_CREATE event and kept in a field, so that onAppDestroy can
        // unregister it and isForeground can read it.
        val impl = ActivityLifecycleCallbacksImpl()

        activityLifecycleCallbacksImpl = impl

        registerActivityLifecycleCallbacks(impl)
    }

    /**
     * app是否在前台
     */
    val isForeground: Boolean
        get() = activityLifecycleCallbacksImpl?.isForeground ?: false

    override fun onAppDestroy() {
        super.onAppDestroy()

        // Removes the process observer and the activity callbacks. The field is nulled, so
        // isForeground then reports false.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        activityLifecycleCallbacksImpl?.let {
            unregisterActivityLifecycleCallbacks(it)
            activityLifecycleCallbacksImpl = null
        }
    }

    abstract fun createAppChannel(context: Context): IChannel

    abstract fun getBizErrorHandler(): BizErrorHandler

    val bizErrorHandler: BizErrorHandler @JvmName("bizErrorHandler") get() = getBizErrorHandler()

    open fun getApiExceptionHandler(): IApiExceptionHandler? = null

    val apiExceptionHandler: IApiExceptionHandler? @JvmName("apiExceptionHandler") get() = getApiExceptionHandler()

    /**
     * 强制使用正式环境 默认否
     */
    open fun forceUseReleaseUrl() = false

    override fun handleCrash(t: Throwable) {
        // Finishes every activity tracked by ActivityStack when CustomExceptionHandler reports a
        // crash.
        ActivityStack.getInstance().exit()
    }
}

/*
 * Base for package-loader info providers. It answers the loader's queries about region, language,
 * unit, storage paths and auth from the application, DataStore and GlobalVar, so subclasses only
 * add their package-specific paths. getLogPath builds a feedback record from the car details and
 * the connected VCI, saves it, and returns whatever the feedback manager's save returns.
 */
package com.jaltanex.lib.diagnosis.core.provider

import android.content.Context
import com.jaltanex.diaginfoloader.IPkgInfoProvider
import com.jaltanex.lib.diagnosis.app.FcarApplication
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.db.FeedbackMgr
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.tool.AppUtils
import com.welrorel.vcilink.vcimanager.LinkManager

abstract class AbstractPkgInfoProvider :IPkgInfoProvider {
    override fun isInternal(): Boolean {
        return BaseApplication.getInstance().isInternal
    }

    override fun getReleaseDate(): Int {
        return 20251212
    }


    override fun getContext(): Context {
        return BaseApplication.getInstance()
    }

    override fun getSdPath(): String {
        // Falls back to the internal files directory when getExternalFilesDir returns null, as it
        // does when shared storage is unavailable.
        return  (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
    }


    override fun getAuthSign(): String {
        // The cast throws ClassCastException if the application is not an FcarApplication.
        return (BaseApplication.getInstance() as FcarApplication).getAuthSign()
    }
    override fun getExpired(): Long {
        return -1
    }
    override fun authVer(): Boolean {
      return false
    }

    override fun getLang(): String {
        return DataStore.getCurrentLang()
    }

    override fun getUnitType(): Int {
        return DataStore.getUnit()
    }

    override fun getFeedbackPath(): String {
        return GlobalVar.getInstance().feedbackDir.absolutePath
    }

    override fun getDataReviewPath(): String {
        return GlobalVar.getInstance().playbackPath
    }


    override fun upgradeModePre(): Boolean {
        return false
    }

    override fun getLogPath(
        classicName: String?,
        groupName: String?,
        carId: String?,
        carName: String?,
        carPath: String?,
        carVer: String?,
        dbType: String?
    ): String {
        // Each call gets a fresh record from the subclass's createFeedback and fills it before
        // saving, so each log path comes from its own record.
        val feedback = (BaseApplication.getInstance() as FcarApplication).createFeedback()
        feedback.isInternal = isInternal()
        feedback.appVer = AppUtils.getVersionName(context)
        feedback.classicName = classicName
        feedback.groupName = groupName
        feedback.carId = carId
        feedback.carName = carName
        feedback.carVer = carVer
        feedback.carPath = carPath
        val vciInfo = LinkManager.get().vciInfo
        // With no VCI info available, the three VCI fields keep whatever createFeedback set.
        if (null != vciInfo) {
            feedback.vciType = vciInfo.vciStyleName
            feedback.vciVer = vciInfo.vciVersion
            feedback.vciSn = vciInfo.vciSN
        }
        return FeedbackMgr.getInstance().save(feedback)
    }

    override fun useX64(): Boolean {
        return true
    }

}

/*
 * Wraps report work in cold flows: local paging and deletion through ReportDbMgr, PDF creation,
 * cloud paging through the ReportApi service, and cancelling downloads. Nothing runs until a flow
 * is collected. Most flows run on Dispatchers.Default, but createPdf has no flowOn, so it runs on
 * the collector's dispatcher.
 */
package com.jaltanex.nev.battery.test.model.repository

import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.collection.forEach
import com.jaltanex.lib.model.Page
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.nev.battery.test.core.ReportPdfCreator
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.report.ReportDownTask
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.model.service.ReportApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * **描述:** 检测报告数据仓库：本地报告、云端报告、PDF。
 */
class ReportRepository : BaseRepository<ReportApi>() {

    suspend fun pageQuery(time: Long): Flow<Result<List<Report>>> = flow {
        // A null result from the database becomes an empty list, so the collector always gets
        // Success.
        emit(Result.Success(ReportDbMgr.getInstance().pageQuery(time) ?: emptyList()))
    }.flowOn(Dispatchers.Default)

    /**
     * Keys of sparseArr are positions and values are report ids; positions are emitted from the
     * highest down once all reports are deleted.
     */
    suspend fun deleteReport(sparseArr: SparseArrayCompat<Int>): Flow<Int> = flow {
        val positionArr = mutableListOf<Int>()
        val idArr = mutableListOf<Int>()
        sparseArr.forEach { k, v ->
            positionArr.add(k)
            idArr.add(v)
        }
        // Descending order lets the caller remove adapter rows one by one without shifting the
        // positions still to come; keys 2, 5 and 3 are emitted as 5, 3 and then 2.
        positionArr.sortWith { o1, o2 -> o2.compareTo(o1) }
        // Every id is deleted in one call before the first position is emitted.
        ReportDbMgr.getInstance().delete(idArr)
        positionArr.forEach {
            emit(it)
            // Spaces out the emissions by 20 ms each.
            delay(20)
        }
    }.flowOn(Dispatchers.Default)

    /**
     * The page views are drawn on the collector's (main) thread; the PDF path is kept on the report.
     */
    suspend fun createPdf(report: Report, vpList: List<View>): Flow<Result<String?>> = flow {
        val path = ReportPdfCreator.create(vpList)
        // A null path is reported as an Exception with no cause, and the report is not changed or
        // saved.
        if (path == null) {
            emit(Result.Exception(null))
        } else {
            report.pdf = path
            ReportDbMgr.getInstance().update(report)
            emit(Result.Success(path))
        }
    }

    /**
     * 云端报告，每页20条
     */
    suspend fun getCloudReportList(page: Int): Flow<Result<Page<Report>?>> = flow {
        val map = HashMap<String, Any>()
        // This needs a logged-in user, because the !! throws if loginUser is null.
        map["memberId"] = UserMgr.getInstance().loginUser!!.userid
        map["page"] = page
        map["pageSize"] = 20
        emit(service!!.getCloudReportList(map))
    }.flowOn(Dispatchers.Default)

    suspend fun cancelDownload(): Flow<Result<Boolean>> = flow {
        ReportDownTask.getInstance().cancelAll()
        emit(Result.Success(true))
    }.flowOn(Dispatchers.Default)
}

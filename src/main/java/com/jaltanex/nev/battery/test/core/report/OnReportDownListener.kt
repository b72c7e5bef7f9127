package com.jaltanex.nev.battery.test.core.report

import com.jaltanex.nev.battery.test.db.entity.Report

/**
 * Every method defaults to a no-op. ReportDownTask invokes them on the main thread.
 */
interface OnReportDownListener {
    fun onDownloadTaskStart() {}
    fun onDownloadTaskEnd() {}
    /**
     * 状态信息
     * @param index 下载任务索引
     * @param reportId 报告ID
     * @param state 任务状态
     * @param progress 进度
     * @param errCode 错误码
     */
    fun onDownloadStateChanged(index: Int, reportId: Int, state: Int, progress: Int, errCode: Int) {}
    /**
     * 单个报告下载完成。
     * @param report 下载完成的报告
     */
    fun onDownloadSuccess(report: Report) {}
}

package com.jaltanex.nev.battery.test.core.report

/**
 * Every callback defaults to an empty body, so implementers override only the upload events they
 * care about.
 */
interface OnReportSyncListener {
    /**
     * 上传任务添加到上传队列结果
     * @param id 报告ID
     * @param state 任务状态
     * @param result 是否成功
     */
    fun onAddToUploadQueue(id: Int, state: Int, result: Boolean) {}

    /**
     * 删除上传任务结果返回
     * @param id 报告ID
     * @param result 是否成功
     */
    fun onRemoveFromUploadQueue(id: Int, result: Boolean) {}

    /**
     * 报告上传进度
     * @param reportId 报告ID
     * @param state 任务状态
     * @param progress 上传进度
     * @param errCode 错误码
     */
    fun onUploadStateChanged(reportId: Int, state: Int, progress: Int, errCode: Int) {}
}

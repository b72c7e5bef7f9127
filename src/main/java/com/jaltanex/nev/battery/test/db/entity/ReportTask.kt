/*
 * Tracks one submission task's state, progress and error code as a row of the xUtils report_task
 * table, and carries it between components as a Parcelable. The parcel constructor reads six ints
 * in the order writeToParcel writes them.
 */
package com.jaltanex.nev.battery.test.db.entity

import android.os.Parcel
import android.os.Parcelable

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

/**
 * 提交数据任务进度信息表
 */
@Table(name = "report_task")
class ReportTask() : Parcelable {
    /** 本地数据库表的 ID */
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Column(name = "report_id")
    var reportId = 0

    /** 状态 */
    @Column(name = "state")
    var state = 0

    /** 进度 */
    @Column(name = "progress")
    var progress = 0

    /** 错误代码 */
    @Column(name = "err_code")
    var errCode = 0

    /**
     * Not a column, so it is never stored in the table; it defaults to -1 and lasts only in memory
     * or inside a parcel.
     */
    var position: Int = -1

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        reportId = parcel.readInt()
        state = parcel.readInt()
        progress = parcel.readInt()
        errCode = parcel.readInt()
        position = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(reportId)
        parcel.writeInt(state)
        parcel.writeInt(progress)
        parcel.writeInt(errCode)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "ReportState(id=$id, reportId=$reportId, state=$state, errCode=$errCode, progress=$progress)"
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks for.
     */
    companion object CREATOR : Parcelable.Creator<ReportTask> {
        override fun createFromParcel(parcel: Parcel): ReportTask = ReportTask(parcel)

        override fun newArray(size: Int): Array<ReportTask?> = arrayOfNulls(size)
    }
}

/*
 * Keeps one process-wide manager over the feedback database, which opens lazily and reopens after
 * close. Saving a feedback first purges records older than seven days. It then stores the feedback
 * to get its id and binds a log attachment to that id. Reads fill each feedback's attachList from
 * matching attachment rows, and deletes remove attachment files before their rows.
 */
package com.jaltanex.lib.diagnosis.db

import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.diagnosis.db.entity.FeedbackAttach
import com.jaltanex.lib.utils.file.FileUtils
import org.xutils.db.sqlite.WhereBuilder
import java.io.File
import java.util.Calendar
import java.util.Locale

class FeedbackMgr private constructor() {
    private var feedbackDb: FeedbackDb? = null
    private val db: FeedbackDb?
        get() {
            if (feedbackDb == null) {
                feedbackDb = FeedbackDb()
            }
            return feedbackDb
        }

    /**
     * 保存反馈，默认附件的文件日志名
     *
     * @param feedback 反馈消息
     * @return 与反馈对象绑定的附件文件路径
     */
    fun save(feedback: Feedback): String {
        //删除一周前的反馈
        deleteExpiredFeedback(Calendar.getInstance(Locale.getDefault()).timeInMillis)
        // saveBindingId writes the generated id back into feedback, and the attachment below uses
        // it as feedbackId.
        db?.saveBindingId(feedback)

        //关联绑定附件
        val attach = FeedbackAttach()
        attach.feedbackId = feedback.id //关联Feedback
        attach.deletable = false //主log文件不可删除
        attach.fileType = 1 //日志属性
        attach.filePath = File(GlobalVar.getInstance().feedbackLogPath, feedback.name + ".log").absolutePath //日志文件名为反馈名称
        db?.save(attach)
        return attach.filePath!!
    }

    private fun deleteExpiredFeedback(curTime: Long) {
        // One day is 1000*60*60*24 = 86,400,000 ms, and the 7L makes the product a Long:
        // 604,800,000 ms.
        val createTime = curTime - 1000 * 60 * 60 * 24 * 7L
        val feedbackList = db?.query(Feedback::class.java)?.where("create_time", "<", createTime)?.findAll()
        if (!feedbackList.isNullOrEmpty()) {
            //删除立刻一周前的反馈
            val feedbackIds = ArrayList<Int>()
            for (fb in feedbackList) {
                feedbackIds.add(fb.id)
            }
            delete(feedbackIds)
        }
    }

    fun delete(ids: List<Int>) {
        val where = WhereBuilder.b()
        // Both attachment filters also match feedback_id 0 as well as each listed id.
        val feedbackAttachWhere = WhereBuilder.b("feedback_id", "=", 0)
        for (id in ids) {
            where.or("id", "=", id)
            feedbackAttachWhere.or("feedback_id", "=", id)
            //删除附件文件
            val feedbackAttachList = db?.query(FeedbackAttach::class.java)?.where("feedback_id", "=", 0)?.or("feedback_id", "=", id)?.findAll()
            feedbackAttachList?.forEach {
                FileUtils.delete(it.filePath)
            }
        }
        db?.delete(Feedback::class.java, where)
        //删除附件列表
        db?.delete(FeedbackAttach::class.java, feedbackAttachWhere)
    }

    /**
     * Removes only attachment rows for the given feedback ids, and leaves the files on disk and
     * the feedback rows in place.
     */
    fun deleteAttachRecord(ids: List<Int>) {
        val attachWhere = WhereBuilder.b()
        ids.forEach {
            attachWhere.or("feedback_id", "=", it)
        }
        db?.delete(FeedbackAttach::class.java, attachWhere)
    }

    fun saveAttachList(list: List<FeedbackAttach>) {
        db?.saveAll(list)
    }

    fun update(feedback: Feedback) {
        db?.update(feedback)
    }

    fun saveBindingId(feedback: Feedback) {
        db?.saveBindingId(feedback)
    }

    /**
     * Returns up to limit feedbacks created strictly before time, newest first. Passing the last
     * item's create_time as the next time gives the following page.
     */
    fun pageQuery(time: Long, limit: Int = 20): List<Feedback>? {
        val result = db?.query(Feedback::class.java)
            ?.where("create_time", "<", time)
            ?.orderBy("create_time", true)
            ?.limit(limit)
            ?.findAll()
        result?.forEach { feedback ->
            val attachList = db?.query(FeedbackAttach::class.java)?.where("feedback_id", "=", feedback.id)?.findAll()?.toMutableList()
            feedback.attachList = attachList
        }
        return result
    }

    fun getFeedbackById(id: Int): Feedback? {
        // Returns null when no row has this id or no database is available.
        val feedback = db?.findById(Feedback::class.java, id) ?: return null
        val attachList = db?.query(FeedbackAttach::class.java)?.where("feedback_id", "=", id)?.findAll()?.toMutableList()
        feedback.attachList = attachList
        return feedback
    }

    fun getOriginalFeedback(logPath: String): Feedback? {
        //根据log文件路径反查绑定附件的feedback id
        val attach = db?.query(FeedbackAttach::class.java)?.where("file_path", "=", logPath)?.orderBy("id", false)?.limit(1)?.findFirst()
        if (attach != null) {
            return db?.findById(Feedback::class.java, attach.feedbackId)
        }
        return null
    }

    fun close() {
        db?.close()
        // Clearing the field makes the db getter build a new FeedbackDb on the next call.
        feedbackDb = null
    }

    companion object {
        @Volatile
        private var instance: FeedbackMgr? = null

        fun getInstance(): FeedbackMgr {
            // The @Volatile read skips locking once the manager is set. The second check inside
            // synchronized keeps two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: FeedbackMgr().also { instance = it }
            }
        }
    }
}

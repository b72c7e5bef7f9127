/*
 * Wraps local feedback storage, attachment files and the complaint upload service as cold flows,
 * each emitting its result on a background dispatcher. save writes a feedback through FeedbackMgr
 * and replaces its stored image attachments with the images currently picked. savePictureToApp
 * first copies a chosen picture into the attachment folder, and exitSend deletes picture files
 * that never became stored attachments. send uploads the attachments to OSS, posts the complaint
 * with the uploaded names and marks the feedback as sent only after a successful reply.
 */
package com.jaltanex.nev.battery.test.model.repository

import android.content.Context

import androidx.collection.SparseArrayCompat

import com.jaltanex.lib.diagnosis.db.FeedbackMgr
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.diagnosis.db.entity.FeedbackAttach
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.model.OssComplainFile
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.model.MediaBean
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.lib.mvvm.tool.oss.AliOssClient
import com.jaltanex.lib.mvvm.tool.oss.ComplainUploadFile
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.lib.utils.file.FileUtils
import com.jaltanex.nev.battery.test.model.service.FeedbackApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import java.io.File

class FeedbackRepository : BaseRepository<FeedbackApi>() {
    /**
     * Emits one Success wrapping the page FeedbackMgr returns for the given time, queried on
     * Dispatchers.Default.
     */
    suspend fun pageQuery(time: Long) = flow {
        emit(Result.Success(FeedbackMgr.getInstance().pageQuery(time)))
    }.flowOn(Dispatchers.Default)

    /**
     * Each key of sparseArr is treated as a list position and its value as the record id passed to
     * FeedbackMgr.delete; all records are deleted in one call before any position is emitted, then
     * positions come out one every 20 ms.
     */
    suspend fun deleteFeedback(sparseArr: SparseArrayCompat<Int>) = flow {
        val idList = mutableListOf<Int>()
        val uniqueIdList = mutableListOf<Int>()
        val size = sparseArr.size()
        for (i in 0 until size) {
            val id = sparseArr.keyAt(i)
            val uniqueId = sparseArr.valueAt(i)
            idList.add(id)
            uniqueIdList.add(uniqueId)
        }

        // Emit positions from the highest down
        idList.sortWith { o1, o2 -> o2.compareTo(o1) }

        FeedbackMgr.getInstance().delete(uniqueIdList)
        // Highest first, e.g. keys 1, 4, 7 come out as 7, 4, 1, so a collector removing items by
        // position never shifts a position it has yet to receive.
        for (id in idList) {
            emit(id)
            delay(20)
        }
    }.flowOn(Dispatchers.Default)

    /**
     * Copies the content at uriString into the feedback attachment folder under an unused name and
     * emits the result of FileUtils.saveUriToFile.
     */
    suspend fun savePictureToApp(context: Context, uriString: String) = flow {
        // The name has second resolution (Image_ plus 14 digits); a numeric suffix is added when
        // a file of that name already exists.
        val timeName = DateUtils.formatCurrTime("yyyyMMddHHmmss")
        var imageName = "Image_$timeName.jpg"
        var index = 1
        // Suffixes are probed from 1 upward: if Image_<time>.jpg and Image_<time>_1.jpg exist, the
        // loop settles on Image_<time>_2.jpg.
        while (File(GlobalVar.getInstance().feedbackAttachPath, imageName).exists()) {
            imageName = "Image_${timeName}_$index.jpg"
            index++
        }
        emit(
            Result.Success(
                FileUtils.saveUriToFile(
                    context,
                    uriString,
                    GlobalVar.getInstance().feedbackAttachPath,
                    imageName
                )
            )
        )
    }.flowOn(Dispatchers.IO)

    /**
     * If either attachment list is null, only the feedback row is written and its attachments are
     * left untouched.
     */
    suspend fun save(feedback: Feedback, imageAttachList: List<FeedbackAttach>?) = flow {
        // An id of 0 marks a feedback not yet stored, so it is inserted rather than updated.
        if (feedback.id == 0) {
            FeedbackMgr.getInstance().saveBindingId(feedback)
        } else {
            FeedbackMgr.getInstance().update(feedback)
        }

        if (imageAttachList != null && feedback.attachList != null) {
            // File type 2 marks image attachments
            for (attach in feedback.attachList!!) {
                if (attach.fileType == 2) {
                    // isExist stays true when the old image's path is absent from the new list, so
                    // that file is deleted from disk.
                    var isExist = true
                    for (insertImageAttach in imageAttachList) {
                        if (attach.filePath == insertImageAttach.filePath) {
                            isExist = false
                            break
                        }
                    }

                    if (isExist) {
                        FileUtils.delete(attach.filePath)
                    }
                }
            }

            feedback.attachList!!.removeIf { it.fileType == 2 }

            // Every attachment row of this feedback is dropped, so the non-image attachments still
            // in attachList are rewritten below along with the new images.
            FeedbackMgr.getInstance().deleteAttachRecord(arrayListOf(feedback.id))
            if (imageAttachList.isNotEmpty()) {
                feedback.attachList!!.addAll(imageAttachList)
            }

            // Rows are tagged with feedback.id as it stands after the insert or update above.
            feedback.attachList!!.forEach { it.feedbackId = feedback.id }

            FeedbackMgr.getInstance().saveAttachList(feedback.attachList!!)
        }

        emit(Result.Success<Feedback>(null))
    }.flowOn(Dispatchers.Default)

    /**
     * Uploads finish before the complaint is posted; only a Success reply sets sent and persists
     * it, while every reply is passed on to the collector.
     */
    suspend fun send(feedback: Feedback) = flow {
        val ossFileList = uploadFeedbackAttach(feedback.vciSn, feedback.attachList)
        addComplainWithAttach(feedback, ossFileList).collect {
            if (it is Result.Success) {
                feedback.sent = true
                FeedbackMgr.getInstance().update(feedback)
            }

            emit(it)
        }
    }.flowOn(Dispatchers.Default)

    private fun uploadFeedbackAttach(
        sn: String?,
        attachList: List<FeedbackAttach>?,
    ): List<OssComplainFile> {
        // Attachments whose upload is not a Success are skipped, so the result can be shorter than
        // attachList; a null filePath throws.
        val ossFileList = mutableListOf<OssComplainFile>()
        if (!attachList.isNullOrEmpty()) {
            for (attach in attachList) {
                val result: Result<*> = AliOssClient.getInstance().putFile(
                    ComplainUploadFile(attach.filePath!!).setSerialNum(
                        sn
                    )
                )

                if (result is Result.Success<*>) {
                    val ossFile = OssComplainFile()
                    // The Success data of putFile is taken as the stored object's name.
                    ossFile.setFileName(result.data as String)
                    ossFile.setComplainFileType(attach.fileType)
                    ossFileList.add(ossFile)
                }
            }
        }

        return ossFileList
    }

    /**
     * Has no flowOn of its own, so it runs in the collector's context, which inside send is
     * Dispatchers.Default.
     */
    private suspend fun addComplainWithAttach(feedback: Feedback, ossFileList: List<OssComplainFile>) = flow {
        val params = HashMap<String, Any>().apply {
            // Nullable text fields are sent as empty strings rather than omitted.
            val appChannel = BaseApplication.getInstance().appChannel!!

            put("complainFrom", appChannel.complainFrom())
            put("appVersion", feedback.appVer ?: "")
            put("vciType", feedback.vciType ?: "")
            put("lowerpcVersion", feedback.vciVer ?: "")
            put("serial", feedback.vciSn ?: "")
            put("carPath", feedback.carPath ?: "")
            put("cardataVersion", feedback.carVer ?: "")
            put("diagnosisTitle", feedback.diagnosticTitle ?: "")
            put("title", feedback.name ?: "")
            put("contact", feedback.contact ?: "")
            put("description", feedback.description ?: "")
            put("vin", feedback.vin ?: "")
            put("brand", feedback.brand ?: "")
            put("type", feedback.model ?: "")
            put("year", feedback.year ?: "")
            put("volume", feedback.displacement ?: "")
            put("attach", ossFileList)
            put("handerResult", 0)
            put("sendType", 0)
            // carType joins classicName, groupName, carId and carName with commas, e.g. a,b,12,c;
            // these get no empty-string default, so a null one is appended as the text null.
            val builder = StringBuilder()
                .append(feedback.classicName)
                .append(",")
                .append(feedback.groupName)
                .append(",")
                .append(feedback.carId)
                .append(",")
                .append(feedback.carName)
            put("carType", builder.toString())
            // The builder is cleared and reused for note, joining remarks, batteryMenu,
            // batteryEntry and dtcEntry the same way.
            builder.setLength(0)
            builder.append(feedback.remarks ?: "")
                .append(",")
                .append(feedback.batteryMenu)
                .append(",")
                .append(feedback.batteryEntry)
                .append(",")
                .append(feedback.dtcEntry)
            put("note", builder.toString())
        }
        emit(service!!.addComplainWithAttach(params))
    }

    /**
     * Deletes picture files in imageMediaList that do not belong to stored attachments, then emits
     * Success(true).
     */
    suspend fun exitSend(feedback: Feedback, imageMediaList: List<MediaBean>) = flow {
        // A feedback with id 0 has no stored attachments, so every listed file is deleted.
        if (feedback.id == 0) {
            for (media in imageMediaList) {
                FileUtils.delete(media.filePath)
            }
        } else {
            for (media in imageMediaList) {
                // Blank paths are skipped; a file is kept only when a stored image attachment
                // (type 2) has the same path.
                if (!StringUtils.isBlackOrNullStr(media.filePath)) {
                    var isNew = true
                    feedback.attachList?.forEach {
                        if (it.fileType == 2
                            && it.filePath == media.filePath
                        ) {
                            isNew = false
                        }
                    }

                    if (isNew) {
                        FileUtils.delete(media.filePath)
                    }
                }
            }
        }

        emit(Result.Success(true))
    }.flowOn(Dispatchers.Default)
}

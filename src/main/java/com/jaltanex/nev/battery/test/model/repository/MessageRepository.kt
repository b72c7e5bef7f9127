/*
 * Wraps MessageDbMgr calls in cold flows on Dispatchers.Default to page messages by a time value,
 * delete selected messages and mark one as read. Nothing runs until a flow is collected, and each
 * collection repeats its database work.
 */
package com.jaltanex.nev.battery.test.model.repository

import androidx.collection.SparseArrayCompat
import androidx.collection.forEach
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.nev.battery.test.db.MessageDbMgr
import com.jaltanex.nev.battery.test.db.entity.Message
import com.jaltanex.nev.battery.test.model.service.MessageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * **描述:** 消息模块数据仓库。
 */
class MessageRepository : BaseRepository<MessageApi>() {

    suspend fun pageQuery(time: Long): Flow<Result<List<Message>>> = flow {
        emit(Result.Success(MessageDbMgr.getInstance().pageQuery(time)))
    }.flowOn(Dispatchers.Default)

    /**
     * Keys of sparseArr are list positions and values are message ids. All ids are deleted in one
     * call before any position is emitted, and an empty map emits nothing.
     */
    suspend fun deleteMessage(sparseArr: SparseArrayCompat<Int>): Flow<Int> = flow {
        val positionArr = mutableListOf<Int>()
        val idArr = mutableListOf<Int>()
        sparseArr.forEach { k, v ->
            positionArr.add(k)
            idArr.add(v)
        }
        // 位置按从大到小排序后逐个发出
        positionArr.sortWith { o1, o2 -> o2.compareTo(o1) }
        MessageDbMgr.getInstance().delete(idArr)
        positionArr.forEach {
            emit(it)
            // Each emitted position is followed by a 20 ms pause.
            delay(20)
        }
    }.flowOn(Dispatchers.Default)

    suspend fun setMessageRead(message: Message): Flow<Result<Boolean>> = flow {
        MessageDbMgr.getInstance().setMessageRead(message)
        emit(Result.Success(true))
    }.flowOn(Dispatchers.Default)
}

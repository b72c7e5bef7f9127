/*
 * Exposes message paging, deletion and read-marking to the UI: each method runs a
 * MessageRepository flow inside launchUI and pushes every emitted item into a LiveData. Paged
 * results go to messageListLiveData, read results to a private LiveData, deleted positions to
 * delPosLiveData, and deletion completion to the inherited _state.
 */
package com.jaltanex.nev.battery.test.vm

import android.content.Context

import androidx.collection.SparseArrayCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.db.entity.Message
import com.jaltanex.nev.battery.test.model.repository.MessageRepository

class MessageViewModel(private val repo : MessageRepository) : BaseViewModel() {

    /**
     * Backing holder for paged query results; it is nullable but read with !! in the public getter
     * and in the launchUI call.
     */
    private var _messageListLiveData : MutableLiveData<Result<List<Message>>>? = createLiveData<Result<List<Message>>>()

    val messageListLiveData : MutableLiveData<Result<List<Message>>>
        get() = _messageListLiveData!!

    private var _setMessageReadLiveData : MutableLiveData<Result<Boolean>>? = createLiveData<Result<Boolean>>()

    val delPosLiveData = createLiveData<Int>()

    fun pageQuery(context : Context, time : Long) {
        launchUI(
            msg = context.getString(R.string.querying),
            liveData = _messageListLiveData!!
        ) {
            // Each emission from the paged query replaces the list value, so observers see only
            // the most recent result.
            repo.pageQuery(time).collect {
                _messageListLiveData?.value = it
            }
        }
    }

    fun deleteMessage(context: Context, sparseArr: SparseArrayCompat<Int>) {
        // Counts emissions so completion is signalled once one has arrived per selected entry;
        // with 3 entries selected, the third emission sets loop to 3 and posts Success.
        var loop = 0
        val size = sparseArr.size()

        launchUI(
            msg = context.getString(R.string.deleting),
            liveData = _state!!
        ) {
            repo.deleteMessage(sparseArr).collect {
                loop ++
                delPosLiveData.value = it
                // All selected messages deleted: report completion on the shared state
                if (loop == size) {
                    _state?.value = Result.Success(null)
                }
            }
        }
    }

    fun setMessageRead(message: Message) {
        launchUI(
            false,
            liveData = _setMessageReadLiveData!!
        ) {
            repo.setMessageRead(message).collect {
                _setMessageReadLiveData?.value = it
            }
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MessageViewModel(MessageRepository()) as T
        }
    }
}

package com.jaltanex.nev.battery.test.db

import android.os.Handler
import android.os.Looper
import com.jaltanex.lib.model.Result
import com.jaltanex.nev.battery.test.core.NotificationMessageListener
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.entity.Message
import com.jaltanex.nev.battery.test.db.entity.MessageVehicle
import com.jaltanex.nev.battery.test.db.entity.UnreadBadge
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import org.xutils.db.sqlite.WhereBuilder

class MessageDbMgr {
    companion object {
        @Volatile
        private var sInstance: MessageDbMgr? = null
        @get:JvmName("instance")
        val instance: MessageDbMgr get() = getInstance()

        fun getInstance(): MessageDbMgr {
            return sInstance ?: synchronized(this) {
                sInstance ?: MessageDbMgr().also { sInstance = it }
            }
        }
    }

    private var messageDb: MessageDb? = null

    private var messageDataDb: MessageDataDb? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private var listeners: CopyOnWriteArrayList<WeakReference<NotificationMessageListener>> =
        CopyOnWriteArrayList()

    private fun getMessageDb(): MessageDb? {
        if (messageDb == null) {
            val userid = UserMgr.getInstance().loginUser!!.userid
            messageDb = MessageDb(userid)
        }
        return messageDb
    }

    private fun getMessageDataDb(): MessageDataDb? {
        if (messageDataDb == null) {
            val userid = UserMgr.getInstance().loginUser!!.userid
            messageDataDb = MessageDataDb(userid)
        }
        return messageDataDb
    }

    fun addListener(listener: NotificationMessageListener) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val weakReference = iterator.next()
            val ref = weakReference.get() ?: continue
            if (ref === listener) return
        }
        this.listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: NotificationMessageListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    fun getUnreadNum(): Int {
        var num = 0
        val messageDb = getMessageDb()
        val only =
            messageDb?.findFirst(UnreadBadge::class.java) as UnreadBadge?
        if (only != null) {
            num = only.count
        }
        return num
    }

    fun save(message: Message): Result<Boolean> {
        try {
            deleteOldMessage()
            val result = getMessageDb()!!.saveBindingId(message)
            if (result is Result.Success) {
                val messageVehicle = message.vehicle
                if (messageVehicle != null) {
                    messageVehicle.msgId = message.id
                    val messageDataDb = getMessageDataDb()
                    messageDataDb?.save(messageVehicle)
                }
                if (message.unread) {
                    var badge =
                        getMessageDb()!!.findFirst(UnreadBadge::class.java) as UnreadBadge?
                    if (badge == null) {
                        badge = UnreadBadge()
                        badge.count = 1
                    } else {
                        badge.count = badge.count + 1
                    }
                    getMessageDb()!!.saveOrUpdate(badge)
                    notifyUnreadBadgeChanged(badge.count)
                }
            }
            return result
        } catch (ex: Exception) {
            return Result.Exception(ex)
        }
    }

    private fun deleteOldMessage() {
        val messageDb = getMessageDb()
        messageDb?.run {
            val count = this.count(Message::class.java)
            if (count < 100) return
            val messageList = getMessageDb()?.query<Message>(Message::class.java)?.orderBy(
                "id",
                false
            )?.limit((count - 99).toInt())?.findAll() as List<Message>?
            if (messageList.isNullOrEmpty()) return
            getMessageDb()?.deleteList(messageList)
        }
    }

    fun delete(ids: List<Int>) {
        val builder = WhereBuilder.b()
        var unreadCount = 0
        for (i in ids) {
            builder.or("id", "=", i)
            getMessageDb()?.run {
                val message = findById(Message::class.java, i) as Message?
                if (message?.unread == true) unreadCount++
            }
        }
        if (unreadCount > 0) {
            getMessageDb()?.run {
                val badge = findFirst(UnreadBadge::class.java) as UnreadBadge?
                if (badge != null) {
                    badge.count = badge.count - unreadCount
                    getMessageDb()?.update(badge)
                    notifyUnreadBadgeChanged(badge.count)
                }
            }
        }
        getMessageDb()?.delete(Message::class.java, builder)
    }

    fun pageQuery(time: Long): List<Message>? {
        val messageList = getMessageDb()?.query<Message>(Message::class.java)
            ?.where("timestamp", "<", time)
            ?.orderBy("timestamp", true)
            ?.limit(20)?.findAll() as List<Message>?
        messageList?.forEach { message ->
            if (message.isBatteryAnomaly) {
                val messageVehicle = getMessageVehicle(message)
                message.vehicle = messageVehicle
            }
        }
        return messageList
    }

    private fun getMessageVehicle(message: Message): MessageVehicle? {
        return getMessageDataDb()?.query<MessageVehicle>(MessageVehicle::class.java)
            ?.where("msg_id", "=", message.id)?.findFirst() as MessageVehicle?
    }

    fun setMessageRead(message: Message) {
        message.unread = false
        getMessageDb()?.run {
            update(message)
            val badge = findFirst(UnreadBadge::class.java) as UnreadBadge?
            if (badge != null) {
                badge.count = badge.count - 1
                update(badge)
                notifyUnreadBadgeChanged(badge.count)
            }
        }
    }

    private fun notifyUnreadBadgeChanged(msgNum: Int) {
        mainHandler.post {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val weakReference = iterator.next()
                val ref = weakReference.get() ?: continue
                ref.onUnreadBadgeChanged(msgNum)
            }
        }
    }

    fun closeDb() {
        messageDb?.close()
        this.messageDb = null
        messageDataDb?.close()
        this.messageDataDb = null
    }
}

/*
 * Process-wide singleton that routes integer-keyed Messages to registered MessageCallback
 * listeners on the main thread. Callers register a callback for one or more what ids. post then
 * builds a Message and hands it to MainHandler. MainHandler reaches back to this instance through
 * a weak reference, looks up the listener list for the id and calls each listener in turn.
 * Runnables given to post or postDelayed skip the listener table and just run on the main Looper.
 * The SparseArray of listener lists is shared by register, unregister, removeMessage and dispatch,
 * with no locking.
 */
package com.jaltanex.lib.utils.message

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

/**
 * 消息id建议写成动态id，减少重复
 *
 * 消息对象建议采用List<Any>或Array<Any>进行传递
 *
 * 消息发送情景注意方法线程是主线程还是子线程或者是两者都会调用该方法，也因此建议采用动态消息id，避免重复.
 *
 * 使用示例
 * ```
 * //在类实例中注册
 * fun init(){
 *     MessageHandler.getInstance().register(this, * messageId )
 *     //....
 * }
 * ```
 *
 *
 * ```
 *  MessageHandler.getInstance().register(this, actionMessage, abortMessage)
 *
 *  override fun handleMessage(message: Message) {
 *         when (message.what) {
 *             actionMessage -> {
 *                 //...
 *             }
 *             abortMessage -> {
 *                //...
 *             }
 *             else -> {}
 *         }
 *     }
 *
 * MessageHandler.getInstance().unregister(this)
 *
 * ```
 */
class MessageHandler private constructor() {

    /**
     *
     * 跳转到主线程，调用MessageCallback中handleMessage的实现
     * @param what  动态id为静态常量，唯一性>0
     */
    fun post(what: Int, arg1: Int = 0, arg2: Int = 0, obj: Any? = null) {
        val msg = Message()
        msg.what = what
        msg.arg1 = arg1
        msg.arg2 = arg2
        msg.obj = obj

        // On the main thread, handleMessage is called directly, so every listener has run before
        // post returns. From any other thread the message is queued on the main Looper and post
        // returns at once.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            //若当前是主线程，则直接调用handlerMessage方法
            val handler = getMainHandler()
            handler?.handleMessage(msg)
        } else {
            //若当前是子线程，跳转到主线程，调用handlerMessage方法
            val handler = getMainHandler()
            handler?.sendMessage(msg)
        }
    }

    fun post(r: Runnable) {
        // A delay of 0 still queues the runnable, so it never runs synchronously, even when called
        // on the main thread.
        postDelayed(r, 0L)
    }

    fun postDelayed(r: Runnable, delay: Long) {
        getMainHandler()?.also {
            it.postDelayed(r, delay)
        }
    }

    //一个实例，对应多个目标
    private val mCallbackArr = SparseArray<MutableList<MessageCallback>>()

    /**
     * A null callback or an empty id list does nothing. A list is created the first time an id is
     * seen.
     */
    fun register(callback: MessageCallback?, vararg whats: Int) {
        if (null == callback || whats.isEmpty()) {
            return
        }
        whats.forEach {
            var callbackList = mCallbackArr[it]
            if (null == callbackList) {
                callbackList = mutableListOf<MessageCallback>()
                mCallbackArr.put(it, callbackList)
            }
            // Registering the same callback twice for one id still delivers each message to it
            // once.
            if (!callbackList.contains(callback)) {
                callbackList.add(callback)
            }
        }
    }

    /**
     * 取消 MessageCallback对 指定whats的监听
     * @param callback 指明MessageCallback，若为null，则不做处理
     * @param whats 指明取消监听的消息id，为空则取消全部消息id的监听
     */
    fun unregister(callback: MessageCallback?, vararg whats: Int) {
        if (null == callback) {
            return
        }
        // Lists emptied here stay in the array under their id; only removeMessage deletes keys.
        if (whats.any()) {
            whats.forEach {
                val list = mCallbackArr[it]
                list?.remove(callback)
            }
        } else {
            //全部移除
            val count = mCallbackArr.size()
            for (i in 0 until count) {
                val callbackList = mCallbackArr.valueAt(i)
                callbackList?.remove(callback)
            }
        }
    }

    /**
     * Drops every listener for each id and deletes the key. Messages already queued on the Looper
     * are not removed; when handled, they find an empty list and reach no one.
     */
    fun removeMessage(vararg whats: Int) {
        whats.forEach {
            mCallbackArr[it]?.also {
                it.clear()
            }
            mCallbackArr.delete(it)
        }
    }

    /* ============== 静态类 ================*/
    private var mainHandler: MainHandler? = null

    /**
     * Created on first use and then reused. MainHandler always binds to the main Looper, whatever
     * thread creates it.
     */
    private fun getMainHandler(): MainHandler? {
        if (null == mainHandler) {
            mainHandler = MainHandler(this)
        }
        return mainHandler
    }


    class MainHandler(handler: MessageHandler) : Handler(Looper.getMainLooper()) {

        /**
         * If the referent has been collected, handleMessage returns early and the message is
         * dropped.
         */
        private val ref: WeakReference<MessageHandler> = WeakReference(handler)

        override fun handleMessage(msg: Message) {
            val handler = ref.get()
            if (null == handler) {
                return
            }
            val list = handler.getMessageCallbackList(msg.what)
            // Walks a copy, so a listener that registers or unregisters during dispatch does not
            // change the list being iterated.
            list.toList().forEach {
                it.handleMessage(msg)
            }
        }
    }

    /**
     * For an unknown id this returns a new empty list without storing it, so dispatch never adds
     * keys.
     */
    private fun getMessageCallbackList(what: Int): MutableList<MessageCallback> {
        var list = mCallbackArr[what]
        if (null == list) {
            list = mutableListOf()
        }
        return list
    }

    companion object {
        /**
         * Synchronized lazy initialization yields one instance even when first reached from
         * several threads.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessageHandler()
        }

        fun getInstance(): MessageHandler {
            return INSTANCE
        }
    }
}

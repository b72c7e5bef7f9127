/*
 * Single-method listener that MessageHandler calls with each dispatched Message.
 */
package com.jaltanex.lib.utils.message

import android.os.Message

interface MessageCallback {
    fun handleMessage(message: Message)
}

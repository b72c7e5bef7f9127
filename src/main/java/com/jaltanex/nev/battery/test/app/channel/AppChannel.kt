/*
 * Chooses the app's channel implementation from the APP_CHANNEL metadata value, and lets code
 * check which channel the running application reports.
 */
package com.jaltanex.nev.battery.test.app.channel

import android.content.Context
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.app.IChannel
import com.jaltanex.lib.mvvm.tool.MetaDataUtils

object AppChannel {
    private const val APP_CHANNEL = "APP_CHANNEL"

    private const val TOPTEKK = "toptekk"
    private const val F9S = "f9s"

    fun create(context: Context): IChannel {
        // Only the exact value toptekk selects TopTekk; any other result falls back to F9s.
        return when (MetaDataUtils.getValue(context, APP_CHANNEL)) {
            TOPTEKK -> TopTekk()
            else -> F9s()
        }
    }

    @Suppress("unused")
    val isTopTekk: Boolean
        get() = BaseApplication.getInstance().appChannel?.channelName() == TOPTEKK

    /**
     * Both flags read false when the application has no channel set, because the null-safe call
     * then compares null with the name.
     */
    val isF9s: Boolean
        get() = BaseApplication.getInstance().appChannel?.channelName() == F9S
}

package com.jaltanex.nev.battery.test

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.nio.file.Files

/** What the package upgrade needs of the phone it runs on. */
object Packages {

    /**
     * The unpacker lowercases the whole path it writes to, as an app's data path on a phone is; Robolectric's
     * has capitals: each capitalised folder on the way to the app's files gets a lowercase link to itself.
     */
    fun lowercaseDataPath() {
        var dir = File("/")
        for (name in RuntimeEnvironment.getApplication().filesDir.absoluteFile.toPath()) {
            val real = File(dir, name.toString())
            val lower = File(dir, name.toString().lowercase())
            if (lower != real && !lower.exists()) {
                Files.createSymbolicLink(lower.toPath(), real.toPath())
                lower.deleteOnExit()
            }
            dir = real
        }
    }

    /** Online: the upgrade queue waits for a network with internet. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }
}

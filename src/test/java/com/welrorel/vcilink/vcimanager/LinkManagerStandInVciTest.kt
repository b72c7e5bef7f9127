package com.welrorel.vcilink.vcimanager

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Looper
import com.welrorel.stub.vci.StandInVci
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's provider values (lib.diagnosis VciInfoProvider), for the link layer alone. */
class AppVciInfoProvider : IVciInfoProvider {
    override fun getContext(): Context = RuntimeEnvironment.getApplication()
    override fun getSerialNumber(): String? = null
    override fun getClientId(): String? = null
    override fun autoConnect(linkMode: Int) = false
    override fun connectRetryTimes(linkMode: Int) = 0
    override fun scanBeforeSppConnect() = true
    override fun getLocalWifiDeviceIp(wifiName: String?, macAddr: String?) = "192.168.4.1"
    override fun getLocalWifiPort(wifiName: String?, macAddr: String?) = 3333
    override fun matchWifiDevice(wifiName: String?, macAddr: String?) = wifiName?.startsWith("TTB030") == true
    override fun getBleDeviceType(name: String?, address: String?) = "fcar"
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowStandInVciDevice::class])
class LinkManagerStandInVciTest {

    @After
    fun tearDown() {
        LinkManager.get().link?.close()
        ShadowStandInVciDevice.session?.interrupt()
        ShadowStandInVciDevice.vci = null
    }

    @Test
    fun connectsOverBluetoothAndReadsSerialNumberAndVersion() {
        val vci = StandInVci.load()
        ShadowStandInVciDevice.vci = vci
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(vci.get("address"))
        shadowOf(device).setName(vci.get("name"))
        shadowOf(adapter).setBondedDevices(setOf(device))

        // as FcarLib.initVciLink and ConnectVciFragment do
        LinkManager.get().init(AppVciInfoProvider(), null, 49)
        var result: Pair<Int, VciInfo?>? = null
        LinkManager.get().addListener(object : LinkActionListener {
            override fun onVciInitEnd(error: Int, vciInfo: VciInfo?) {
                result = error to vciInfo
            }
        })
        LinkManager.get().connectBluetoothDevice(device)

        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(0, result?.first)
        val info = LinkManager.get().vciInfo
        assertEquals(vci.get("serialNumber"), info.vciSN)
        assertEquals(vci.get("firmwareVersion"), info.vciVersion)
        assertEquals("TTB030", info.vciStyleName)
        assertTrue(info.isInWorkMode)
        assertEquals(1, LinkManager.get().linkMode)
        assertEquals(vci.get("address"), LinkManager.get().link.ind)
    }
}

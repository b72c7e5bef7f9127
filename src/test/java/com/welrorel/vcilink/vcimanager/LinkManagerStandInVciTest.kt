/*
 * Declares fixed provider values and drives LinkManager through a whole VCI init against a
 * StandInVci built from the properties in StandInVci.DEVICE_FILE. The init runs over Bluetooth
 * through ShadowStandInVciDevice, and over TCP on the local machine through the WifiVciMonitor
 * host and port properties. Each test calls initLink, which registers a listener that stores the
 * init's error and VciInfo in result; awaitInitEnd waits for that value. LinkManager, LinkLocalTcp
 * and LinkBluetooth are reached through static accessors, and the shadow's fields and the system
 * properties are static too. For that reason tearDown closes the links, stops the VCI's threads
 * and resets those fields and properties before the next test.
 */
package com.welrorel.vcilink.vcimanager

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import com.welrorel.stub.vci.StandInVci
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import java.io.FileInputStream
import java.util.Properties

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
    /**
     * Read again for each test instance, so the serial number emptied in one test does not carry
     * into another.
     */
    private val device = Properties().apply { FileInputStream(StandInVci.DEVICE_FILE).use { load(it) } }
    private var vci = StandInVci(device)
    private var result: Pair<Int, VciInfo?>? = null

    @After
    fun tearDown() {
        LinkManager.get().link?.close()
        LinkLocalTcp.getInstance().disconnect()
        vci.stopTcp()
        // Waits at most 2 s for the Bluetooth session thread to end.
        ShadowStandInVciDevice.session?.apply { interrupt(); join(2000) }
        val end = System.currentTimeMillis() + 2000
        // Polls every 10 ms, for up to 2 s, until LinkBluetooth reports the link down, so the next
        // test does not start on a live connection.
        while (LinkBluetooth.getInstance().isConnected && System.currentTimeMillis() < end) Thread.sleep(10)
        ShadowStandInVciDevice.vci = null
        System.clearProperty(WifiVciMonitor.PROP_HOST)
        System.clearProperty(WifiVciMonitor.PROP_PORT)
    }

    /** As FcarLib.initVciLink does, with the screens' listener for the end of the VCI init. */
    private fun initLink() {
        LinkManager.get().init(AppVciInfoProvider(), null, 49)
        LinkManager.get().addListener(object : LinkActionListener {
            override fun onVciInitEnd(error: Int, vciInfo: VciInfo?) {
                result = error to vciInfo
            }
        })
    }

    /** The stand-in as a bonded SPP device that ConnectVciFragment connects to. */
    private fun connectBluetooth() {
        // Set before connecting, because the shadow decides when the socket is created whether
        // this VCI answers.
        ShadowStandInVciDevice.vci = vci
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(vci.get("address"))
        shadowOf(device).setName(vci.get("name"))
        shadowOf(adapter).setBondedDevices(setOf(device))
        initLink()
        LinkManager.get().connectBluetoothDevice(device)
    }

    private fun awaitInitEnd(): Pair<Int, VciInfo?> {
        val end = System.currentTimeMillis() + 30_000
        // Idling the main looper runs callbacks posted there, which may include onVciInitEnd, and
        // sleeping lets the link's own threads progress. If 30 s pass without a result, the !!
        // below fails the test.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun connectsOverBluetoothAndReadsSerialNumberAndVersion() {
        connectBluetooth()

        assertEquals(0, awaitInitEnd().first)
        val info = LinkManager.get().vciInfo
        assertEquals(device.getProperty("serialNumber"), info.vciSN)
        assertEquals(device.getProperty("firmwareVersion"), info.vciVersion)
        assertEquals("TTB030", info.vciStyleName)
        assertTrue(info.isInWorkMode)
        assertEquals(1, LinkManager.get().linkMode)
        assertEquals(device.getProperty("address"), LinkManager.get().link.ind)
    }

    @Test
    fun connectsOverTheVciWifiToTheStandInOnThisMachine() {
        // the VCI's fixed address is pointed at the stand-in on 127.0.0.1
        System.setProperty(WifiVciMonitor.PROP_HOST, "127.0.0.1")
        // serveTcp(0) takes a free port and returns it.
        System.setProperty(WifiVciMonitor.PROP_PORT, vci.serveTcp(0).toString())
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(device.getProperty("ssid")) })

        initLink()

        assertEquals(0, awaitInitEnd().first)
        assertEquals(device.getProperty("serialNumber"), LinkManager.get().vciInfo.vciSN)
        assertEquals(32, LinkManager.get().linkMode)
        assertEquals("127.0.0.1", WifiVciMonitor.getAttachedDevice().ip)
    }

    @Test
    fun aVciWithoutSerialNumberEndsTheInitWithAnError() {
        // Emptying the serial number and rebuilding the VCI from the edited properties makes the
        // init end with -2 and no VciInfo, while the link stays up.
        device.setProperty("serialNumber", "")
        vci = StandInVci(device)
        connectBluetooth()

        assertEquals(-2, awaitInitEnd().first)
        assertNull(LinkManager.get().vciInfo)
        assertTrue(LinkManager.get().isConnected)
    }
}

/*
 * USB link, kept as one shared instance, for devices with a CDC data interface that has bulk in
 * and out endpoints. connect asks for permission when needed, and open starts a UsbThread. The
 * thread claims the interface, marks the link connected and polls the in endpoint into the receive
 * buffer. It stops on cancel, or when a failed read finds the device gone, then closes the
 * connection and reports the disconnect.
 */
package com.welrorel.vcilink.vcimanager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * USB 连接：VCI 是一个 CDC 串口设备，数据走数据接口的批量端点
 */
public class LinkUsbSerial extends LinkBase {
    private static final String TAG = "LinkUsbSerial";
    private static volatile LinkUsbSerial instance;
    /**
     * Last opened device; getInd returns its system name.
     */
    private UsbDevice device;

    private LinkUsbSerial() {
        linkMode = 2;
    }

    public static LinkUsbSerial getInstance() {
        if (instance == null) {
            synchronized (LinkUsbSerial.class) {
                if (instance == null) instance = new LinkUsbSerial();
            }
        }
        return instance;
    }

    /**
     * 有 CDC 数据接口（含批量输入和输出端点）的设备
     */
    public static boolean isFcarUsb(UsbDevice device) {
        return device != null && dataInterface(device) != null;
    }

    private static UsbInterface dataInterface(UsbDevice device) {
        // Returns the first interface of the CDC data class with a bulk endpoint in each
        // direction, or null if there is none.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface itf = device.getInterface(i);
            if (itf.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA && endpoint(itf, UsbConstants.USB_DIR_IN) != null
                    && endpoint(itf, UsbConstants.USB_DIR_OUT) != null) return itf;
        }
        return null;
    }

    private static UsbEndpoint endpoint(UsbInterface itf, int dir) {
        for (int i = 0; i < itf.getEndpointCount(); i++) {
            UsbEndpoint ep = itf.getEndpoint(i);
            // Only bulk endpoints count; other endpoint types are skipped.
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == dir) return ep;
        }
        return null;
    }

    private static UsbManager usbManager() {
        return (UsbManager) LinkManager.get().getContext().getSystemService(Context.USB_SERVICE);
    }

    public UsbDevice getAttachedDevice() {
        UsbManager manager = usbManager();
        if (manager == null) return null;
        for (UsbDevice d : manager.getDeviceList().values()) {
            // The first attached match is used and any others are ignored.
            if (isFcarUsb(d)) return d;
        }
        return null;
    }

    /**
     * 没有权限时先申请，授权后由 LinkManager.onUsbDeviceGranted 打开
     */
    public void connect(UsbDevice device) {
        if (device == null) return;
        UsbManager manager = usbManager();
        // With permission the device opens at once; otherwise a permission request is made and
        // this call returns without connecting.
        if (manager.hasPermission(device)) {
            open(device);
        } else {
            Context c = LinkManager.get().getContext();
            // The intent is limited to this package, and FLAG_MUTABLE lets the system add the
            // device and the grant result to it.
            Intent intent = new Intent(UsbStateChangedReceiver.ACTION_USB_PERMISSION).setPackage(c.getPackageName());
            manager.requestPermission(device, PendingIntent.getBroadcast(c, 0, intent, PendingIntent.FLAG_MUTABLE));
        }
    }

    public synchronized void open(UsbDevice device) {
        // Any running thread is canceled, so only the newest device is read.
        if (connectThread != null) connectThread.cancel();
        this.device = device;
        connectThread = new UsbThread(device);
        connectThread.start();
    }

    @Override
    public String getInd() {
        return device == null ? null : device.getDeviceName();
    }

    @Override
    public void autoConnect() {
        connect(getAttachedDevice());
    }

    private class UsbThread extends LinkConnectThread {
        private final UsbDevice device;
        private UsbDeviceConnection connection;
        private UsbEndpoint out;
        private volatile boolean cancel;

        UsbThread(UsbDevice device) {
            this.device = device;
        }

        @Override
        void connect() {
            UsbInterface itf = dataInterface(device);
            // Without a data interface the device is not opened.
            connection = itf == null ? null : usbManager().openDevice(device);
            // Forced claim, which detaches a kernel driver if one holds the interface. A failed
            // open is logged and never reported as connected.
            if (connection == null || !connection.claimInterface(itf, true)) {
                if (connection != null) connection.close();
                VciLog.e(TAG, "open failed: " + device.getDeviceName());
                return;
            }
            UsbEndpoint in = endpoint(itf, UsbConstants.USB_DIR_IN);
            out = endpoint(itf, UsbConstants.USB_DIR_OUT);
            setConnected(true);
            LinkManager.get().updateLink(LinkUsbSerial.this, device.getDeviceName());
            byte[] buf = createReceiveBuf();
            while (!cancel) {
                // The 200 ms timeout bounds how long it takes to notice cancel.
                int n = connection.bulkTransfer(in, buf, buf.length, 200);
                if (n > 0) pushData(buf, n);
                else if (n < 0 && !usbManager().getDeviceList().containsKey(device.getDeviceName())) break;
            }
            connection.close();
            // Reached only after a successful open, so every opened session reports its disconnect
            // here.
            setConnected(false);
            LinkManager.get().updateLink(LinkUsbSerial.this, device.getDeviceName());
        }

        @Override
        void cancelConnection() {
            cancel = true;
        }

        @Override
        void write(byte[] chars) {
            UsbDeviceConnection c = connection;
            // Nothing is sent before the connection and endpoint exist; the 1 s timeout limits
            // each write.
            if (c != null && out != null) c.bulkTransfer(out, chars, chars.length, 1000);
        }
    }
}

/*
 * check blocks the calling thread until the device is found bonded, is seen in a Bluetooth
 * discovery scan, or the wait ends. onReceive and cancel both release the same one-count latch,
 * and canceled tells the two apart, so a cancel still makes check throw. Each instance serves a
 * single check, because the latch cannot be reset.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * SPP 连接前确认设备在附近：已配对的设备直接通过，否则扫描等待发现它（最多12秒）
 */
class SppScanChecker extends BroadcastReceiver {
    private static final int SCAN_SECONDS = 12;
    private final BluetoothDevice device;
    private final CountDownLatch found = new CountDownLatch(1);
    private volatile boolean canceled;

    SppScanChecker(BluetoothDevice device) {
        this.device = device;
    }

    void check() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.getBondedDevices().contains(device)) return;
        Context context = LinkManager.get().getContext();
        context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        try {
            adapter.startDiscovery();
            // A timeout and a cancel both end in IOException.
            if (!found.await(SCAN_SECONDS, TimeUnit.SECONDS) || canceled)
                throw new IOException("device not found: " + device.getAddress());
        } catch (InterruptedException e) {
            throw new IOException("scan interrupted");
        } finally {
            // Discovery is stopped and the receiver unregistered whether the device was found or
            // not.
            adapter.cancelDiscovery();
            context.unregisterReceiver(this);
        }
    }

    void cancel() {
        canceled = true;
        found.countDown();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Addresses are compared case-insensitively; other devices found during the scan are
        // ignored.
        if (d != null && d.getAddress().equalsIgnoreCase(device.getAddress())) found.countDown();
    }
}

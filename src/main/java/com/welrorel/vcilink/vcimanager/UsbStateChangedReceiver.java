/*
 * Forwards USB attach, detach and permission-result broadcasts to the LinkManager singleton.
 * register installs a single process-wide, non-exported receiver for the three actions, and later
 * calls do nothing. onReceive drops any intent without a device extra. It dispatches by action and
 * passes the permission flag, which reads as false when the extra is absent.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.core.content.ContextCompat;

/**
 * USB 设备插拔和授权结果交给 LinkManager
 */
class UsbStateChangedReceiver extends BroadcastReceiver {
    /**
     * Custom action for the permission result; the PendingIntent given to UsbManager when asking
     * for permission must carry this action, or the filter below never delivers it.
     */
    static final String ACTION_USB_PERMISSION = "com.welrorel.vcilink.USB_PERMISSION";
    /**
     * The one registered instance; it is set once and never cleared, which makes register
     * idempotent.
     */
    private static UsbStateChangedReceiver receiver;

    static synchronized void register(Context context) {
        if (receiver != null) return;
        receiver = new UsbStateChangedReceiver();
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each handled action needs the device, so an intent without EXTRA_DEVICE is ignored
        // whatever its action.
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (device == null) return;
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            LinkManager.get().onUsbDeviceAttached(device);
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            LinkManager.get().onUsbDeviceDetached(device);
        } else if (ACTION_USB_PERMISSION.equals(action)) {
            // A missing EXTRA_PERMISSION_GRANTED is reported as a refusal.
            LinkManager.get().onUsbDeviceGranted(device, intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        }
    }
}

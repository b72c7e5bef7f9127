package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 蓝牙关闭和设备解除配对时通知连接层
 */
class BluetoothBroadReceiver extends BroadcastReceiver {
    private static BluetoothBroadReceiver receiver;

    static synchronized void register(Context context) {
        if (receiver != null || context == null) return;
        receiver = new BluetoothBroadReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1) == BluetoothDevice.BOND_NONE)
                LinkManager.get().bluetoothDeviceUnBond(device);
        } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
            if (LinkManager.isBlueMode()) LinkManager.get().getLink().close();
        }
    }
}

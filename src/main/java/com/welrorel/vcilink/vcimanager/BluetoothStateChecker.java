package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothAdapter;

import com.welrorel.osal.process.Cancelable;

/**
 * 连接前确认蓝牙已打开，未打开时打开并等待（最多10秒）
 */
class BluetoothStateChecker {
    private static final int WAIT_MS = 10000;
    private final Cancelable cancelable;

    BluetoothStateChecker(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    boolean check() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return false;
        if (adapter.isEnabled()) return true;
        adapter.enable();
        for (int t = 0; t < WAIT_MS && !cancelable.isCanceled(); t += 100) {
            if (adapter.isEnabled()) return true;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return adapter.isEnabled();
    }
}

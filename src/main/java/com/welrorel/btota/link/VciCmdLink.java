/*
 * Carries framed VCI commands over the GATT command characteristics. The owning GATT callback
 * forwards service discovery, notifications and write completions here. Notifications on the RX
 * characteristic are appended to a byte buffer and parsed into commands, and the valid ones are
 * queued for recvCmd to take with a timeout. sendData splits outgoing bytes into mtu-sized writes,
 * with retries and 10 ms gaps. ready is set only when services were discovered and RX notification
 * was enabled; it gates write retries and is what isConnected returns.
 */
package com.welrorel.btota.link;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.welrorel.btota.cmd.MBMgr;
import com.welrorel.btota.cmd.VciCmd;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * MCU 命令通道：UART 服务中的命令特征（FF01 写，FF02 通知），与数据通道（FF03/FF04）分开
 */
public class VciCmdLink implements IBleOtaLink {
    private static final String UART_SERVICE = "0000FF00-0000-1000-8000-00805F9B34FB";
    private static final String CMD_TX = "0000FF01-0000-1000-8000-00805F9B34FB";
    private static final String CMD_RX = "0000FF02-0000-1000-8000-00805F9B34FB";
    private static final String RX_NOTIFY_DESCRIPTOR = "00002902-0000-1000-8000-00805F9B34FB";

    private final BluetoothGatt gatt;
    private final int mtu;
    /**
     * Notification bytes can arrive split across callbacks, so they collect here until
     * VciCmd.input can cut a whole command; access is guarded by synchronizing on this buffer.
     */
    private final MBMgr recvBuf = new MBMgr(512);
    /**
     * Unbounded, so commands that recvCmd does not take stay queued until cleanInput clears them.
     */
    private final BlockingQueue<VciCmd> cmdQueue = new LinkedBlockingQueue<>();
    private volatile boolean ready;

    public VciCmdLink(BluetoothGatt gatt, int mtu) {
        this.gatt = gatt;
        // A zero or negative mtu becomes 1, so the chunk loop in sendData always advances.
        this.mtu = Math.max(1, mtu);
    }

    public void onServicesDiscovered(BluetoothGatt g, int status) {
        // Both the discovery status and the notification setup must succeed; a later failed
        // discovery clears ready again.
        ready = status == BluetoothGatt.GATT_SUCCESS && enableRxNotify(g, UART_SERVICE, CMD_RX, RX_NOTIFY_DESCRIPTOR) != null;
    }

    /**
     * @return 是命令通道的数据（已收下）
     */
    public boolean onCharacteristicChanged(byte[] data, BluetoothGattCharacteristic characteristic) {
        if (!UUID.fromString(CMD_RX).equals(characteristic.getUuid())) return false;
        synchronized (recvBuf) {
            recvBuf.addData(data);
            VciCmd cmd;
            // Loops until input returns null, so every complete command in the buffer is taken;
            // commands whose getValid is false are not queued.
            while ((cmd = VciCmd.input(recvBuf)) != null) {
                if (cmd.getValid()) cmdQueue.add(cmd);
            }
        }
        return true;
    }

    public boolean onCharacteristicWrite(byte[] data, BluetoothGattCharacteristic characteristic, int status) {
        return UUID.fromString(CMD_TX).equals(characteristic.getUuid());
    }

    @Override
    public VciCmd recvCmd(int timeOut) {
        try {
            // Returns null when no command arrives within timeOut milliseconds or when the wait is
            // interrupted.
            return cmdQueue.poll(timeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    @Override
    public void cleanInput() {
        synchronized (recvBuf) {
            // Discards every buffered byte, so a partial command left from earlier is not joined
            // to later data.
            recvBuf.readData(recvBuf.getLength());
        }
        cmdQueue.clear();
    }

    @Override
    public void sendData(byte[] txBytes) {
        BluetoothGattCharacteristic tx = findCharacteristic(gatt, UART_SERVICE, CMD_TX);
        if (tx == null) return;
        // Example: 50 bytes with mtu 20 are written as parts of 20, 20 and 10 bytes.
        for (int off = 0; off < txBytes.length; off += mtu) {
            byte[] part = new byte[Math.min(mtu, txBytes.length - off)];
            System.arraycopy(txBytes, off, part, 0, part.length);
            tx.setValue(part);
            int tries = 0;
            // A false return is retried every 10 ms; after 100 retries, or once the link is not
            // ready, the method returns and the remaining bytes of txBytes are not sent.
            while (!gatt.writeCharacteristic(tx)) {
                if (!ready || ++tries > 100) return;
                sleep(10);
            }
            sleep(10);
        }
    }

    @Override
    public boolean isConnected() {
        return ready;
    }
}

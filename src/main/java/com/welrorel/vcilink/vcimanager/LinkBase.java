/*
 * Shared base for the link types. Subclasses supply the transport, through sendPackage or a
 * LinkConnectThread, and feed received bytes into pushData. This class splits outgoing data into
 * packages and rebuilds incoming bytes into frames. Incoming bytes sit in one 64 KB buffer guarded
 * by recvLock: recv drains it raw, while recvFrame takes whole frames and waits on the lock until
 * pushData or setConnected wakes it. The connection flags are volatile because transport threads
 * and callbacks change them while other threads read them.
 */
package com.welrorel.vcilink.vcimanager;

/**
 * 连接的基类：分包发送，接收缓存与按帧读取
 * 帧格式：A5 A5 | 长度(2字节，大端，数据的字节数) | 数据(命令字+参数) | 校验(见 Hex.GenCRC)
 */
public abstract class LinkBase implements ILink {
    private static final String TAG = "LinkBase";
    /**
     * Each frame starts with two bytes of this value.
     */
    static final int FRAME_HEAD = 0xA5;
    /** 帧头、长度和校验所占的字节 */
    static final int FRAME_FIX_LEN = 5;
    /**
     * At most 64 KB of received bytes are kept, and pushData trims the buffer to this size.
     */
    private static final int RECV_BUF_MAX = 64 * 1024;

    /**
     * Set in the subclass constructors: 2 for USB, 4 for serial, 8 for mqtt and 16 for BLE.
     */
    protected int linkMode;
    /**
     * Transport thread for subclasses that use one; sendPackage and close do nothing while it is
     * null.
     */
    protected LinkConnectThread connectThread;
    private volatile boolean connected;
    private volatile boolean preConnected;
    private VciInfo vciInfo;
    private String deviceName;

    /**
     * Guards recvBuf and recvLen, and is the monitor that recvFrame waits on.
     */
    private final Object recvLock = new Object();
    private final byte[] recvBuf = new byte[RECV_BUF_MAX];
    /**
     * Count of valid bytes at the front of recvBuf; unread data always starts at index 0 because
     * consume shifts the rest down.
     */
    private int recvLen;

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * 保留之前的状态，监听器由 preConnected 区分连接失败（之前未连接）和断开（之前已连接）
     */
    protected void setConnected(boolean connected) {
        this.preConnected = this.connected;
        this.connected = connected;
        // Wakes any recvFrame waiter so that a disconnect ends its wait at once instead of at the
        // timeout.
        synchronized (recvLock) {
            recvLock.notifyAll();
        }
    }

    /**
     * 上一次状态变化之前是否已连接
     */
    @Override
    public boolean preConnected() {
        return preConnected;
    }

    @Override
    public boolean isRemoteLink() {
        return false;
    }

    public VciInfo getVciInfo() {
        return vciInfo;
    }

    public void setVciInfo(VciInfo vciInfo) {
        this.vciInfo = vciInfo;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String getInd() {
        return null;
    }

    public String getDefaultDeviceInd() {
        return "";
    }

    public void rememberDevice() {
    }

    public int getConnectRetryTimes() {
        return 0;
    }

    public abstract void autoConnect();

    @Override
    public void onInitEnd() {
    }

    public int getSendPackageSize() {
        return 1024;
    }

    public int getPackageSendWait() {
        return 0;
    }

    /**
     * Checked once at the start of send, before any package goes out.
     */
    protected boolean writeAllow() {
        return isConnected();
    }

    protected void sendPackage(byte[] chars) {
        LinkConnectThread thread = connectThread;
        if (thread != null) thread.write(chars);
    }

    /**
     * 按 getSendPackageSize 分包，包之间等待 getPackageSendWait 毫秒
     */
    @Override
    public void send(byte[] data) {
        // Null, empty or disallowed data is dropped without notice.
        if (data == null || data.length == 0 || !writeAllow()) return;
        // Clamped to at least 1 so that a zero or negative package size cannot stall the loop.
        // Example: 600 bytes with a size of 244 go out as 244, 244 and 112 bytes.
        int size = Math.max(1, getSendPackageSize());
        for (int off = 0; off < data.length; off += size) {
            int len = Math.min(size, data.length - off);
            byte[] pkg = new byte[len];
            System.arraycopy(data, off, pkg, 0, len);
            // The wait comes only between packages, never before the first; an interrupt restores
            // the flag and abandons the remaining packages.
            if (off > 0) {
                try {
                    Thread.sleep(getPackageSendWait());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            sendPackage(pkg);
        }
    }

    /**
     * Sized by getReadLenMax, 4096 by default; the reader loops reuse one such buffer.
     */
    protected byte[] createReceiveBuf() {
        return new byte[getReadLenMax()];
    }

    /**
     * 收到的数据放入接收缓存，缓存满时丢弃最早的数据
     */
    protected void pushData(byte[] buf, int size) {
        if (buf == null || size <= 0) return;
        synchronized (recvLock) {
            // Input larger than the whole buffer replaces it, and only its last 64 KB are kept.
            if (size >= RECV_BUF_MAX) {
                System.arraycopy(buf, size - RECV_BUF_MAX, recvBuf, 0, RECV_BUF_MAX);
                recvLen = RECV_BUF_MAX;
            } else {
                // Example: recvLen 65000 plus size 1000 exceeds 65536 by 464, so the 464 oldest
                // bytes are dropped before the new bytes are appended.
                int over = recvLen + size - RECV_BUF_MAX;
                if (over > 0) consume(over);
                System.arraycopy(buf, 0, recvBuf, recvLen, size);
                recvLen += size;
            }
            recvLock.notifyAll();
        }
    }

    /**
     * Drops len bytes from the front by shifting the rest down; callers hold recvLock and pass a
     * len no larger than recvLen.
     */
    private void consume(int len) {
        System.arraycopy(recvBuf, len, recvBuf, 0, recvLen - len);
        recvLen -= len;
    }

    @Override
    public int recv(byte[] buf) {
        // Unframed read: copies as many buffered bytes as fit into buf and removes them from the
        // buffer.
        if (buf == null) return 0;
        synchronized (recvLock) {
            int len = Math.min(buf.length, recvLen);
            System.arraycopy(recvBuf, 0, buf, 0, len);
            consume(len);
            return len;
        }
    }

    @Override
    public int recvFrame(byte[] buf, int maxLen, int timeout) {
        // A negative timeout counts as zero, which gives a single attempt with no wait.
        long deadline = System.currentTimeMillis() + Math.max(0, timeout);
        synchronized (recvLock) {
            while (true) {
                int ret = takeFrame(buf, maxLen);
                // A frame length or -1 for an oversized frame is returned at once; only 0 leads to
                // waiting.
                if (ret != 0) return ret;
                long wait = deadline - System.currentTimeMillis();
                // Returns 0 on timeout or when the link is down.
                if (wait <= 0 || !isConnected()) return 0;
                try {
                    // wait releases recvLock so that pushData can add data; after any wakeup the
                    // loop tries takeFrame again.
                    recvLock.wait(wait);
                } catch (InterruptedException e) {
                    // An interrupt also returns 0, the same result as a timeout.
                    return 0;
                }
            }
        }
    }

    /**
     * 从缓存取出一个帧。帧头前的字节和校验错的帧被丢弃
     *
     * @return 帧长度；没有完整的帧为0；帧比 maxLen 长时丢弃并返回-1
     */
    private int takeFrame(byte[] buf, int maxLen) {
        while (true) {
            int start = 0;
            // Finds the first A5 A5 pair. A lone A5 as the last byte is kept, since its partner
            // may still arrive.
            while (start < recvLen && !(isHead(start) && (start + 1 >= recvLen || isHead(start + 1))))
                start++;
            // Bytes before the head are discarded.
            if (start > 0) consume(start);
            // The head and both length bytes are needed before the length can be read.
            if (recvLen < 4) return 0;
            // The length is big-endian and counts only the data. Example: length bytes 00 03 give
            // 3 + 5 = 8 bytes in total.
            int total = (((recvBuf[2] & 0xFF) << 8) | (recvBuf[3] & 0xFF)) + FRAME_FIX_LEN;
            if (recvLen < total) return 0;
            if (recvBuf[total - 1] != Hex.checksum(recvBuf, total)) {
                VciLog.e(TAG, "frame checksum error: " + Hex.toString(recvBuf, 0, total));
                // Dropping only the two head bytes lets the scan find a head inside the bad frame,
                // instead of losing a good frame that follows it.
                consume(2);
                continue;
            }
            // A null buffer counts as too small. The frame is still removed, so the next call can
            // move on.
            if (buf == null || total > Math.min(maxLen, buf.length)) {
                VciLog.e(TAG, "frame too long: " + total + " > " + maxLen);
                consume(total);
                return -1;
            }
            System.arraycopy(recvBuf, 0, buf, 0, total);
            consume(total);
            return total;
        }
    }

    private boolean isHead(int i) {
        return (recvBuf[i] & 0xFF) == FRAME_HEAD;
    }

    @Override
    public void cleanInput() {
        synchronized (recvLock) {
            // Discards all buffered input; the array itself is left as it is, because recvLen
            // bounds every read.
            recvLen = 0;
        }
    }

    @Override
    public void cleanOutput() {
    }

    @Override
    public void close() {
        // Copied to a local variable so that the check and the call use the same thread object.
        LinkConnectThread thread = connectThread;
        if (thread != null) {
            thread.cancel();
            connectThread = null;
        }
    }

    @Override
    public int getReadLenMax() {
        return 4096;
    }

    @Override
    public int getSendLenMax() {
        return 4096;
    }
}

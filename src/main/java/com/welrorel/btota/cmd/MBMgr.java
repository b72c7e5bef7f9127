package com.welrorel.btota.cmd;

/**
 * 接收缓存，在 mina 的 MBMgr 上加按长度读出（丢弃）
 */
public class MBMgr extends com.welrorel.mina.MBMgr {
    public MBMgr(int blockSize) {
        super(blockSize);
    }

    /**
     * 读出并丢弃 len 个字节，返回实际读出的长度
     */
    public int readData(int len) {
        int n = Math.min(len, getLength());
        remove(n);
        return n;
    }
}

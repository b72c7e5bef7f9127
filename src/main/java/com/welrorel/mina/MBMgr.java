/*
 * Buffers a byte stream in a chain of fixed-size blocks so callers can append data, read the front
 * without consuming it, and then discard a prefix. addData fills the tail block and starts a new
 * one once it is full. peekData copies from the head blocks in order, and remove advances their
 * read cursors. The field length counts unread bytes across all blocks, and peekData and remove
 * clamp against it. A block leaves the list only after it has been filled and then read to its
 * full capacity.
 */
package com.welrorel.mina;

import android.util.Log;

import java.util.LinkedList;

public class MBMgr {
    private static final String TAG = "MBMgr";

    /**
     * Capacity in bytes of each block when no size is given.
     */
    private static final int DEFAULT_MEMBLOCK_SIZE = 512;

    /**
     * Data memory block management queue
     */
    private LinkedList<MemBlock> mMemList;

    /**
     * Unread bytes across all blocks: addData raises it by the array length, and remove lowers it
     * before the blocks are advanced.
     */
    private int length = 0;
    /**
     * Block that is currently taking writes; it is set to null once it fills, so the next write
     * appends a fresh block.
     */
    private MemBlock tailBlock = null;
    private int memBlockSize = DEFAULT_MEMBLOCK_SIZE;

    public MBMgr() {
        this(DEFAULT_MEMBLOCK_SIZE);
    }

    public MBMgr(int blockSize) {
        mMemList = new LinkedList<MemBlock>();
        this.memBlockSize = blockSize;
    }


    /**
     * Splits data across blocks: with 512-byte blocks and an empty manager, 1000 bytes fill one
     * block with 512, then a new tail block takes the remaining 488. An empty array adds nothing,
     * and a null array throws at data.length.
     */
    public void addData(byte[] data) {
        int dataOffset = 0;
        while(dataOffset < data.length) {
            if (tailBlock == null) {
                tailBlock = new MemBlock(memBlockSize);
                mMemList.add(tailBlock);
            }

            dataOffset += tailBlock.addData(data, dataOffset);

            if (tailBlock.isFull())
                tailBlock = null;
        }

        length += data.length;
    }


    /**
     * Returns a new array with up to length bytes from the front, leaving them buffered, or null
     * when nothing is buffered or length is not positive. With 700 bytes buffered, a request for
     * 1000 is clamped to 700: the first block gives 512 and the second gives 188.
     */
    public byte[] peekData(int length) {
        Log.v(TAG, "peekData->" + length + "/" + this.length);
        byte[] packetData = null;
        int resDataLen = length;
        if (length > this.length) { resDataLen = this.length; }

        if ((resDataLen > 0) && (!mMemList.isEmpty())) {
            packetData = new byte[resDataLen];

            int readIndex = 0;
            int copyLen = 0;
            int memIndex = 0;
            while (resDataLen > 0) {
                // Each block yields at most its unread bytes, so a partly read head block gives
                // only what remains past its read cursor.
                copyLen = mMemList.get(memIndex++).peekData(packetData, readIndex, resDataLen);
                if (copyLen <= 0)
                    break;

                readIndex += copyLen;
                resDataLen -= copyLen;
            }
        }

        return packetData;
    }

    /**
     * Discards up to len bytes from the front, clamped to the buffered total.
     */
    public void remove(int len) {
        if (len <= 0) return;

        int removeLen = len;
        if (len > length) { removeLen = length; }
        // Count first and release later
        length -= removeLen;
        MemBlock memBlock;
        while(true) {
            if (removeLen <= 0) break;
            if ((memBlock=mMemList.getFirst()) == null) {
                length = 0;
                break;
            }

            removeLen -= memBlock.readData(removeLen);
            // A block is dropped only when it is read to full capacity, so a tail block that is
            // read up to its write index stays in place and keeps taking writes.
            if (memBlock.isDone()) {
                mMemList.removeFirst();
            }
        }
    }

    public int getLength() {return length;}

    /**
     * Fixed-capacity buffer with separate cursors, where 0 <= read <= write <= length.
     */
    private class MemBlock {
        private byte[] buff;
        private int length;

        // write index
        private int write;
        // read index
        private int read;

        MemBlock(int length) {
            this.length = length;
            buff = new byte[this.length];
            write = 0;
            read = 0;
        }

        public boolean isFull() {return (write == this.length); }

        public boolean isDone() {return (read == this.length); }

        /**
         * Copies as much of srcData from offset as fits and returns the count, which the caller
         * uses to advance its offset.
         */
        public int addData(byte[] srcData, int offset) {
            int copyoutLen = srcData.length - offset;
            int memRemainLen = this.length - write;
            if (copyoutLen > memRemainLen)
                copyoutLen = memRemainLen;

            System.arraycopy(srcData, offset, this.buff, write, copyoutLen);
            write += copyoutLen;
            return copyoutLen;
        }

        /**
         * Copies up to len unread bytes starting at the read cursor, without moving it.
         */
        public int peekData(byte[] targetBuff, int destPos, int len) {
            int canReadLen = write - read;
            int copyLen = len;
            if (len > canReadLen) { copyLen = canReadLen; }

            System.arraycopy(this.buff, read, targetBuff, destPos, copyLen);
            // The data is only copied and stays in the block until readData is called

            return copyLen;
        }

        public int getSize() {
            return (write - read);
        }

        /**
         * Advances the read cursor by up to len and returns how far it moved.
         */
        public int readData(int len) {
            int canReadLen = write - read;
            int copyLen = len;
            if (len > canReadLen) { copyLen = canReadLen; }
            read += copyLen;

            return copyLen;
        }
    }
}

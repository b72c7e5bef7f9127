/*
 * Streams one or two firmware images from an ImageProvider to the device as framed write commands,
 * through the sender proxy inherited from BinSender. sendImg first reads an 84-byte table at the
 * start of the stream to get each image's offset and length. For each image it then opens a fresh
 * stream, skips to the offset, sends a 256-byte header frame and sends the rest in packet pairs.
 * imageSent and imageTotalLength are shared across the images, so the progress listener sees one
 * running total. Any rejected reply, read error or end of stream stops the run and returns false.
 */
package com.welrorel.vcilink.vcimanager.install.plugin;

import com.welrorel.vcilink.vcimanager.ProgressListener;
import com.welrorel.vcilink.vcimanager.VciLog;
import com.welrorel.vcilink.vcimanager.install.BinSender;
import com.welrorel.vcilink.vcimanager.install.ImageProvider;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 升级包发送器
 */
public class PluginImgSender extends BinSender {

    /**
     * 升级包的头大小
     */
    private static final int HEADER_LENGTH = 256;

    /**
     * 第一分包的最大值
     */
    private static final int PKG_1_MAX_SIZE = 2048;
    /**
     * 第二分包的最大值
     */
    private static final int PKG_2_MAX_SIZE = 2050;
    /**
     * 升级包数量的位置
     */
    private static final int IMAGE_COUNT_IND_INDEX = 32;
    /**
     * 第一个升级包偏移的开始位置
     */
    private static final int IMAGE_1_OFFSET_INDEX = 52;
    /**
     * 第一个升级包大小的开始位置
     */
    private static final int IMAGE_1_LENGTH_INDEX = 56;
    /**
     * 第二个升级包偏移的开始位置
     */
    private static final int IMAGE_2_OFFSET_INDEX = 76;
    /**
     * 第二个升级包大小的开始位置
     */
    private static final int IMAGE_2_LENGTH_INDEX = 80;
    /**
     * 升级包开始的位置
     */
    private static final int PKG_DATA_INDEX = 11;
    /**
     * 升级包信息头大小
     */
    private static final int IMAGE_INFO_LEN = 84;
    /**
     * 升级包大小描述长度
     */
    private static final int IMAGE_LENGTH_LEN = 4;
    /**
     * 升级包偏移描述长度
     */
    private static final int IMAGE_OFFSET_LEN = 4;
    /**
     * 升级包命令头的固定长度
     */
    private static final int HEADER_PKG_FIX_LEN = 12;
    /**
     * 升级包头交换数据块的长度
     */
    private static final int HEADER_INVERT_LENGTH = 16;
    /**
     * 升级包的提供者
     */
    private final ImageProvider imageProvider;
    /**
     * 已经发送升级包的长度
     */
    private long imageSent;
    /**
     * 所有升级包的长度
     */
    private long imageTotalLength;
    /**
     * 进度的回掉
     */
    private final ProgressListener progressListener;

    public PluginImgSender(ImgSenderProxy senderProxy,
                                 ImageProvider imageProvider,
                                 ProgressListener progressListener) {
        super(senderProxy);
        this.imageProvider = imageProvider;
        this.progressListener = progressListener;
    }

    /**
     * 发送文件内容
     *
     * @return 是否发送成功
     */
    public boolean sendImg() {
        // Both counters are reset here because collectImageInfo refills imageTotalLength and
        // sendImageBlock adds to imageSent; a second call would otherwise report progress past the
        // total.
        imageSent = 0;
        imageTotalLength = 0;
        List<ImageInfo> imageInfoList = collectImageInfo();
        senderProxy.log("imageInfoList = " + imageInfoList);
        if (imageInfoList == null || imageInfoList.isEmpty()) {
            return false;
        }
        // Images go out in table order, and the first failure returns false without trying the
        // next image.
        for (ImageInfo imageInfo : imageInfoList) {
            if(!sendImageBlock(imageInfo)) {
                return false;
            }
        }
        return true;
    }

    private List<ImageInfo> collectImageInfo() {
        InputStream inputStream = null;
        try {
            inputStream = imageProvider.createInputStream();
            byte[] imageInfoByte = new byte[IMAGE_INFO_LEN];
            // A single read call must deliver all 84 bytes; a shorter read returns null, which
            // makes sendImg fail.
            if (inputStream.read(imageInfoByte) < IMAGE_INFO_LEN) {
                return null;
            }
            // The count is a signed byte, so only values 2 to 127 add the second image; 0, 1 and
            // negative values still yield the first image alone.
            byte imageCount = imageInfoByte[IMAGE_COUNT_IND_INDEX];
            List<ImageInfo> imageInfoList = new ArrayList<>(2);
            // Offsets and lengths are little-endian 4-byte fields, and the last one ends at byte
            // 84, the table size; the int result widens into a long with its sign.
            long image1Length = fourByteArrayToInteger(imageInfoByte, IMAGE_1_LENGTH_INDEX);
            imageTotalLength = image1Length;
            imageInfoList.add(new ImageInfo()
                    .setOffset(fourByteArrayToInteger(imageInfoByte, IMAGE_1_OFFSET_INDEX))
                    .setLength(image1Length));
            if (imageCount > 1) {
                long image2Length = fourByteArrayToInteger(imageInfoByte, IMAGE_2_LENGTH_INDEX);
                imageInfoList.add(new ImageInfo()
                        .setOffset(fourByteArrayToInteger(imageInfoByte, IMAGE_2_OFFSET_INDEX))
                        .setLength(image2Length));
                // The total is the sum of the image lengths, and each length also covers its
                // 256-byte header, since sendImageBlock counts the header toward it.
                imageTotalLength = imageTotalLength + image2Length;
            }
            return imageInfoList;
        } catch (Exception e) {
            senderProxy.log("collectImageInfo error:" + VciLog.parseException(e));
            return null;
        } finally {
            closeIo(inputStream);
        }
    }

    private boolean sendImageBlock(ImageInfo imageInfo) {
        InputStream inputStream = null;
        try {
            // Each image gets its own stream, so the offset skip in sendImageHeader counts from
            // the first byte of the provider's data.
            inputStream = imageProvider.createInputStream();
            //1 下发文件头
            int headerLength = sendImageHeader(inputStream, imageInfo);
            if (headerLength <= 0) {
                return false;
            }
            //2 下发分包
            imageSent = imageSent + headerLength;
            ProgressListener progressListener = this.progressListener;
            if(progressListener != null){
                progressListener.onProgress(imageSent, imageTotalLength);
            }

            // alreadySend counts this image's bytes including the header, so an image of 256 bytes
            // or less sends only the header. Example for length 5000: header 256, then one call
            // sends 2048 + 2050 (4354 so far), then a last single packet of 646 reaches 5000.
            long alreadySend = headerLength;
            while (alreadySend < imageInfo.getLength()) {
                int sendLen = sendImagePkg(inputStream, imageInfo, alreadySend);
                if (sendLen <= 0) {
                    return false;
                }
                imageSent = imageSent + sendLen;
                alreadySend = alreadySend + sendLen;
                if(progressListener != null){
                    progressListener.onProgress(imageSent, imageTotalLength);
                }
            }
            return true;
        } catch (Exception e) {
            senderProxy.log("sendImageBlock error:" + VciLog.parseException(e));
            return false;
        } finally {
            closeIo(inputStream);
        }
    }

    /**
     * Takes the 256 bytes at the image offset as the frame payload, swaps its first two 16-byte
     * blocks and waits up to 5000 for the reply. It returns 256 on an accepted reply and 0
     * otherwise, so the caller can add the result straight into its byte counts.
     */
    private int sendImageHeader(InputStream inputStream, ImageInfo imageInfo) throws Exception {
        byte[] bytes = createBaseCmd(HEADER_LENGTH);
        // The whole offset is skipped; reaching the end of the stream first fails the block.
        long skip = imageInfo.getOffset();
        skipFully(inputStream, skip);
        senderProxy.log("skip = " + skip);
        readFully(inputStream, bytes, PKG_DATA_INDEX, HEADER_LENGTH);
        //升级包头部的前两个16字节数据块需要交换位置
        byte[] firstInvertBuf = new byte[HEADER_INVERT_LENGTH];
        System.arraycopy(bytes, PKG_DATA_INDEX, firstInvertBuf, 0 , firstInvertBuf.length);
        System.arraycopy(bytes, PKG_DATA_INDEX + HEADER_INVERT_LENGTH, bytes, PKG_DATA_INDEX , firstInvertBuf.length);
        System.arraycopy(firstInvertBuf, 0, bytes, PKG_DATA_INDEX + HEADER_INVERT_LENGTH, firstInvertBuf.length);
        computerCS(bytes);
        byte[] buf = senderProxy.sendRecvFrame(bytes, 5000);
        // The reply is accepted only when checkBuf passes for 48, the same value as the
        // write-command byte, and -86.
        if (senderProxy.checkBuf(buf, (byte) 48, (byte) -86)) {
            return HEADER_LENGTH;//返回发送成功的字节数
        }
        return 0;
    }

    /**
     * Sends at most two packets per call. If the rest fits in one packet of up to 2048 bytes, only
     * that packet goes out and its reply is checked. Otherwise a 2048-byte packet is sent with
     * timeout 0 and its reply is not checked. A second packet of up to 2050 bytes follows, and
     * only its reply decides the result: the payload bytes sent, or 0.
     */
    private int sendImagePkg(InputStream inputStream, ImageInfo imageInfo, long alreadySend) throws Exception {
        int pkgSize = (int) Math.min(imageInfo.getLength() - alreadySend, PKG_1_MAX_SIZE);
        byte[] bytes = createPkgCmd(inputStream, pkgSize);
        if (alreadySend + pkgSize >= imageInfo.getLength()) {
            //最后一个分包，需要等待响应结果
            byte[] buf = senderProxy.sendRecvFrame(bytes, 5000);
            if (senderProxy.checkBuf(buf, (byte) 48, (byte) -86)) {
                return pkgSize;
            }
            return 0;
        } else {
            senderProxy.sendRecvFrame(bytes, 0);
            // pkgSize1 is at least 1 here, because this branch runs only when bytes remain after
            // the first packet.
            int pkgSize1 = (int) Math.min(imageInfo.getLength() - alreadySend - pkgSize, PKG_2_MAX_SIZE);
            byte[] bytes1 = createPkgCmd(inputStream, pkgSize1);
            byte[] buf = senderProxy.sendRecvFrame(bytes1, 5000);
            if (senderProxy.checkBuf(buf, (byte) 48, (byte) -86)) {
                return pkgSize + pkgSize1;
            }
            return 0;
        }
    }
    /**
     * The payload is read from the stream straight into the frame, after the 11 leading bytes. A
     * short stream throws EOFException, which sendImageBlock turns into false.
     */
    private byte[] createPkgCmd(InputStream inputStream, int pkgSize) throws Exception {
        byte[] bytes= createBaseCmd(pkgSize);
        readFully(inputStream, bytes, PKG_DATA_INDEX, pkgSize);
        computerCS(bytes);
        return bytes;
    }

    /**
     * Loops because read may return fewer bytes than asked; a negative count means end of stream.
     */
    private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    /**
     * skip may return 0 without being at the end; reading one byte tells the two cases apart and
     * also advances by that byte.
     */
    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                s = 1;
            }
            n -= s;
        }
    }

    /**
     * Frame layout: two fixed lead bytes, a big-endian 16-bit length of everything after byte 4,
     * command byte and fixed bytes 4-7, byte 8 set to -1, the payload size in bytes 9-10 with 0x10
     * ORed into the high byte, the payload from byte 11, and one trailing byte not set here.
     * Example pkgSize 2048: len 2060, bytes 2-3 hold 2055 (0x08, 0x07), byte 9 is 0x18 and byte 10
     * is 0x00.
     */
    private byte[] createBaseCmd(int pkgSize) {
        int len = pkgSize + HEADER_PKG_FIX_LEN;
        byte[] bytes = new byte[len];
        bytes[0] = (byte) -91;
        bytes[1] = (byte) -91;
        //后面长度字段
        int lenTmp = len - 5;
        bytes[2] = (byte) ((lenTmp & 0xff00) >>> 8);
        bytes[3] = (byte) (lenTmp & 0xff);
        bytes[4] = 48;//写命令
        bytes[5] = 0;//都是0
        bytes[6] = 0;
        bytes[7] = 7;

        bytes[8] = (byte) -1;//帧标记
        bytes[9] = (byte) (((len - HEADER_PKG_FIX_LEN) & 0xff00) >>> 8 | 0b00010000);//RAM写
        bytes[10] = (byte) ((len - HEADER_PKG_FIX_LEN) & 0xff);
        return bytes;
    }

    /**
     * Returns 0 when fewer than four bytes remain after offset. Example: bytes 00 10 00 00 give
     * 0x1000 = 4096.
     */
    private static int fourByteArrayToInteger(byte[] input, int offset) {
        if (input.length - offset < 4) {
            return 0;
        }
        int result = input[0 + offset] & 0xff;
        result |= ((input[1 + offset] & 0xff) << 8);
        result |= ((input[2 + offset] & 0xff) << 16);
        result |= ((input[3 + offset] & 0xff) << 24);
        return result;
    }
}

package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.LinkManager;
import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VciOperator;
import com.welrorel.vcilink.vcimanager.install.plugin.ImgSenderProxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * VCI 固件安装：把固件按块用写命令发给VCI，每块等待 30 AA 应答；结束后重新初始化读新版本。
 * 写帧：A5 A5 LH LL 30 偏移(4字节，大端) 数据 CS
 * 结果：0 成功，-1 没有固件文件，-2 写失败，-3 取消
 */
public class VciFwInstaller extends Thread {
    private static final int BLOCK = 1024;

    private final VciInfo vciInfo;
    private final String newVersion;
    private final ImageProvider imageProvider;
    private final boolean restore;
    private final Sender sender = new Sender();
    private volatile boolean canceled;

    public VciFwInstaller(VciInfo vciInfo, String newVersion, String binFile, String asset) {
        this.vciInfo = vciInfo;
        this.newVersion = newVersion;
        this.imageProvider = new ImageProvider(binFile, asset);
        this.restore = binFile == null;
    }

    public VciInfo getTargetVciInfo() {
        return vciInfo;
    }

    /**
     * 安装过程中不断开重连，所以没有等待中的重连
     */
    public boolean releasePduInstallWait(int linkMode) {
        return false;
    }

    public boolean usbLinkAccept() {
        return false;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        int err = sender.send();
        if (canceled) return;
        LinkManager.get().handleMainMsg(LinkManager.MSG_FW_INSTALL_END, err,
                new VciProgress(vciInfo, null, newVersion, restore, 0, 0));
        if (err == 0) LinkManager.get().requestInit();
    }

    private class Sender extends BinSender {
        Sender() {
            super(new ImgSenderProxy("VciFwInstaller"));
        }

        int send() {
            byte[] image;
            InputStream in = null;
            try {
                in = imageProvider.createInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[BLOCK];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                image = out.toByteArray();
            } catch (Exception e) {
                senderProxy.log("no image: " + e.getMessage());
                return -1;
            } finally {
                closeIo(in);
            }
            if (image.length == 0) return -1;
            for (int off = 0; off < image.length; off += BLOCK) {
                if (canceled) return -3;
                int len = Math.min(BLOCK, image.length - off);
                byte[] frame = new byte[len + 10];
                int dataLen = len + 5;
                frame[0] = (byte) 0xA5;
                frame[1] = (byte) 0xA5;
                frame[2] = (byte) (dataLen >> 8);
                frame[3] = (byte) dataLen;
                frame[4] = VciOperator.CMD_WRITE;
                for (int i = 0; i < 4; i++) frame[5 + i] = (byte) (off >> (24 - 8 * i));
                System.arraycopy(image, off, frame, 9, len);
                computerCS(frame);
                if (!senderProxy.checkBuf(senderProxy.sendRecvFrame(frame, 5000), VciOperator.CMD_WRITE, VciOperator.ACK_OK))
                    return -2;
                LinkManager.get().handleMainMsg(LinkManager.MSG_FW_INSTALL_PROGRESS,
                        new VciProgress(vciInfo, null, newVersion, restore, off + len, image.length));
            }
            return 0;
        }
    }
}

/*
 * Sends VCI firmware on its own thread through PluginImgSender. It posts MSG_FW_INSTALL_PROGRESS
 * per callback and MSG_FW_INSTALL_END with 0 or -14. After success it calls requestInit, so that
 * LinkManager reinitializes and reads the new version. cancel suppresses the later messages and
 * the reinit but does not stop the send. releasePduInstallWait and usbLinkAccept both always
 * return false.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.LinkManager;
import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.install.plugin.ImgSenderProxy;
import com.welrorel.vcilink.vcimanager.install.plugin.PluginImgSender;

/**
 * VCI 固件安装：由 PluginImgSender 把固件镜像按包发给VCI（写命令 30，应答 30 AA）；结束后重新初始化读新版本。
 * 结果：0 成功，-14 发送失败
 */
public class VciFwInstaller extends Thread {
    private final VciInfo vciInfo;
    private final String newVersion;
    private final ImageProvider imageProvider;
    private final boolean restore;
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
        PluginImgSender sender = new PluginImgSender(new ImgSenderProxy("VciFwInstaller"), imageProvider,
                (current, total) -> {
                    if (!canceled)
                        LinkManager.get().handleMainMsg(LinkManager.MSG_FW_INSTALL_PROGRESS,
                                new VciProgress(vciInfo, null, newVersion, restore, current, total));
                });
        int err = sender.sendImg() ? 0 : -14;
        // Returning here means a canceled install neither reports its result nor triggers
        // reinitialization.
        if (canceled) return;
        LinkManager.get().handleMainMsg(LinkManager.MSG_FW_INSTALL_END, err,
                new VciProgress(vciInfo, null, newVersion, restore, 0, 0));
        // Reinitializing only after success picks up the version the VCI now reports.
        if (err == 0) LinkManager.get().requestInit();
    }
}

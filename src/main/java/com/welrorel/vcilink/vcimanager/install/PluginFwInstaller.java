/*
 * Sends a plugin firmware image on its own thread with PluginImgSender, reading from the file or
 * the asset through ImageProvider. Each progress callback becomes MSG_PLUGIN_INSTALL_PROGRESS. The
 * end is posted as MSG_PLUGIN_INSTALL_END with 0 or -2. It counts as a restore when no file is
 * given. cancel only suppresses messages, and the send keeps running until sendImg returns.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.LinkManager;
import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.install.plugin.ImgSenderProxy;
import com.welrorel.vcilink.vcimanager.install.plugin.PluginImgSender;

/**
 * 插件固件安装，结果：0 成功，-2 发送失败
 */
public class PluginFwInstaller extends Thread {
    private final VciInfo pluginInfo;
    private final String targetVer;
    private final boolean restore;
    private final ImageProvider imageProvider;
    private volatile boolean canceled;

    public PluginFwInstaller(VciInfo pluginInfo, String binFile, String targetVer, String asset) {
        this.pluginInfo = pluginInfo;
        this.targetVer = targetVer;
        this.restore = binFile == null;
        this.imageProvider = new ImageProvider(binFile, asset);
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        PluginImgSender sender = new PluginImgSender(new ImgSenderProxy("PluginFwInstaller"), imageProvider,
                (current, total) -> {
                    if (!canceled)
                        LinkManager.get().handleMainMsg(LinkManager.MSG_PLUGIN_INSTALL_PROGRESS,
                                new VciProgress(null, pluginInfo, targetVer, restore, current, total));
                });
        int err = sender.sendImg() ? 0 : -2;
        if (!canceled)
            LinkManager.get().handleMainMsg(LinkManager.MSG_PLUGIN_INSTALL_END, err,
                    new VciProgress(null, pluginInfo, targetVer, restore, 0, 0));
    }
}

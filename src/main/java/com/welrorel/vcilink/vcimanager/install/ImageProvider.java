/*
 * Opens a firmware image: the downloaded file when its path names an existing regular file,
 * otherwise the named asset, or an IOException when neither exists. Each call opens a new stream
 * that the caller must close.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.LinkManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 固件文件：下载的文件，没有时用应用 assets 里带的文件
 */
public class ImageProvider {
    private final String binFile;
    private final String asset;

    public ImageProvider(String binFile, String asset) {
        this.binFile = binFile;
        this.asset = asset;
    }

    public InputStream createInputStream() throws IOException {
        if (binFile != null && new File(binFile).isFile()) return new FileInputStream(binFile);
        // Reading an asset needs LinkManager's context to be set.
        if (asset != null) return LinkManager.get().getContext().getAssets().open(asset);
        throw new IOException("no image: " + binFile);
    }
}

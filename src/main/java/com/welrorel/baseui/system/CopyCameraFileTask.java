/*
 * Opens the photo for the copy thread, from the temporary camera file or else from the content URI
 * in the result intent.
 */
package com.welrorel.baseui.system;

import android.app.Activity;
import android.content.Intent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拷贝相机拍的照片：相机写在临时文件里，没有临时文件时用相机返回的地址
 */
class CopyCameraFileTask extends CopySystemFileTask {
    CopyCameraFileTask(Activity activity, Intent data, String tempFilePath, String targetPath, ResultListener listener) {
        super(activity, data, tempFilePath, targetPath, listener);
    }

    @Override
    protected InputStream openSource() throws IOException {
        // A set tempFilePath wins even when the intent has a URI. A missing file throws
        // FileNotFoundException, which run() catches and reports as a failure.
        if (tempFilePath != null) return new FileInputStream(tempFilePath);
        if (data != null && data.getData() != null)
            return activity.getContentResolver().openInputStream(data.getData());
        return null;
    }
}

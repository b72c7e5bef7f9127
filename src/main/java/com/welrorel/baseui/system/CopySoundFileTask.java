/*
 * Opens the recording through the content URI in the result intent; tempFilePath is not consulted.
 */
package com.welrorel.baseui.system;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

/**
 * 拷贝录音机返回的录音
 */
class CopySoundFileTask extends CopySystemFileTask {
    CopySoundFileTask(Activity activity, Intent data, String tempFilePath, String targetPath, ResultListener listener) {
        super(activity, data, tempFilePath, targetPath, listener);
    }

    @Override
    protected InputStream openSource() throws IOException {
        // With no intent or URI, run() reports failure without writing a file.
        if (data == null || data.getData() == null) return null;
        return activity.getContentResolver().openInputStream(data.getData());
    }
}

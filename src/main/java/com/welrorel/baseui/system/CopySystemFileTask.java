/*
 * Copies the stream that a subclass opens in openSource to targetPath on its own thread, then
 * posts the outcome on the activity's UI thread. Success requires a source, a target and a
 * finished copy. An IOException is printed and reported as a failure, and the listener receives
 * targetPath either way.
 */
package com.welrorel.baseui.system;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把系统应用（相机、录音机）产生的文件拷贝到目标地址，结果在主线程回调
 */
public abstract class CopySystemFileTask extends Thread {
    public interface ResultListener {
        void onCopyDone(boolean isSuccess, String targetPath);
    }

    protected final Activity activity;
    protected final Intent data;
    protected final String tempFilePath;
    protected final String targetPath;
    private final ResultListener listener;

    protected CopySystemFileTask(Activity activity, Intent data, String tempFilePath, String targetPath,
                                 ResultListener listener) {
        this.activity = activity;
        this.data = data;
        this.tempFilePath = tempFilePath;
        this.targetPath = targetPath;
        this.listener = listener;
    }

    /**
     * 源文件，没有时为 null
     */
    protected abstract InputStream openSource() throws IOException;

    @Override
    public void run() {
        boolean ok = false;
        // try-with-resources accepts a null resource and skips closing it, so openSource may
        // return null.
        try (InputStream in = openSource()) {
            if (in != null && targetPath != null) {
                File target = new File(targetPath);
                File dir = target.getParentFile();
                // The result of mkdirs is ignored. If the folder is still missing,
                // FileOutputStream throws FileNotFoundException and the copy fails.
                if (dir != null) dir.mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                // Reached only after the output has been written and closed without an error.
                ok = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A lambda captures only effectively final variables, hence this copy of ok.
        final boolean result = ok;
        activity.runOnUiThread(() -> listener.onCopyDone(result, targetPath));
    }
}

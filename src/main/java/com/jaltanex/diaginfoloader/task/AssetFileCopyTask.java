/*
 * Copies one file from the app's assets to a target path on a cancelable thread and reports start,
 * per-chunk progress and the result to an optional listener. Each listener callback runs on the
 * copying thread, and the end callback is not sent if the copy was canceled.
 */
package com.jaltanex.diaginfoloader.task;

import android.content.Context;

import com.jaltanex.lib.utils.thread.CancelableThread;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileCopyTask extends CancelableThread {

    private final File target;
    private final String asset;
    private final TaskListener listener;
    private final Context context;

    public AssetFileCopyTask(Context context, String assetName, File target, TaskListener listener) {
        this.context = context;
        this.asset = assetName;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void run() {
        onTaskStart();
        boolean success = false;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(asset);
            File parent = target.getParentFile();
            // The parent directory must already exist or be created, and any existing target is
            // deleted and recreated empty; if any of these steps fails, nothing is written,
            // success stays false and onCopyEnd still reports failure.
            if (((parent.exists() && parent.isDirectory()) || parent.mkdirs())
                    && ((!target.exists() || target.delete()) && target.createNewFile())) {
                os = new FileOutputStream(target);
                byte[] buffer = new byte[4096];
                // available() only estimates the bytes readable without blocking, so total is not
                // guaranteed to be the full asset size.
                long total = is.available();
                long progress = 0L;
                int sz;
                // Cancellation is checked before every read, so a cancel stops the copy after at
                // most one more 4096-byte chunk.
                while (!isCanceled() && (sz = is.read(buffer)) > 0) {
                    os.write(buffer, 0, sz);
                    os.flush();
                    progress += sz;
                    onTaskProgress(progress, total);
                }
                success = true;
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset name, leaves success false.
            e.printStackTrace();
        } finally {
            closeIO(os);
            closeIO(is);
        }
        // A canceled task sends no end callback, so the listener sees only the start and the
        // progress calls.
        if (!isCanceled()) {
            onTaskEnd(success);
        }
    }


    private void onTaskStart() {
        if (listener != null) {
            listener.onCopyStart(target);
        }
    }

    private void onTaskProgress(long progress, long total) {
        if (listener != null) {
            listener.onCopyProgress(target, progress, total);
        }
    }

    private void onTaskEnd(boolean result) {
        if (listener != null) {
            listener.onCopyEnd(target, result);
        }
    }

    /**
     * Ignores null and prints close errors instead of throwing, so the finally block always tries
     * to close both streams.
     */
    public static void closeIO(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface TaskListener {
        void onCopyStart(File target);

        void onCopyProgress(File target, long progress, long total);

        void onCopyEnd(File target, boolean success);
    }
}

/*
 * Copies one bundled Android asset to a file on disk in 4 KiB chunks and stops early when the
 * supplied Cancelable reports cancellation. run opens the asset, then prepares the destination by
 * creating its parent directory, deleting any old file and creating an empty one, and streams
 * bytes only if all three steps succeed. It returns true only when preparation and the copy both
 * finish without an exception or cancellation, and it closes both streams in every case.
 */
package com.jaltanex.battery_test.service;

import android.content.Context;

import com.welrorel.osal.process.Cancelable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetPkgCopyTask {
    private final Context context;
    private final String asset;
    private final File target;
    private final Cancelable cancelable;

    public AssetPkgCopyTask(Context context, String asset, File target, Cancelable cancelable) {
        this.context = context;
        this.asset = asset;
        this.target = target;
        this.cancelable = cancelable;
    }

    public boolean run() {
        boolean ret;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(asset);
            ret = false;
            // do/while(false) lets each failed preparation step break out with ret still false,
            // which skips the copy.
            do {
                File parent = target.getParentFile();
                boolean parentReady = (parent.exists() && parent.isDirectory()) || parent.mkdirs();
                if (!parentReady) {
                    break;
                }

                // An existing file is deleted first so the new copy never mixes with old content.
                boolean targetReady = !target.exists() || target.delete();
                if (!targetReady) {
                    break;
                }

                boolean targetCreated = target.createNewFile();
                if (!targetCreated) {
                    break;
                }
                ret = true;
            } while (false);

            if (ret) {
                outputStream = new FileOutputStream(target);
                byte[] bytes = new byte[1024 * 4];
                int readSize;
                inputStream.available();
                // Cancellation is checked before every read, so a cancel takes effect within one
                // chunk; a read returning -1 at the end of the asset ends the loop.
                while (!cancelable.isCanceled() && (readSize = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, readSize);
                    outputStream.flush();
                }
                // A cancel that arrives after the last chunk still makes the result false, even
                // though the file may already be fully written.
                ret = !cancelable.isCanceled();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            closeIO(outputStream);
            closeIO(inputStream);
        }

        return ret;
    }

    /**
     * Closes the stream when it is non-null and only logs a close failure, so cleanup in finally
     * cannot replace the result.
     */
    public static void closeIO(Closeable io) {
        if (null != io) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

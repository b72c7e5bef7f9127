/*
 * Part of the stand-ins for the xUtils variant's download helpers (FileDownloader,
 * OssCdnDownloader): one HTTP GET of a URL into a file with okhttp, cancellable.
 */
package org.xutils.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

abstract class HttpFileTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    final File dest;
    private volatile Call call;
    volatile boolean canceled;

    HttpFileTask(String url, File dest) {
        this.url = url;
        this.dest = dest;
    }

    abstract void onStart();

    abstract void onProgress(long progress, long total);

    abstract void onEnd(boolean success);

    void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    @Override
    public void run() {
        boolean success = false;
        onStart();
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    File parent = dest.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(dest)) {
                        int n;
                        while (!canceled && (n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            onProgress(done, total);
                        }
                    }
                    success = !canceled;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) dest.delete();
        if (!canceled) onEnd(success);
    }
}

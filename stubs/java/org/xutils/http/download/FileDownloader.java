/*
 * Stand-in for org.xutils.http.download.FileDownloader of the xUtils variant the code was written
 * against (not served; 3.8.5 lacks it): downloads a URL into a file with the app's HTTP client
 * (okhttp). Callbacks run on the downloading thread.
 */
package org.xutils.http.download;

import java.io.File;

public class FileDownloader {

    public interface CallBack {
        void onStart();

        void onProgress(long progress, long total);

        void onSuccess(File result);

        void onError();
    }

    /* sync为true时在当前线程下载，否则在新线程中下载 */
    public static void download(String url, File dest, boolean sync, final CallBack callBack) {
        final HttpFileTask task = new HttpFileTask(url, dest) {
            @Override
            void onStart() {
                callBack.onStart();
            }

            @Override
            void onProgress(long progress, long total) {
                callBack.onProgress(progress, total);
            }

            @Override
            void onEnd(boolean success) {
                if (success) callBack.onSuccess(dest);
                else callBack.onError();
            }
        };
        if (sync) task.run();
        else new Thread(task, "FileDownloader").start();
    }
}

/*
 * Stand-in for org.xutils.http.download.OssCdnDownloader of the xUtils variant the code was written
 * against (not served; 3.8.5 lacks it). The vendor's OSS/CDN is not reachable here: a file key or
 * OSS path is fetched over plain HTTP from a base URL (the code's file host, or the system property
 * "cloud.baseUrl" that points the app's hosts at a server on this machine); a full http(s) URL is
 * fetched as is. Callbacks run on the downloading thread.
 */
package org.xutils.http.download;

import android.content.Context;

import java.io.File;

public class OssCdnDownloader {
    private static final String INTERNAL_BASE = "http://files-cn.example/file/";
    private static final String OVERSEA_BASE = "http://files-intl.example/";

    public interface Listener {
        void onStart();

        void onProgress(long current, long total);

        void onSuccess(File file);

        default void onCancel() {
        }

        void onError();
    }

    private final HttpFileTask task;
    private final Listener listener;

    private OssCdnDownloader(String url, File dest, final Listener listener) {
        this.listener = listener;
        task = new HttpFileTask(url, dest) {
            @Override
            void onStart() {
                listener.onStart();
            }

            @Override
            void onProgress(long progress, long total) {
                listener.onProgress(progress, total);
            }

            @Override
            void onEnd(boolean success) {
                if (success) listener.onSuccess(dest);
                else listener.onError();
            }
        };
        new Thread(task, "OssCdnDownloader").start();
    }

    static String resolve(String ossPath, boolean internal) {
        if (ossPath.startsWith("http://") || ossPath.startsWith("https://")) return ossPath;
        String base = System.getProperty("cloud.baseUrl", internal ? INTERNAL_BASE : OVERSEA_BASE);
        if (!base.endsWith("/")) base += "/";
        return base + (ossPath.startsWith("/") ? ossPath.substring(1) : ossPath);
    }

    public static OssCdnDownloader download(String ossPath, boolean internal, String localPath, Listener listener) {
        return new OssCdnDownloader(resolve(ossPath, internal), new File(localPath), listener);
    }

    /* 按文件key下载（需先OssInitClient.request） */
    public static OssCdnDownloader download(Context context, boolean internal, String fileKey, String localPath, Listener listener) {
        return download(fileKey, internal, localPath, listener);
    }

    public void cancel() {
        task.cancel();
        listener.onCancel();
    }
}

/*
 * Implements the downloader's network calls with xUtils: synchronous XHttp posts for login and
 * metadata, and FileDownloader for the file. The file download reports through asynchronous
 * callbacks, which a zero-permit semaphore turns into a blocking result. downloadXml waits until
 * onSuccess or onError releases a permit, then returns the flag that onSuccess set.
 */
package com.jaltanex.adiagservice.http;

import android.content.Context;
import android.util.Log;

import com.jaltanex.adiagservice.data.VehicleXmlInfo;

import java.io.File;
import java.util.concurrent.Semaphore;

import org.xutils.http.XHttp;
import org.xutils.http.download.FileDownloader;

public class VehicleXmlDownloaderOld extends VehicleXmlDownloader implements FileDownloader.CallBack {
    /********************* log *********************/
    private static final String TAG = "XML_DLD_OLD";
    private static void log(String info) {
        Log.e(TAG, info);
    }

    /********************* object *********************/
    private final Semaphore semaphore = new Semaphore(0);
    /**
     * Written on the callback thread and read after acquire; the semaphore's release/acquire
     * pairing makes the write visible to the waiting thread.
     */
    private boolean downloadSuccess = false;

    protected VehicleXmlDownloaderOld(Context context, VehicleXmlInfo vehicleXmlInfo) {
        super(context, vehicleXmlInfo);
    }

    @Override
    protected String loginRequest() throws Exception {
        return XHttp.postSync(loginUrl(), createLoginParam());
    }

    @Override
    protected String getXmlInfoRequest(String token) throws Exception {
        return XHttp.postSync(xmlInfoUrl(), createXmlInfoParam(), createTokenHeader(token), null);
    }

    @Override
    protected boolean downloadXml(String downloadUrl, String savePath) {
        // Reset before each download so that an earlier success is not reported again.
        downloadSuccess = false;
        FileDownloader.download(downloadUrl, new File(savePath), false, this);
        // block until the download callback fires
        awaitDownload();
        return downloadSuccess;
    }

    public void onStart() {}

    public void onProgress(long progress, long total) {}

    public void onSuccess(File result) {
        downloadSuccess = true;
        releaseDownload();
    }

    public void onError() {
        releaseDownload();
    }

    private void awaitDownload() {
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // After an interrupt, it still waits for the callback, then restores the interrupt
            // flag for the caller.
            semaphore.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }
    }

    private void releaseDownload() {
        semaphore.release();
    }
}

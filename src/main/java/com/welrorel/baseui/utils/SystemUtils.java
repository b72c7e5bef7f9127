/*
 * Helpers for taking a camera photo across Android versions: an SDK check against R, creation of a
 * timestamped file in the app's external pictures directory, and a camera launch whose output is a
 * FileProvider content URI.
 */
package com.welrorel.baseui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Android11以后访问公用目录需要对文件共享提供支持,有更框的隐私相关限制
 */
public class SystemUtils {

    public static final int ANDROID_SDK_R = 30;

    public static boolean verLessR() {
        // Uses the literal 30, the same value as ANDROID_SDK_R, so verHigherR is true on R and
        // later.
        return Build.VERSION.SDK_INT < 30;
    }

    public static boolean verHigherR() {
        return !verLessR();
    }

    /**
     * 将图片文件保存到app私有目录
     */
    public static File createPrivatePictureFile(Context context, String category) {
        File path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), category);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // Names have one-second resolution, so two calls in the same second and the same category
        // get the same name. A false result from FileUtils.createFile, or any exception, makes
        // this method return null.
        String name = sdf.format(new Date(System.currentTimeMillis())) +".png";
        File file = null;
        try{
            file = new File(path, name);
            if (!FileUtils.createFile(file)) return null;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }

        // null is returned if the file could not be created.
        return file;
    }


    /**
     * 	Android11之前，打开照相机，将照相结果放在指定路径
     *  android11之后系统统一做存储隐私相关的处理呢,建议保存的文件为完成拍摄后,将文件复制至具体路径
     * @param fileProviderName 文件共享(FileProvider)的authority
     */
    public static void takePicViaCamera(Activity activity, int rc, String filePath, String fileProviderName){
        takePicViaCamera(activity, rc, new File(filePath), fileProviderName);
    }

    public static void takePicViaCamera(Activity activity, int rc, File picFile, String fileProviderName){
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a content URI from the given authority rather than a file path; on R and
        // later the write grant flag is added as well.
        i.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, fileProviderName, picFile));
        if (verHigherR()) {
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(i, rc);
    }

    //获取文件的uri
    public static Uri getUriForFile(Context context, String authority, File file) {
        // A null context or file throws NullPointerException before FileProvider is called; the
        // application context is what gets passed on.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        return FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
    }
}

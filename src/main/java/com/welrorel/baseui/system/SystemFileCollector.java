/*
 * Activity that gets one file from a system app (a camera photo, a sound recording or a picked
 * gallery image) and returns its path to the activity that launched it. The static starters put an
 * action code and a target path into the intent. onCreate runs the action once, and
 * onActivityResult routes the system app's answer to a per-action finisher. Camera and recorder
 * files are copied by tasks that report back through onCopyDone, and sendResult sets the result
 * and finishes. targetPath and tempFilePath survive recreation through the saved state.
 */
package com.welrorel.baseui.system;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.welrorel.baseui.R;
import com.welrorel.baseui.utils.SystemUtils;

import java.io.File;

public abstract class SystemFileCollector extends PermissionRequestActivity implements
        CopySystemFileTask.ResultListener {

    private static final String TARGET_PATH = "target_path";
    private static final String ACTION_TYPE = "action_type";
    private static final String TAG = "SystemFileCollector";
    private static final String TEMP_FILE_PATH = "temp_file_path";

    /**
     * 保存拍摄照片文件的真实地址
     */
    private String targetPath;

    /**
     * 保存临时文件的地址，从系统相机或录音机拍摄时，系统程序会先把文件保存到自己目录的文件路径
     * 然后再将文件复制到真实的目标地址，保存了系统程序生成的临时文件路径
     */
    private String tempFilePath;

    /**
     * @param context  上下文
     * @param requestCode 请求码
     * @param filePath 图片文件保存地址
     */
    public static <T extends SystemFileCollector> boolean takePicture(Object context,
                                                                      Class<T> clazz, String filePath, int requestCode) {
        // 10001 serves as the action type, the camera permission request code and the camera
        // activity request code, so the switches below must keep the same values.
        return start(context, clazz, 10001, filePath, requestCode);
    }

    /**
     * @param context  上下文
     * @param requestCode 请求码
     * @param filePath 录音文件保存地址
     */
    public static <T extends SystemFileCollector> boolean recordSound(Object context,
                                                                      Class<T> clazz, String filePath, int requestCode) {
        return start(context, clazz, 10002, filePath, requestCode);
    }

    /**
     * @param context  上下文
     * @param requestCode 请求码
     * @param filePath 选择的地址
     */
    public static <T extends SystemFileCollector> boolean selectPicture(Object context,
                                                                        Class<T> clazz, String filePath, int requestCode) {
        return start(context, clazz, 10003, filePath, requestCode);
    }

    /**
     * Accepts an Activity or an androidx Fragment; any other object returns false without
     * launching. For a Fragment the launch goes through its activity, so the result arrives at the
     * activity's onActivityResult, where getFilePath or getFile read the path.
     */
    protected static <T extends SystemFileCollector> boolean start(Object context, Class<T> clazz,
                                                                   int type, String filePath, int requestCode) {
        Activity contextActivity;
        if (context instanceof Activity) {
            contextActivity = (Activity) context;
        } else if (context instanceof Fragment) {
            contextActivity = ((Fragment) context).getActivity();
        } else {
            return false;
        }
        Intent intent = new Intent(contextActivity, clazz);
        intent.putExtra(ACTION_TYPE, type);
        intent.putExtra(TARGET_PATH, filePath);
        contextActivity.startActivityForResult(intent, requestCode);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.transparent_activity);
        // On recreation only the paths are restored and the action is not started again, because
        // the system app's answer is still expected in onActivityResult.
        if (savedInstanceState != null) {
            targetPath = savedInstanceState.getString(TARGET_PATH);
            tempFilePath = savedInstanceState.getString(TEMP_FILE_PATH);
        } else {
            startAction();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TARGET_PATH, targetPath);
        outState.putString(TEMP_FILE_PATH, tempFilePath);
    }

    private void startAction() {
        Intent intent = getIntent();
        targetPath = intent.getStringExtra(TARGET_PATH);
        // A missing or unknown type reads as the default 0 and ends at once with a cancelled
        // result.
        int actionType = intent.getIntExtra(ACTION_TYPE, 0);
        switch (actionType) {
            case 10001:
                // Only the camera needs a runtime permission here; the picture is taken in
                // permissionSuccess once the permission is granted or already held.
                requestCameraPermission();
                break;
            case 10002:
                takeSoundRecord();
                break;
            case 10003:
                selectPicture();
                break;
            default:
                sendFailedResult();
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // The code is the one passed in requestCameraPermission, so 10001 here means the camera
        // may be opened.
        switch (requestCode) {
            case 10001:
                takePicture();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            //用户取消拍照、录音等操作返回的结果
            sendFailedResult();
            return;
        }

        // The codes match those the launch methods pass to startActivityForResult; permission
        // answers go to onRequestPermissionsResult instead, not here.
        switch (requestCode) {
            case 10001:
                takePictureDone(data);
                break;
            case 10002:
                takeSoundRecordDone(data);
                break;
            case 10003:
                selectPictureDone(data);
                break;

        }
    }

    //判断是否有权限，若没有权限执行请求操作
    private void requestCameraPermission() {
        requestPermission(10001, Manifest.permission.CAMERA);
    }

    //打开系统相机
    private void takePicture() {
        if (SystemUtils.verHigherR()) {
            // Android R以及以上版本文件存储方式不一样,需要自行处理
            // SystemUtils中的默认实现方式是将文件保存到app自己的私有目录
            File temp = SystemUtils.createPrivatePictureFile(this, "camera");
            // If the private file cannot be created, the activity ends with a cancelled result
            // instead of launching the camera.
            if (temp == null) {
                sendFailedResult();
                return;
            }
            tempFilePath = temp.getAbsolutePath();
        } else {
            // Before R the camera writes directly to targetPath, so the source and target of the
            // later copy are the same file.
            tempFilePath = targetPath;
        }
        SystemUtils.takePicViaCamera(this, 10001, tempFilePath, getFileProvider());
    }

    private void takePictureDone(Intent data) {
        if (SystemUtils.verHigherR()) {
            //Android R以及以上版本直接将data设置为null即可
            copyCameraFile(null);
        } else {
            copyCameraFile(data);
        }
    }

    /**
     * 将拍摄的照片从自己应用的临时文件目录拷贝到设定的地址目录下
     */
    private void copyCameraFile(Intent data) {
        // The wait dialog stays up until onCopyDone dismisses it.
        showWaitDialog();
        //这里有耗时操作，使用线程异步处理会好一点
        new CopyCameraFileTask(this, data, tempFilePath, targetPath, this).start();
    }

    //打开系统录音机
    private void takeSoundRecord() {
        // No temp path is known for a recording; the copy task gets the recorder's returned intent
        // and a null source path instead.
        tempFilePath = null;
        startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 10002);
    }

    private void takeSoundRecordDone(Intent data) {
        showWaitDialog();
        //这里有耗时操作，使用线程异步处理会好一点
        new CopySoundFileTask(this, data, null, targetPath, this).start();
    }

    //打开系统相册
    private void selectPicture() {
        // ACTION_PICK with an image MIME type lets the user choose an existing picture.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 10003);
    }

    private void selectPictureDone(Intent data) {
        boolean result = false;
        // The returned content URI is queried for its DATA column to get a file path. On success
        // that path replaces targetPath, so no copy is made and the caller gets the picked file's
        // own path. If the query, column or file check fails, result stays false and sendResult
        // turns it into a cancel.
        Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && index >= 0) {
                    String filePath = cursor.getString(index);
                    if (filePath != null && new File(filePath).exists()) {
                        targetPath = filePath;
                        result = true;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        onCopyDone(result, targetPath);
    }

    private void sendFailedResult() {
        sendResult(false, null);
    }

    private void sendResult(boolean status, String filePath) {
        // Success needs a true status and a non-empty path; for example, a true status with a null
        // path still gives RESULT_CANCELED. The path goes under the same TARGET_PATH key that
        // getFilePath and getFile read.
        if (status && filePath != null && !filePath.isEmpty()) {
            Intent data = new Intent();
            data.putExtra(TARGET_PATH, filePath);
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        // finish closes this activity on both branches so the caller receives the result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void permissionFail(int requestCode) {
        sendResult(false, null);
    }

    @Override
    public void onCopyDone(boolean isSuccess, String targetPath) {
        // Called by the copy tasks through ResultListener and directly by selectPictureDone, so on
        // the gallery path the dismiss runs without an earlier showWaitDialog.
        dismissWaitDialog();
        sendResult(isSuccess, targetPath);
    }

    /**
     * Static helpers for the caller's onActivityResult; both return null for a null intent, and
     * getFile also returns null for an empty path.
     */
    public static String getFilePath(Intent data) {
        if (data != null) {
            return data.getStringExtra(TARGET_PATH);
        }
        return null;
    }

    public static File getFile(Intent data) {
        File file = null;
        if (data != null) {
            String filePath = data.getStringExtra(TARGET_PATH);
            if (filePath != null && !filePath.isEmpty()) {
                file = new File(filePath);
            }
        }
        return file;
    }

    /**
     * Subclasses supply the wait UI and the FileProvider authority used to hand the camera a
     * content URI.
     */
    protected abstract void showWaitDialog();

    protected abstract void dismissWaitDialog();

    protected abstract String getFileProvider();
}

/*
 * FragmentActivity base that drives subclasses through a fixed hook order in onCreate and adds
 * permission and broadcast helpers. After readIntent, a failed checkValid finishes the activity;
 * otherwise it joins WindowMgr, gets an empty receiver list and runs setView, bindView, initData,
 * initView and fillView. Permission results go to permissionSuccess or permissionFail plus a
 * listener removed after one call. Each registerReceiver call adds a non-exported receiver that
 * forwards to onBroadReceive, and onDestroy unregisters them all before release and
 * super.onDestroy.
 */
package com.welrorel.baseui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.collection.SparseArrayCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welrorel.baseui.callback.PermissionListener;
import com.welrorel.baseui.manager.WindowMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * True until the first onResume, and again from the start of each onPause.
     */
    private boolean paused = true;    //app resume or pause，包括后台也会调用
    private List<BaseBroadReceiver> receiverList;

    /**
     * Listeners wait here, keyed by request code, until their result arrives.
     */
    private final SparseArrayCompat<PermissionListener> permissionListenerList = new SparseArrayCompat<>();
    /**
     * Overwritten by each request, so only the latest request's result reaches the hooks and
     * listeners.
     */
    private int REQUEST_CODE_PERMISSION = 0x99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, ahead of every other hook.
        initBeforeCreateSuper();

        super.onCreate(savedInstanceState);

        // Read first so checkValid can judge the intent's data.
        readIntent();
        if (!checkValid()) {
            // finish still leads to onDestroy, where the null receiverList is tolerated.
            finish();
            return;
        }

        WindowMgr.getMgr().addActivity(this);
        receiverList = new ArrayList<>();

        setView();

        bindView();

        initData();

        initView();

        fillView();
    }

    protected void initBeforeCreateSuper() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so code running during the pause already sees true.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Receivers go first so no broadcast reaches a subclass after release has run.
        unregisterReceiver();
        release();
        super.onDestroy();
        WindowMgr.getMgr().rmActivity(this);
    }

    protected abstract int getLayoutId();

    protected void setView() {
        setContentView(getLayoutId());
    }

    protected void bindView() {
    }

    protected void initData() {
    }

    protected boolean checkValid() {
        return true;
    }

    protected void readIntent() {
    }

    protected void release() {

    }

    protected void fillView() {

    }

    protected void initView() {
    }

    protected boolean isPaused() {
        return paused;
    }

    protected void startActivity(Class<?> clsAty, View source) {
        startActivity(new Intent(this, clsAty));
    }

    protected void startActivity(Class<?> clsAty) {
        startActivity(new Intent(this, clsAty));
    }

    protected void startActivity(Intent intent, View source) {
        startActivity(intent);
    }

    public void requestPermission(String[] permissions, int requestCode) {
        REQUEST_CODE_PERMISSION = requestCode;
        // All granted: the success hook and listener run synchronously and no dialog is shown.
        if (checkPermissions(permissions)) {
            permissionSuccess(REQUEST_CODE_PERMISSION);
            callPermissionListener(requestCode, true);
        } else {
            // Granted permissions are requested again only when the system asks for a rationale;
            // otherwise only denied ones go to the request.
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    public boolean checkPermissions(String[] permissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissions = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) !=
                    android.content.pm.PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissions.add(perm);
            }
        }
        return needRequestPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty grantResults array counts as denied.
            if (grantResults.length > 0 && verifyPermissions(grantResults)) {
                permissionSuccess(requestCode);
                callPermissionListener(requestCode, true);
            } else {
                permissionFail(REQUEST_CODE_PERMISSION);
                callPermissionListener(requestCode, false);
                showTipsDialog();
            }
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // Every result must be granted; one denial makes the whole request fail.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showTipsDialog() {
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }

    public void requestPermission(String[] permissions, int requestCode, PermissionListener permissionListener) {
        // Stored before the request, since the granted path calls the listener before this method
        // returns.
        permissionListenerList.put(requestCode, permissionListener);
        requestPermission(permissions, requestCode);
    }

    private void callPermissionListener(int requestCode, boolean result) {
        PermissionListener permissionListener = permissionListenerList.get(requestCode);
        // The entry is removed before the call, so each listener runs at most once.
        permissionListenerList.remove(requestCode);
        if (permissionListener != null) {
            permissionListener.onPermissionResult(requestCode, result);
        }
    }

    protected void onBroadReceive(Intent intent){

    }

    protected void registerReceiver(String... actions) {
        // Null or empty actions register nothing.
        int length = actions != null ? actions.length : 0;
        if (length > 0) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            BaseBroadReceiver broadReceiver = new BaseBroadReceiver();
            // Each call adds a separate receiver. receiverList is created in onCreate only after
            // checkValid passes, so registering from readIntent, checkValid or
            // initBeforeCreateSuper would find it null.
            ContextCompat.registerReceiver(this, broadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverList.add(broadReceiver);
        }
    }

    private void unregisterReceiver(){
        // onCreate may have returned before the list was created
        if (receiverList == null) {
            return;
        }
        for(BaseBroadReceiver broadReceiver : receiverList){
            try {
                // Failures are swallowed per receiver so the loop always reaches clear.
                unregisterReceiver(broadReceiver);
            }catch(Exception ignored){
            }
        }
        receiverList.clear();
    }

    public static String utf8Str(byte[] bytes) {
        try {
            // An exception, such as from a null array, yields an empty string.
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void refreshImageGallery(String filePath) {
        try {
            // If the file cannot be inserted the FileNotFoundException is printed and the scan
            // broadcast is skipped.
            File file = new File(filePath);
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected int getColorEx(@ColorRes int colorId){
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * Inner class, so each received broadcast goes to this activity's onBroadReceive.
     */
    private class BaseBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadReceive(intent);
        }
    }

}

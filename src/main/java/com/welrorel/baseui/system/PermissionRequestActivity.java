/*
 * Base activity that asks for runtime permissions and reports the outcome through two overridable
 * hooks, permissionSuccess and permissionFail. requestPermission records the request code, then
 * either calls permissionSuccess at once or asks the system only for the permissions that still
 * need a prompt. onRequestPermissionsResult compares the answer's code with the recorded one
 * before calling either hook.
 */
package com.welrorel.baseui.system;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionRequestActivity extends FragmentActivity {

    private static final String PERMISSION_REQUEST_CODE = "permission_request_code";
    /**
     * Only one code is tracked at a time; a second requestPermission call before the first answer
     * arrives replaces it, and the first answer is then ignored.
     */
    private int permissionRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A prompt still open when the activity is recreated answers with the saved code.
        if (savedInstanceState != null) {
            permissionRequestCode = savedInstanceState.getInt(PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PERMISSION_REQUEST_CODE, permissionRequestCode);
    }

    /**
     * requestPermission
     *request permissions
     * @param requestCode 请求码
     * @param permissions 权限名称,例如"Manifest.permission.CAMERA"
     */
    public void requestPermission(int requestCode, String... permissions) {
        permissionRequestCode = requestCode;
        // With an empty permissions array the loop finds nothing missing, so success is reported
        // without any prompt.
        if (checkPermissions(permissions)) {
            permissionSuccess(permissionRequestCode);
        } else {
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this,
                    needPermissions.toArray(new String[needPermissions.size()]),
                    permissionRequestCode
            );
        }
    }

    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is kept if it is not granted, or if the system says a rationale should
            // be shown for it.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers carrying any other code fall through without calling either hook.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && verifyPermissions(grantResults)) {
                permissionSuccess(permissionRequestCode);
            } else {
                permissionFail(permissionRequestCode);
            }
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty array passes here; onRequestPermissionsResult treats it as denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empty hooks; subclasses override them to act on the outcome for the given code.
     */
    public void permissionSuccess(int requestCode) {

    }

    public void permissionFail(int requestCode) {

    }
}

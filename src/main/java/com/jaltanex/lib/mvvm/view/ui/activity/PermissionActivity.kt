/*
 * Requests Android runtime permissions for a purpose code from PermissionPurpose, then hands each
 * granted purpose to the current fragment chain or to the activity itself. requestPermission maps
 * the purpose to permissions for the OS level, drops those already granted and may show a
 * rationale dialog before asking the system. onRequestPermissionsResult then either shows the
 * denied permissions or calls onPermissionGrant. For Bluetooth scan and connect purposes, the
 * grant path first checks that Bluetooth, and for scans location, is on, opening system screens
 * through two result launchers whose callbacks resume the same flow. permissionPurpose carries the
 * purpose across these asynchronous steps, and registerActivityResult must run early or the
 * launchers stay null.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.Manifest.permission as Permission
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.tool.IntentHelper
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseParentFragment
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.device.DeviceUtils

open class PermissionActivity : BaseFragmentActivity() {

    companion object {
        /**
         * Request code used by both requestPermissions calls; onRequestPermissionsResult ignores
         * results that carry any other code.
         */
        private const val REQUEST_CODE_PERMISSION = 101
    }

    /**
     * Both launchers stay null until registerActivityResult runs; the ?.launch calls then do
     * nothing.
     */
    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null
    private var locationSettingsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Lazy, so the system service is looked up once on first use; it is null when no
     * BluetoothManager or adapter exists, which isSupportBluetooth reports.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    /**
     * Purpose of the request in flight, kept across dialogs, permission results and launcher
     * callbacks; declining a dialog resets it to NONE.
     */
    @PermissionPurpose
    private var permissionPurpose = PermissionPurpose.NONE

    protected open fun registerActivityResult() {
        // The result code is ignored and the adapter state is read again, so coming back with
        // Bluetooth still off ends the flow with no callback.
        enableBluetoothLauncher = registerForActivityResult(StartActivityForResult()) {
            if (bluetoothAdapter!!.isEnabled) {
                onBluetoothEnabled()
            }
        }

        // As with Bluetooth, only the current location state decides; leaving the settings screen
        // with location off ends the flow silently.
        locationSettingsLauncher = registerForActivityResult(StartActivityForResult()) {
            if (DeviceUtils.isLocationEnabled(this)) {
                onLocationEnabled()
            }
        }
    }

    protected fun isSupportBluetooth(): Boolean {
        return bluetoothAdapter != null
    }

    fun requestPermission(@PermissionPurpose purpose: Int) {
        // Stored first so the asynchronous result, dialog and launcher callbacks know which
        // purpose they belong to.
        permissionPurpose = purpose

        val requestPermissionList = ArrayList<String>()
        // Below Android 6 the list stays empty, so every purpose is treated as granted at once.
        if (BuildVer.greaterOrEqualAndroid6()) {
            when (purpose) {
                PermissionPurpose.CAMERA -> requestPermissionList.add(Permission.CAMERA)
                PermissionPurpose.READ_EXTERNAL_STORAGE, PermissionPurpose.ACCESS_MEDIA_FILE -> {
                    requestPermissionList.add(Permission.READ_EXTERNAL_STORAGE)
                }
                PermissionPurpose.ACCESS_FINE_LOCATION -> {
                    requestPermissionList.add(Permission.ACCESS_FINE_LOCATION)
                }
                // Example: SCAN_NEARBY_BLE_DEVICE on Android 12 asks for fine location,
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT; on Android 11 it asks for fine location
                // only.
                PermissionPurpose.LAUNCH, PermissionPurpose.SCAN_NEARBY_BLE_DEVICE, PermissionPurpose.SCAN_NEARBY_BLUETOOTH_DEVICE, PermissionPurpose.CONNECT_BLUETOOTH_DEVICE -> {
                    requestPermissionList.add(Permission.ACCESS_FINE_LOCATION)
                    if (BuildVer.greaterOrEqualAndroid12()) {
                        requestPermissionList.add(Permission.BLUETOOTH_SCAN)
                        requestPermissionList.add(Permission.BLUETOOTH_CONNECT)
                    }
                }
                PermissionPurpose.WRITE_FILE_TO_PUBLIC_DIR -> {
                    // On Android 10 and above nothing is added, so this purpose goes straight to
                    // onPermissionGrant.
                    if (BuildVer.lessOrEqualAndroid9()) {
                        requestPermissionList.add(Permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            }
        }

        // NONE, and any purpose not matched above, also end here with an immediate grant.
        if (requestPermissionList.isEmpty()) {
            onPermissionGrant(purpose)
            return
        }

        // 过滤已经获取的权限
        val iterator = requestPermissionList.iterator()
        // Removing through the iterator allows the list to shrink while it is being walked.
        while (iterator.hasNext()) {
            val permission = iterator.next()
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                iterator.remove()
            }
        }

        // When every permission is already held, no system dialog appears.
        if (requestPermissionList.isEmpty()) {
            onPermissionGrant(purpose)
            return
        }

        // 筛选需要向用户说明用途的权限
        val explainList = ArrayList<String>()
        // Only permissions the system flags for a rationale go into explainList, but the whole
        // remaining list is requested on either path.
        for (permission in requestPermissionList) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                explainList.add(permission)
            }
        }

        if (explainList.isEmpty()) {
            ActivityCompat.requestPermissions(this, requestPermissionList.toTypedArray(), REQUEST_CODE_PERMISSION)
        } else {
            showRequestPermissionRationale(explainList, requestPermissionList)
        }
    }

    /**
     * The default dialog names only the permissions that need explaining, yet agreeing requests
     * the full permissionList. Declining resets the purpose, and no grant or deny callback
     * follows.
     */
    protected open fun showRequestPermissionRationale(explainList: List<String>, permissionList: List<String>) {
        TopicDialog(this, DialogTopic.ASK)
            .setMessage(getString(
                R.string.prompt_the_purpose_of_permissions,
                getPermissionNames(explainList),
                getPurposeOfPermission()
            ))
            .setNegativeButtonListener(R.string.not_allowed) {
                permissionPurpose = PermissionPurpose.NONE
            }
            .setPositiveButtonListener(R.string.agree) {
                ActivityCompat.requestPermissions(this, permissionList.toTypedArray(), REQUEST_CODE_PERMISSION)
            }
            .show()
    }

    /**
     * Reads the stored purpose rather than a parameter, so it relies on requestPermission having
     * set it; READ_EXTERNAL_STORAGE and LAUNCH fall to the else branch.
     */
    private fun getPurposeOfPermission(): String {
        return when (permissionPurpose) {
            PermissionPurpose.CAMERA -> {
                getString(R.string.camera_permission_usage_description)
            }
            PermissionPurpose.ACCESS_MEDIA_FILE -> {
                getString(R.string.access_media_files_permission_usage_description)
            }
            PermissionPurpose.ACCESS_FINE_LOCATION,
            PermissionPurpose.SCAN_NEARBY_BLE_DEVICE,
            PermissionPurpose.SCAN_NEARBY_BLUETOOTH_DEVICE,
            PermissionPurpose.CONNECT_BLUETOOTH_DEVICE -> {
                getString(R.string.bluetooth_permission_usage_description)
            }
            PermissionPurpose.WRITE_FILE_TO_PUBLIC_DIR -> {
                getString(R.string.write_file_to_public_dir)
            }
            else -> {
                ""
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults is skipped, so neither the grant path nor the deny path runs.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.isNotEmpty()) {
            val deniedList = ArrayList<String>()
            var index = 0
            for (grantResult in grantResults) {
                // permissions and grantResults are parallel arrays that index pairs up; a
                // permission that appears twice is listed only once.
                if (grantResult == PackageManager.PERMISSION_DENIED && !deniedList.contains(permissions[index])) {
                    deniedList.add(permissions[index])
                }
                index++
            }

            if (deniedList.isEmpty()) {
                // Uses the stored purpose, because the system result does not carry it.
                onPermissionGrant(permissionPurpose)
            } else {
                onPermissionDenied(deniedList)
            }
        }
    }

    /**
     * The default dialog lists the denied groups; its positive button opens the app details
     * settings, and nothing in this class reacts when the user comes back from there.
     */
    protected open fun onPermissionDenied(deniedList: List<String>) {
        TopicDialog(this, DialogTopic.ERROR)
            .setMessage(getString(R.string.prompt_permission_denied, getPermissionNames(deniedList)))
            .setNegativeButtonListener {
                permissionPurpose = PermissionPurpose.NONE
            }
            .setPositiveButtonListener {
                startActivity(IntentHelper.getAppDetailsSettings(this))
            }
            .show()
    }

    /**
     * Builds a label from up to four groups in a fixed order: location, nearby devices, camera,
     * then pictures and video, joined by comma_empty. Example: [ACCESS_FINE_LOCATION,
     * BLUETOOTH_SCAN, BLUETOOTH_CONNECT] gives location, comma_empty, nearby_device. It stays
     * empty when no group matches.
     */
    private fun getPermissionNames(permissions: List<String>): String {
        val sb = StringBuilder()
        if (permissions.contains(Permission.ACCESS_COARSE_LOCATION) || permissions.contains(Permission.ACCESS_FINE_LOCATION)) {
            sb.append(getString(R.string.location))
        }
        if (permissions.contains(Permission.BLUETOOTH_SCAN) || permissions.contains(Permission.BLUETOOTH_CONNECT)) {
            if (sb.isNotEmpty()) {
                sb.append(getString(R.string.comma_empty))
            }
            sb.append(getString(R.string.nearby_device))
        }
        if (permissions.contains(Permission.CAMERA)) {
            if (sb.isNotEmpty()) {
                sb.append(getString(R.string.comma_empty))
            }
            sb.append(getString(R.string.camera))
        }
        if (permissions.contains(Permission.READ_EXTERNAL_STORAGE)
            || permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)
            || permissions.contains(Permission.READ_MEDIA_IMAGES)
            || permissions.contains(Permission.READ_MEDIA_AUDIO)
            || permissions.contains(Permission.READ_MEDIA_VISUAL_USER_SELECTED)
        ) {
            if (sb.isNotEmpty()) {
                sb.append(getString(R.string.comma_empty))
            }
            sb.append(getString(R.string.picture_and_video))
        }

        return sb.toString()
    }

    /**
     * Bluetooth purposes must pass the device-state checks before dispatch; every other purpose
     * goes straight to handlePermissionGrant.
     */
    private fun onPermissionGrant(@PermissionPurpose purpose: Int) {
        when (purpose) {
            PermissionPurpose.SCAN_NEARBY_BLE_DEVICE, PermissionPurpose.SCAN_NEARBY_BLUETOOTH_DEVICE -> {
                // A scan needs Bluetooth on first and then location service; each missing state
                // opens a prompt whose callback, onBluetoothEnabled or onLocationEnabled, repeats
                // the remaining check.
                if (bluetoothAdapter!!.isEnabled) {
                    if (DeviceUtils.isLocationEnabled(this)) {
                        allowScanNearbyBLe()
                    } else {
                        promptEnableLocationService()
                    }
                } else {
                    promptEnableBluetooth()
                }
            }
            // Connecting checks only Bluetooth, not location.
            PermissionPurpose.CONNECT_BLUETOOTH_DEVICE -> {
                if (bluetoothAdapter!!.isEnabled) {
                    allowConnectBluetooth()
                } else {
                    promptEnableBluetooth()
                }
            }
            else -> {
                handlePermissionGrant(purpose)
            }
        }
    }

    /**
     * 分发权限申请结果处理事件
     */
    private fun handlePermissionGrant(@PermissionPurpose purpose: Int) {
        // Dispatch order is the current child of a BaseParentFragment, then the current fragment,
        // then the activity; the first handler that returns true stops it.
        val currFragment = this.currFragment
        if (currFragment is BaseParentFragment) {
            val childFragment = (currFragment as BaseParentFragment).currChildFragment
            if (childFragment != null && childFragment.handlePermissionEvent(purpose)) {
                return
            }
        }
        if (currFragment != null && currFragment.handlePermissionEvent(purpose)) {
            return
        }

        handlePermissionEvent(purpose)
    }

    /**
     * 提示打开位置服务
     */
    protected open fun promptEnableLocationService() {
        TopicDialog(this)
            .setMessage(R.string.tips_enable_location_services)
            .setPositiveButtonListener {
                locationSettingsLauncher?.launch(IntentHelper.getLocationSourceSettings())
            }
            .show()
    }

    /**
     * Runs only from the location launcher once location is on; for scan purposes it still needs
     * Bluetooth, and other purposes do nothing.
     */
    protected open fun onLocationEnabled() {
        when (permissionPurpose) {
            PermissionPurpose.SCAN_NEARBY_BLE_DEVICE, PermissionPurpose.SCAN_NEARBY_BLUETOOTH_DEVICE -> {
                if (bluetoothAdapter!!.isEnabled) {
                    allowScanNearbyBLe()
                } else {
                    promptEnableBluetooth()
                }
            }
        }
    }

    /**
     * 提示打开蓝牙
     */
    protected open fun promptEnableBluetooth() {
        // The system's answer arrives in the callback registered in registerActivityResult.
        enableBluetoothLauncher?.launch(IntentHelper.getEnableBluetoothIntent())
    }

    /**
     * Mirrors onLocationEnabled: a scan still needs location service, while a connect goes
     * straight to dispatch.
     */
    protected open fun onBluetoothEnabled() {
        when (permissionPurpose) {
            PermissionPurpose.SCAN_NEARBY_BLE_DEVICE, PermissionPurpose.SCAN_NEARBY_BLUETOOTH_DEVICE -> {
                if (DeviceUtils.isLocationEnabled(this)) {
                    allowScanNearbyBLe()
                } else {
                    promptEnableLocationService()
                }
            }
            PermissionPurpose.CONNECT_BLUETOOTH_DEVICE -> {
                allowConnectBluetooth()
            }
        }
    }

    /**
     * 分发扫描附近蓝牙事件
     */
    private fun allowScanNearbyBLe() {
        // Same order as handlePermissionGrant but one level deeper: grandchild, child, current
        // fragment, then the activity's scanNearbyBLeDevice.
        val currFragment = this.currFragment
        if (currFragment is BaseParentFragment) {
            val childFragment = (currFragment as BaseParentFragment).currChildFragment
            if (childFragment is BaseParentFragment) {
                val grandChildFragment = (childFragment as BaseParentFragment).currChildFragment
                if (grandChildFragment != null && grandChildFragment.scanNearbyBLeDevice()) {
                    return
                }
            }
            if (childFragment != null && childFragment.scanNearbyBLeDevice()){
                return
            }
        }
        if (currFragment != null && currFragment.scanNearbyBLeDevice()) {
            return
        }

        scanNearbyBLeDevice()
    }

    /**
     * Fallback used only when no fragment in the chain handled the scan.
     */
    protected open fun scanNearbyBLeDevice() { /* empty body */ }

    /**
     * 分发连接蓝牙事件
     */
    private fun allowConnectBluetooth() {
        // Same chain as allowScanNearbyBLe, calling connectBluetoothDevice at each level.
        val currFragment = this.currFragment
        if (currFragment is BaseParentFragment) {
            val childFragment = (currFragment as BaseParentFragment).currChildFragment
            if (childFragment is BaseParentFragment) {
                val grandChildFragment = (childFragment as BaseParentFragment).currChildFragment
                if (grandChildFragment != null && grandChildFragment.connectBluetoothDevice()) {
                    return
                }
            }
            if (childFragment != null && childFragment.connectBluetoothDevice()) {
                return
            }
        }
        if (currFragment != null && currFragment.connectBluetoothDevice()) {
            return
        }

        connectBluetoothDevice()
    }

    protected open fun connectBluetoothDevice() { /* empty body */ }

    /**
     * Activity-level fallback for granted purposes that no fragment consumed.
     */
    protected open fun handlePermissionEvent(@PermissionPurpose purpose: Int) { /* empty body */ }

    /**
     * After this, prompts that launch through the nulled launchers do nothing.
     */
    protected open fun unregisterLauncher() {
        enableBluetoothLauncher?.unregister()
        enableBluetoothLauncher = null

        locationSettingsLauncher?.unregister()
        locationSettingsLauncher = null
    }

    override fun onDestroy() {
        // Launchers are released before the base class tears the activity down.
        unregisterLauncher()
        super.onDestroy()
    }
}

/*
 * Runs runtime-permission requests for an activity. checkAndRequestPermission picks the permission
 * set, and requestMultiplePermissions either reports that all of it is already granted or starts a
 * request, directly or behind an explanatory dialog. handlePermissionResult then reads the
 * system's answer and shows a toast or a dialog that leads to the app's settings page. The two
 * halves share beforeClickPermissionRationale and displayName, so those fields describe a result
 * only when the request went through requestMultiplePermissions first.
 */
package com.cyvalix.mobile.cyvalixCore.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity

@Suppress("DEPRECATION")
open class PermissionBaseActivity : BaseActivity() {

    /**
     * Whether any permission in the latest requestMultiplePermissions call already needed a
     * rationale before the system prompt; handlePermissionResult reads it to choose its message.
     * Below M it is not updated and keeps its earlier value.
     */
    var beforeClickPermissionRationale = false
    /**
     * Label inserted into dialog messages; getDisplayName sets it only for camera, location and
     * storage, so other permissions leave the previous value, or null, in place.
     */
    var displayName: String? = null

    companion object {
        /**
         * Shared request code; handlePermissionResult ignores results carrying any other code and
         * returns false.
         */
        const val REQ_CODE = 105
        const val LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val CAMERA = Manifest.permission.CAMERA
        const val EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
        const val POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS

    }

    override fun updateAnalyticsTracker() {


    }

    /**
     * Below Q, a CAMERA request with allowStoragePermission asks for the pair [CAMERA,
     * EXTERNAL_STORAGE]; from Q on only the named permission is requested. The result is whatever
     * requestMultiplePermissions returns.
     */
    fun checkAndRequestPermission(permissionName: String, allowStoragePermission: Boolean = true): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            if (permissionName == CAMERA && allowStoragePermission) {
                requestMultiplePermissions(arrayOf(CAMERA, EXTERNAL_STORAGE))
            } else {
                requestMultiplePermissions(arrayOf(permissionName))
            }
        } else
            requestMultiplePermissions(arrayOf(permissionName))
    }

    /**
     * The !! makes a null permission throw instead of returning false.
     */
    fun hasPermission(permission: String?): Boolean {
        return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            this.applicationContext,
            permission!!
        ))
    }


    fun requestMultiplePermissions(permissionList: Array<String>): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stops at the first permission that needs a rationale, leaving the flag true; if none
            // does, the last else leaves it false.
            for (permission in permissionList) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    beforeClickPermissionRationale = true
                    getDisplayName(permission)
                    break
                } else beforeClickPermissionRationale = false
            }
        }
        // True requires every permission in permissionList to be granted. Below M, permissions
        // are granted at install time, so this always returns true there.
        return if (permissionList.all {
                ContextCompat.checkSelfPermission(applicationContext, it) == PackageManager.PERMISSION_GRANTED
            } ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) {
            true
        } else if (beforeClickPermissionRationale) { //rationale - custom dialogue
            // The user has denied before, so this dialog names the permission, and only its Allow
            // button triggers the system request; Cancel just shows a toast. Either way the call
            // returns false, and any grant arrives later through handlePermissionResult.
            val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
            builder.setMessage(
                CyvalixUtil.instance.appContext.resources.getString(
                    R.string.request_permission,
                    displayName
                )
            )
            builder.setTitle(
                CyvalixUtil.instance.appContext.resources.getString(
                    R.string.request_permission_titel
                )
            )
            builder.setPositiveButton(
                CyvalixUtil.instance.appContext.resources.getString(R.string.allow)
            ) { dialogInterface, i ->
                ActivityCompat.requestPermissions(
                    this,
                    permissionList,
                    REQ_CODE
                )
            }
            builder.setNegativeButton(
                CyvalixUtil.instance.appContext.resources.getString(
                    R.string.cancel
                )
            ) { dialog, which ->
                Toast.makeText(
                    CyvalixUtil.instance.appContext,
                    getString(R.string.cancelMsg),
                    Toast.LENGTH_SHORT
                ).show()
            }
            val dialog = builder.create()
            dialog.show()
            false
        } else {
            // No rationale is needed, as on a first request or once the system has stopped
            // prompting, so the system prompt is requested directly.
            requestPermissions(permissionList, REQ_CODE)
            false
        }
    }


    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ): Boolean {
        return if (requestCode == REQ_CODE) {

            // An empty grantResults array, which the system can deliver when the request is
            // interrupted, counts as not granted.
            val permissionStatus = grantResults.isNotEmpty() && grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }

            // Rationale shown after the request
            var afterClickPermissionRationale = false
            // After a denial, the rationale check turns true while the system will still prompt
            // again, and the first such permission supplies displayName. Example: [CAMERA,
            // EXTERNAL_STORAGE] with results [GRANTED, DENIED] and storage still promptable gives
            // displayName "EXTERNAL STORAGE", afterClickPermissionRationale true and
            // permissionStatus false.
            for (index in grantResults.indices) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(
                        permissions[index]
                    )
                ) {
                    getDisplayName(permissions[index])
                    afterClickPermissionRationale = true
                    break
                }
            }
            //custom Dialogue and Settings
            if (!beforeClickPermissionRationale && !afterClickPermissionRationale && !permissionStatus) {
                // No rationale before or after a denial means the prompt will not reappear. The
                // first missing permission names the dialog, and its positive button opens this
                // app's details screen in Settings.
                for (permission in permissions) {
                    if (!hasPermission(permission)) {
                        getDisplayName(permission)
                        break
                    }
                }

                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.data = uri

                val builder = AlertDialog.Builder(this, R.style.customAlertTheme)
                builder.setMessage(
                    CyvalixUtil.instance.appContext.resources.getString(R.string.manualSettingMsg, displayName)
                )
                builder.setTitle(getString(R.string.permission_title))
                builder.setPositiveButton(
                    CyvalixUtil.instance.appContext.resources.getString(R.string.go_to_settings)
                ) { dialogInterface, i ->
                    startActivity(intent)

                }
                builder.setNegativeButton(
                    CyvalixUtil.instance.appContext.resources.getString(R.string.cancel)
                ) { dialog, which ->
                    Toast.makeText(
                        CyvalixUtil.instance.appContext,
                        CyvalixUtil.instance.appContext.resources.getString(R.string.cancelMsg),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                val dialog = builder.create()
                dialog.show()
            }
            // Denied, but the system may still ask again
            else if (!beforeClickPermissionRationale && afterClickPermissionRationale) {
                Toast.makeText(CyvalixUtil.instance.appContext, getString(R.string.permission_denied), Toast.LENGTH_SHORT)
                    .show()
            }
            // Denied for good after the rationale was shown
            else if (beforeClickPermissionRationale && !afterClickPermissionRationale && !permissionStatus) {
                Toast.makeText(
                    CyvalixUtil.instance.appContext,
                    CyvalixUtil.instance.appContext.resources.getString(R.string.manual_toast_msg),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Granted results, or a rationale both before and after, show nothing; the caller
            // still receives the grant status.
            permissionStatus

        } else false

    }

    /**
     * Maps a permission to its label in displayName; unmatched permissions, including
     * POST_NOTIFICATIONS, change nothing.
     */
    fun getDisplayName(permissionName: String) {
        when (permissionName) {
            CAMERA -> {
                displayName = "CAMERA"
            }

            LOCATION -> {
                displayName = "LOCATION"
            }

            EXTERNAL_STORAGE -> {
                displayName = "EXTERNAL STORAGE"
            }
        }
    }

}

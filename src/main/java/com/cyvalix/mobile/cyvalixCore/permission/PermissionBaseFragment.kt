/*
 * Runs the same permission flow as the activity counterpart, but for a fragment: it uses
 * requireContext and the fragment's own request and rationale calls, with no SDK-level checks
 * around them. requestMultiplePermissions returns true when everything is already granted;
 * otherwise it starts a request and returns false, and handlePermissionResult later reads the
 * system's answer. Location behaves differently: when it needs a rationale the user gets a
 * settings dialog instead of a new prompt, and that dialog has no title.
 * beforeClickPermissionRationale and displayName carry state from the request step to the result
 * step.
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
import androidx.core.content.ContextCompat

import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment

open class PermissionBaseFragment : BaseFragment() {

    /**
     * Set by each requestMultiplePermissions call and read by handlePermissionResult, so it
     * describes the most recent request.
     */
    var beforeClickPermissionRationale = false
    var displayName: String? = null

    companion object {
        const val REQ_CODE = 105
        const val LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val CAMERA = Manifest.permission.CAMERA
        const val EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
        /**
         * These labels are compared against displayName to pick the location-specific dialog, so
         * they must match what getDisplayName assigns.
         */
        const val LOCATION_LABEL = "LOCATION"
        const val EXTERNAL_STORAGE_LABEL = "EXTERNAL STORAGE"
        const val CAMERA_LABEL = "CAMERA"
    }

    override fun updateAnalyticsTracker() {
    }

    /**
     * Same rule as the activity: below Q, CAMERA with allowStoragePermission also requests
     * WRITE_EXTERNAL_STORAGE; the return value comes from requestMultiplePermissions.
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
     * requireContext throws if the fragment is not attached, and !! throws on a null permission.
     */
    fun hasPermission(permission: String?): Boolean {
        return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            this.requireContext(),
            permission!!
        ))
    }

    fun requestMultiplePermissions(permissionList: Array<String>): Boolean {
        // There is no SDK check here; the flag ends true at the first permission needing a
        // rationale and false otherwise.
        for (permission in permissionList) {
            if (shouldShowRequestPermissionRationale(permission)) {
                beforeClickPermissionRationale = true
                getDisplayName(permission)
                break
            } else beforeClickPermissionRationale = false

        }

        // True only when every requested permission is granted.
        return if (permissionList.all {
                ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
            }
        ) {
            true
        } else if (beforeClickPermissionRationale) { //rationale - custom dialogue

            // A location rationale skips the new prompt and offers the Settings dialog with the
            // location message. Other permissions get the Allow/Cancel dialog, which re-requests
            // the whole list.
            if (displayName == LOCATION_LABEL) {
                val msg = CyvalixUtil.instance.appContext.resources.getString(R.string.app_location_permission_msg)
                getSettingAlert(msg)
            } else
                getAlertRequest(requestCode = REQ_CODE, permissions = permissionList)
            // Returns false in both dialog cases; any grant comes back later through
            // handlePermissionResult.
            false
        } else {
            // No rationale is needed, so the system prompt is requested directly with the shared
            // code.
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
            // An empty grantResults array counts as not granted.
            val permissionStatus = grantResults.isNotEmpty() && grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }
            var afterClickPermissionRationale = false
            // The first permission that can still be prompted after this denial sets displayName
            // and marks afterClickPermissionRationale; a granted permission never matches.
            for (index in grantResults.indices) {
                if (shouldShowRequestPermissionRationale(permissions[index])) {
                    getDisplayName(permissions[index])
                    afterClickPermissionRationale = true
                    break
                }
            }
            //custom Dialogue and Settings
            if (!beforeClickPermissionRationale && !afterClickPermissionRationale && !permissionStatus) {
                // No rationale before or after means the prompt will not reappear, so the first
                // missing permission names a dialog pointing to the app details page in Settings.
                for (permission in permissions) {
                    if (!hasPermission(permission)) {
                        getDisplayName(permission)
                        break
                    }
                }

                val msg = CyvalixUtil.instance.appContext.resources.getString(
                    R.string.manualSettingMsg,
                    displayName
                )
                getSettingAlert(msg)

            }
            // Denied, but the system may still ask again
            else if (!beforeClickPermissionRationale && afterClickPermissionRationale) {
                // The toast uses requireActivity, which throws if the fragment has been detached
                // by the time results arrive.
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.permission_denied),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            // Denied for good after the rationale was shown
            else if (beforeClickPermissionRationale && !afterClickPermissionRationale && !permissionStatus) {
                Toast.makeText(
                    requireActivity(),
                    CyvalixUtil.instance.appContext.resources.getString(R.string.manual_toast_msg),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Granted results, or a rationale both before and after, show nothing; the grant
            // status is returned either way.
            permissionStatus
        } else false

    }

    /**
     * Builds a dialog whose positive button opens this app's details page in Settings, while
     * Cancel only shows a toast. The title is omitted while displayName is the location label.
     */
    private fun getSettingAlert(msg: String) {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri

        val builder = AlertDialog.Builder(requireContext(), R.style.customAlertTheme)
        builder.setMessage(msg)
        if (displayName != LOCATION_LABEL) {
            builder.setTitle(
                CyvalixUtil.instance.appContext.resources.getString(R.string.permission_title)
            )
        }
        builder.setPositiveButton(getString(R.string.go_to_settings)) { _, _ ->
            startActivity(intent)
        }
        builder.setNegativeButton(
            CyvalixUtil.instance.appContext.resources.getString(
                R.string.cancel
            )
        ) { _, _ ->
            Toast.makeText(
                CyvalixUtil.instance.appContext,
                CyvalixUtil.instance.appContext.resources.getString(
                    R.string.cancelMsg
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The positive button re-issues requestPermissions with the given list and code, so the answer
     * returns through handlePermissionResult; Cancel only shows a toast.
     */
    fun getAlertRequest(permissions: Array<String>, requestCode: Int) {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri

        val builder = AlertDialog.Builder(requireContext(), R.style.customAlertTheme)
        builder.setMessage(
            CyvalixUtil.instance.appContext.resources.getString(R.string.request_permission, displayName)
        )
        builder.setTitle(getString(R.string.request_permission_titel))

        builder.setPositiveButton(
            getString(R.string.allow)
        ) { dialogInterface, i ->
            requestPermissions(permissions, requestCode)
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
            Toast.makeText(
                CyvalixUtil.instance.appContext,
                CyvalixUtil.instance.appContext.resources.getString(R.string.cancelMsg),
                Toast.LENGTH_SHORT
            ).show()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Unmatched permissions leave displayName as it was.
     */
    fun getDisplayName(permissionName: String) {
        when (permissionName) {
            CAMERA -> {
                displayName = CAMERA_LABEL
            }

            LOCATION -> {
                displayName = LOCATION_LABEL
            }

            EXTERNAL_STORAGE -> {
                displayName = EXTERNAL_STORAGE_LABEL
            }
        }
    }

}

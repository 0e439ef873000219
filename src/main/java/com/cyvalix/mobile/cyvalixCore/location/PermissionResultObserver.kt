package com.cyvalix.mobile.cyvalixCore.location

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * Carries LocationTracker's permission requests to the screen that set itself as parent; with no
 * parent the activity asks the system directly.
 */
class PermissionResultObserver(private val activity: FragmentActivity) {

    private var parentListener: LocationIntentListener? = null

    fun setParentListener(listener: LocationIntentListener) {
        parentListener = listener
    }

    fun checkPermission(permission: String) {
        val parent = parentListener
        if (parent != null) {
            parent.checkPermission(permission)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    companion object {
        const val REQUEST_CODE = 7001
    }
}

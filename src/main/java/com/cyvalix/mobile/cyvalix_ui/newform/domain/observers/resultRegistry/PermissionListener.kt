package com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry

/**
 * Receives the answer to a permission request made through LifeCycleResultObserver.
 */
interface PermissionListener {
    fun onRequestPermission(hasPermission: Boolean)
}

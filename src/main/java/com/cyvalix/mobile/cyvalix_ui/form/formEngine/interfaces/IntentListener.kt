package com.cyvalix.mobile.cyvalix_ui.form.formEngine.interfaces

/**
 * Implemented by the screen hosting a form: the form asks it for permissions and reports errors
 * it cannot show itself.
 */
interface IntentListener {
    /**
     * True when the permission is already granted; otherwise the host requests it under
     * requestCode and returns false.
     */
    fun checkPermission(requestCode: Int, permission: String): Boolean

    fun invokeOnErrorOccur(message: String)
}

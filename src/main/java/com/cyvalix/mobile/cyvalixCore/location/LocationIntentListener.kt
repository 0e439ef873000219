package com.cyvalix.mobile.cyvalixCore.location

/**
 * A screen that asks the user for a permission the location lookup needs.
 */
interface LocationIntentListener {
    fun checkPermission(permission: String)
}

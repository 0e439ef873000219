package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An action a tab offers (e.g. CREATE) with its bit value; a group of actions lists them in
 * permissions.
 */
@Parcelize
data class PermissionItem(
    val actionName: String? = null,
    val displayName: String = "",
    val value: Int = 0,
    val permissionEnabled: Boolean = false,
    val permissions: List<PermissionItem>? = null,
) : Parcelable

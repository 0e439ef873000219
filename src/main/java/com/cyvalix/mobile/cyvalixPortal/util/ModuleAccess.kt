package com.cyvalix.mobile.cyvalixPortal.util

import com.cyvalix.mobile.cyvalixCore.util.PermissionCheckUtil

/** Whether the user may read the module with this id; no module id means no access. */
suspend fun Long?.userHasModuleAccess(): Boolean =
    this != null && this > 0 && PermissionCheckUtil.checkModulePermission("READ", this)

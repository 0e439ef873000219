package com.cyvalix.mobile.cyvalixCore.util

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil

object PermissionCheckUtil {
    suspend fun checkModulePermission(actionName: String, moduleId: Long): Boolean {
        val webTabId = CyvalixUtil().coreDb.webTabModuleDao().getWebTabId(moduleId)
        // A module with no web tab is always denied.
        return if (webTabId != null) {
            checkPermission(webTabId,actionName)
        } else false
    }

    suspend fun checkPermission(webTabId: Int, actionName: String): Boolean {
        val webTabPermissionDao = CyvalixUtil().coreDb.webTabPermissionDao()
        val isActionEnabledForTab = webTabPermissionDao.getPermissionEnabledValue(actionName, webTabId)

        // With the new tab permissions license only the per-action enabled value counts
        if (CyvalixUtil.getInstance().preference.license_access.optBoolean("NEW_TAB_PERMISSIONS")) {
            // Under this license the privileged shortcut and the bitmask check below are skipped.
            return isActionEnabledForTab == 1
        }

        if (CyvalixUtil.getInstance().preference.isPrevilged) {
            return true
        }

        // The action is allowed when all of its bits are set in the user's enabled permission value
        val applicableForLoginUser = webTabPermissionDao.getEnabledPermissionVal(webTabId) ?: -1
        val actionVal = webTabPermissionDao.getActionVal(actionName,webTabId) ?: -1
        // A missing lookup falls back to -1 and denies. Example: actionVal 4 with enabled value 6
        // gives 6 and 4 = 4, allowed; with 3 it gives 0, denied.
        return actionVal > -1 && applicableForLoginUser > -1 && actionVal == (applicableForLoginUser and actionVal)
    }
}

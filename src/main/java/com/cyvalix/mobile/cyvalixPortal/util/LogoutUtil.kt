/*
 * Clears local state to a different depth for each event. Logout removes the most: web storage,
 * cookies, files, the notification token, the app and offline databases, preferences and headers.
 * Org switch and reload clear only the app databases and set portalsAvailable back to true, while
 * site switch clears only the app databases.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.webkit.CookieManager
import android.webkit.WebStorage
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.google.firebase.messaging.FirebaseMessaging

object LogoutUtil {
    suspend fun clearOnLogout() {
        clearPendoCookies()
        clearNotificationToken()

        clearDbData()
        clearCacheAndCookies()

        clearAppPreference()
        clearOrgPreference()

        clearHeaders()
    }

    suspend fun clearOnSessionExpiry() {
        // Nothing to clear on session expiry
    }

    suspend fun clearOnOrgSwitch() {
        clearAppDbData()
        resetCommentsPortalApp()
    }

    suspend fun clearOnSiteSwitch() {
        clearAppDbData()
    }

    suspend fun clearOnReload() {
        clearAppDbData()
        resetCommentsPortalApp()
    }

    private fun resetCommentsPortalApp() {
        // This is the same flag that LoginUtil restores after its own clearing.
        CyvalixUtil.instance.preference.portalsAvailable  = true
    }

    private fun clearOrgPreference() {
        CyvalixUtil.instance.orgPreference.clear()
    }

    private fun clearAppPreference() {
        CyvalixUtil.instance.clearSearchSharedPref(CyvalixUtil.instance.appContext)
        CyvalixUtil.instance.preference.clear()
    }

    private fun clearCacheAndCookies() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        // flush writes the cookie removal to persistent storage instead of leaving it only in
        // memory.
        CookieManager.getInstance().flush()
        AppUtil.clearFilesDirectory(CyvalixUtil.instance.appContext.filesDir)
    }

    private fun clearNotificationToken() {
        // Removes this install's Firebase Cloud Messaging registration token.
        FirebaseMessaging.getInstance().deleteToken()
    }

    private fun clearHeaders() {
        HeaderUtil.instance.clearHeaders()
        CyvalixUtil.instance.tokenPreference.clear()
    }

    private fun clearDbData() {
        clearAppDbData()
        clearOfflineData()
    }

    private fun clearAppDbData() {
        DaoHelper.nukeDataBase()
        DBInteraction(CyvalixUtil.instance.appContext).nukeDatabase()

        DBInteraction(CyvalixUtil.instance.appContext).nukeDatabase()
    }

    private fun clearOfflineData() {
        // Both offline stores are emptied table by table; the app databases are cleared separately
        // in clearAppDbData.
        OfflineUtil.instance.offlineSupportDb.clearAllTables()
        OfflineUtil.instance.offlineHelper.clearAllTables()
    }

    private fun clearPendoCookies() {
        // Todo: Implement pendo
    }
}

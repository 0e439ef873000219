package com.cyvalix.mobile.cyvalixCore

import android.content.Context
import android.content.pm.PackageManager
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil

object Util {

    private const val CHROME_PACKAGE = "com.android.chrome"

    /**
     * Whether the org's licence grants the feature, per the feature map stored from the server
     * (PreferenceHelper.license_access). A feature missing from the map is not granted.
     */
    fun checkPermission(feature: String): Boolean =
        CyvalixUtil.getInstance().getPreference().license_access.optBoolean(feature, false)

    /**
     * Whether Chrome is installed and enabled, so the sign-in page can open in a Custom Tab.
     */
    fun isChromeAvailable(context: Context): Boolean = try {
        context.packageManager.getApplicationInfo(CHROME_PACKAGE, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/*
 * Resets local state by clearing all three preference stores and both databases, then restoring
 * one flag.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper

object LoginUtil {

    fun clearData() {
        // Preferences are cleared first and the portalsAvailable flag is written last, so this
        // clearing does not wipe it.
        CyvalixUtil.instance.preference.clear()
        CyvalixUtil.instance.tokenPreference.clear()
        CyvalixUtil.instance.orgPreference.clear()

        //clearing tables in database
        DaoHelper.nukeDataBase()
        DBInteraction(CyvalixUtil.instance.appContext).nukeDatabase()

        //setting portals available to true
        CyvalixUtil.instance.preference.portalsAvailable = true
    }

}

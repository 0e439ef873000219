package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps

/** Keeps the fetched portal apps in the core database, where the comment views read them. */
internal fun portalAppsSave(apps: List<PortalApps>) {
    CyvalixUtil.getInstance().coreDb.portalAppsDao().insertAll(apps)
}

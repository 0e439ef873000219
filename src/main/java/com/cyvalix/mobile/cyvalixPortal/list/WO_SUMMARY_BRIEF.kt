package com.cyvalix.mobile.cyvalixPortal.list

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil

/**
 * APPLIST is the portal app the user is signed in to ("client" for the client portal); work
 * orders open as work requests there and as full work orders in the other apps.
 */
object WO_SUMMARY_BRIEF {
    val APPLIST: String
        get() = CyvalixUtil.getInstance().preference.portalAppType
}

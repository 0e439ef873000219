package com.cyvalix.mobile.cyvalixCore.auth.model

/**
 * Which headers and client options a request gets (see API.newApiSource). All are on by default.
 *
 * isAuthRequired: Authorization and proxy token. addHeaders: the current tab's id (otherwise -1).
 * addOrgHeader: org and org group. add_siteId: the site header at all; selectedSiteId: the
 * selected site in it (otherwise -1, all sites). isJsonHeader: asks for JSON. addGZip: accepts
 * gzip replies. getCookieData: sends the cookies the web views hold for the host. taskExecutor:
 * runs on the shared dispatcher that API.cancelAllRequests cancels.
 */
data class HeaderDetails(
    val isAuthRequired: Boolean = true,
    val addHeaders: Boolean = true,
    val addOrgHeader: Boolean = true,
    val add_siteId: Boolean = true,
    val selectedSiteId: Boolean = true,
    val isJsonHeader: Boolean = true,
    val addGZip: Boolean = true,
    val getCookieData: Boolean = true,
    val taskExecutor: Boolean = true,
)

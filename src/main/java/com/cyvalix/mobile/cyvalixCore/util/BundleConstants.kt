package com.cyvalix.mobile.cyvalixCore.util

/**
 * Extras the app hands to LoginActivity.
 */
object BundleConstants {
    /** Host of the sign-in page, e.g. "https://app.portal.example". */
    const val BASE_KEY = "baseUrl"
    /** Path of the sign-in page on that host. */
    const val LOGIN_KEY = "loginPath"
    /** Scheme of the link the sign-in page returns, "<scheme>://login?token=...". */
    const val SCHEME_KEY = "scheme"
    const val DOMAIN_TYPE_URL = "domainTypeUrl"
    const val APP_TYPE = "portalAppType"
}

/*
 * Builds the HTTP header maps sent with requests and keeps the org, org group, site and tab values
 * those maps carry. Each setter writes its value both to an in-memory LocalCache and to
 * HeaderPreferenceHelper. The map builders read the cache and refill it from preferences whenever
 * shouldFetch asks for it. getDefaultHeaderMap adds the tokens from KeyStoreHelper, the device
 * type, the app version, the user agent and the stored org, group and site, and it always sets the
 * tab id to -1. getTabHeadersMap starts from that map and replaces the tab id with the newest
 * pushed tab.
 */
package com.cyvalix.mobile.cyvalixCore.auth

import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.auth.helper.HeaderPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.securityUtil.KeyStoreHelper
import com.cyvalix.mobile.cyvalixCore.util.LocalCache
import kotlin.collections.removeLastOrNull
import kotlin.jvm.JvmStatic

class HeaderUtil {

    /**
     * In-memory copy of header values, keyed by header name. The preferences hold the persisted
     * copy.
     */
    private val cache: LocalCache<String, String> = LocalCache()
    private var preferenceHelper: HeaderPreferenceHelper =
        HeaderPreferenceHelper(CoreDelegate.context)

    // Prefix placed before the auth token in the Authorization header
    private var authInit: String = "Bearer Cyvalix"

    /**
     * An empty value is ignored, so the prefix never becomes blank.
     */
    fun setAuthInit(value: String) {
        if (value.length > 0) {
            authInit = value
        }
    }

    fun setCurrentOrgName(value: String) {
        cache.put(ARG_CURRENT_ORG_NAME, value)
        preferenceHelper.setCurrentOrgName(currentOrgName = value)
    }

    /**
     * Pushes the id onto the stored tab-id list and makes it current. Pushing the same id twice
     * stores it twice.
     */
    fun setCurrentTabId(value: Long) {
        val tabIdArray = preferenceHelper.getCurrentTabIds()
        tabIdArray.add(value.toString())
        cache.put(ARG_CURRENT_TAB_ID, value.toString())
        preferenceHelper.setCurrentTabIds(currentTabIds = tabIdArray)
    }

    /**
     * Removes the newest id and makes the one below it current. For example, [4, 9] becomes [4]
     * with 4 current. On an empty list, removeLastOrNull does nothing and the cached id becomes
     * empty.
     */
    fun popTabId() {
        val tabIdArray = preferenceHelper.getCurrentTabIds()
        tabIdArray.removeLastOrNull()
        preferenceHelper.setCurrentTabIds(currentTabIds = tabIdArray)
        if(preferenceHelper.getCurrentTabIds().isNotEmpty()){
            cache.put(ARG_CURRENT_TAB_ID, preferenceHelper.getCurrentTabIds().last())
        }else{
            // An empty cached id is not numeric, so the tab map keeps the default -1.
            cache.put(ARG_CURRENT_TAB_ID, "")
        }
    }

    fun setCurrentSiteId(value: Long) {
        cache.put(ARG_CURRENT_SITE_ID, value.toString())
        preferenceHelper.setCurrentSiteId(currentSiteId = value)
    }

    fun setCurrentOrgGroupName(value: String) {
        cache.put(ARG_CURRENT_ORG_GROUP_NAME, value)
        preferenceHelper.setCurrentOrgGroupName(currentOrgGroupName = value)
    }

    /**
     * The cached tab id replaces the default -1 only if it is a non-empty numeric string. For
     * example, a cached "12" gives X-Tab-Id 12, while a cached "" or "abc" leaves -1.
     */
    fun getTabHeadersMap(): LinkedHashMap<String, String> {
        val headers: LinkedHashMap<String, String> = LinkedHashMap()
        headers.putAll(getDefaultHeaderMap())
        // When the cache asks for a refresh, the newest stored tab id is reloaded. An empty list
        // leaves the cache as it was.
        if (cache.shouldFetch(ARG_CURRENT_TAB_ID)) {
            if (preferenceHelper.getCurrentTabIds().isNotEmpty()) {
                cache.put(ARG_CURRENT_TAB_ID, preferenceHelper.getCurrentTabIds().last())
            }
        }
        if (cache.fetch(ARG_CURRENT_TAB_ID).isNullOrEmpty().not() && cache.fetch(ARG_CURRENT_TAB_ID)?.toLongOrNull() != null) {
            headers[ARG_CURRENT_TAB_ID] = cache.fetch(ARG_CURRENT_TAB_ID)!!
        }
        return headers
    }

    fun getDefaultHeaderMap(): LinkedHashMap<String, String> {
        val headers: LinkedHashMap<String, String> = LinkedHashMap()
        // Sent as "<prefix> <token>", e.g. "Bearer Cyvalix abc".
        headers[ARG_ENCRYPTED_AUTH_TOKEN] = "$authInit ${KeyStoreHelper.getAuthToken()}"
        headers[ARG_DEVICE_TYPE] = "android"
        headers[ARG_APP_VERSION] = CyvalixUtil.getInstance().appVersionName
        headers[ARG_USER_AGENT] = CyvalixUtil.getInstance().getUserAgent()
        // The proxy header is added only when a proxy token exists.
        if (KeyStoreHelper.getProxyToken().isNullOrEmpty().not()) {
            headers[ARG_ENCRYPTED_PROXY_TOKEN] = KeyStoreHelper.getProxyToken()
        }

        // Org name, org group and site follow the same pattern. The cache is refreshed from
        // preferences when needed, and the header is added only if the cached value is non-empty.
        if (cache.shouldFetch(ARG_CURRENT_ORG_NAME)) {
            cache.put(ARG_CURRENT_ORG_NAME, preferenceHelper.getCurrentOrgName())
        }

        if (cache.fetch(ARG_CURRENT_ORG_NAME).isNullOrEmpty().not()) {
            headers[ARG_CURRENT_ORG_NAME] = cache.fetch(ARG_CURRENT_ORG_NAME)!!
        }


        if (cache.shouldFetch(ARG_CURRENT_ORG_GROUP_NAME)) {
            cache.put(ARG_CURRENT_ORG_GROUP_NAME, preferenceHelper.getCurrentOrgGroupName())
        }

        if (cache.fetch(ARG_CURRENT_ORG_GROUP_NAME).isNullOrEmpty().not()) {
            headers[ARG_CURRENT_ORG_GROUP_NAME] = cache.fetch(ARG_CURRENT_ORG_GROUP_NAME)!!
        }


        if (cache.shouldFetch(ARG_CURRENT_SITE_ID)) {
            cache.put(ARG_CURRENT_SITE_ID, preferenceHelper.getCurrentSiteId().toString())
        }
        // The site id must also parse as a Long, so a non-numeric stored value is left out.
        if (cache.fetch(ARG_CURRENT_SITE_ID).isNullOrEmpty().not() && cache.fetch(ARG_CURRENT_SITE_ID)?.toLongOrNull() != null) {
            headers[ARG_CURRENT_SITE_ID] = cache.fetch(ARG_CURRENT_SITE_ID)!!
        }
        // Always -1 in this map. getTabHeadersMap overwrites it when a numeric tab id is current.
        headers[ARG_CURRENT_TAB_ID] = "-1"
        return headers
    }

    /**
     * Clears both the cache and the stored values. authInit is left as it is.
     */
    fun clearHeaders() {
        cache.clear()
        preferenceHelper.clear()
    }

    // Property forms of the setters and getters above, for callers that use them.
    var currentOrgName: String
        /**
         * The getters read preferences directly, while the setters go through the methods above so
         * the cache and the preferences stay in step.
         */
        @JvmName("currentOrgName") get() = preferenceHelper.currentOrgName
        @JvmName("currentOrgName") set(value) = setCurrentOrgName(value)
    var currentOrgGroupName: String
        @JvmName("currentOrgGroupName") get() = preferenceHelper.currentOrgGroupName
        @JvmName("currentOrgGroupName") set(value) = setCurrentOrgGroupName(value)
    var currentTabId: Long
        /**
         * Reads the newest stored tab id from preferences, not from the cache. It is -1 when the
         * list is empty or its last entry isn't numeric.
         */
        @JvmName("currentTabId") get() = preferenceHelper.currentTabIds.lastOrNull()?.toLongOrNull() ?: -1L
        @JvmName("currentTabId") set(value) = setCurrentTabId(value)
    val tabHeadersMap: LinkedHashMap<String, String> @JvmName("tabHeadersMap") get() = getTabHeadersMap()

    companion object {
        val instance: HeaderUtil @JvmName("instance") get() = getInstance()
        private const val ARG_ENCRYPTED_AUTH_TOKEN: String = "Authorization"
        private const val ARG_ENCRYPTED_PROXY_TOKEN: String = "X-Proxy-Token"
        private const val ARG_CURRENT_ORG_NAME: String = "X-Current-Org"
        private const val ARG_CURRENT_SITE_ID: String = "x-current-site"
        // The only header name here that is visible outside the class.
        const val ARG_CURRENT_TAB_ID: String = "X-Tab-Id"
        private const val ARG_CURRENT_ORG_GROUP_NAME: String = "x-org-group"
        private const val ARG_DEVICE_TYPE: String = "X-Device-Type"
        private const val ARG_APP_VERSION: String = "X-App-Version"
        private const val ARG_USER_AGENT: String = "CurrentUser-Agent"
        private var headerUtil: HeaderUtil? = null
        @JvmStatic
        fun getInstance(): HeaderUtil {
            if (this.headerUtil == null) {
                this.headerUtil = HeaderUtil()
            }
            return this.headerUtil!!
        }
    }
}

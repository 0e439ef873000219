/*
 * Sends screen views to an optional Google Analytics Tracker and, separately, to a tracking
 * endpoint through a background GET request, using one shared instance. setTracker must run before
 * updateAnalyticsTracker or postScreenName can reach Analytics; without it only the endpoint call
 * happens. updateAnalyticsTracker sets isSystemUser, which urlBuilder reads once when the query
 * string is first cached, so calling order decides the reported value.
 */
package com.cyvalix.mobile.cyvalixCore.util

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackerUtil private constructor() {

    /**
     * Changed only by updateAnalyticsTracker; if the params are cached before that runs, "False"
     * is kept.
     */
    private var isSystemUser: Boolean = false
    /**
     * Built once on first use and never reset, so later preference changes do not reach the
     * endpoint URL.
     */
    private var cyvalixUrlParams = ""
    lateinit var tracker: Tracker
    companion object {
        private var trackerUtil: TrackerUtil? = null

        val instance: TrackerUtil @JvmName("instance") get() = getInstance()

        @JvmStatic
        fun getInstance(): TrackerUtil {
            if (trackerUtil == null) {
                trackerUtil = TrackerUtil()
            }
            return trackerUtil!!
        }
    }
    @JvmName("trackerOf") fun setTracker(tracker: Tracker) { this.tracker = tracker }

    fun updateAnalyticsTracker() {
        // With no tracker set, nothing happens here, including the isSystemUser update.
        if (this::tracker.isInitialized) {
            //Setting up the custom tags
            tracker.set("&cd1", CyvalixUtil.getInstance().preference.userID) //userId
            tracker.set("&cd2", CyvalixUtil.getInstance().preference.orgDomain) //tenantId
            tracker.set("&cd3", CyvalixUtil.getInstance().preference.roleName) //role
            if (CyvalixUtil.getInstance().preference.email.contains("@vendor.example")) {
                tracker.set("&cd5", "Vendor") //is system user
                isSystemUser = true
            } else {
                tracker.set("&cd5", "Customer") //is system user
                isSystemUser = false
            }

            tracker.set("&cd6", CyvalixUtil.getInstance().portalAppType) //portal type

            //Setting up the tracking url
            tracker.setHostname(
                if (CyvalixUtil.getInstance().preference.portalAppType == "maintenance") {
                    CyvalixUtil.getInstance().preference.domainTypeURL
                } else if (CyvalixUtil.getInstance().preference.portalAppType == "visitorKiosk") {
                    CyvalixUtil.getInstance().preference.orgDomain + CyvalixUtil.getInstance().preference.hostUrl
                } else {
                    CyvalixUtil.getInstance().preference.baseUrl.substringAfter("https://")
                },
            ) // url
            tracker.setAppName(CyvalixUtil.getInstance().preference.appName)
        }
    }

    fun postScreenName(screenName: String, moduleName: String? = ""){
        var fullScreenName: String = screenName
        // Both null and an empty module name skip the prefix; for example, "work-order 2" with
        // "Home" gives "workorder.Home".
        if (!TextUtils.isEmpty(moduleName)) {
            fullScreenName = filter(moduleName.toString()) + "." + screenName
        }
        Log.d("ScreenName",fullScreenName)
        if (this::tracker.isInitialized) {
            tracker.setScreenName(fullScreenName)
            tracker.send(HitBuilders.ScreenViewBuilder().build())
        }
        // Runs whether or not Analytics is set up.
        updateCyvalixAnalytics(fullScreenName)
    }

    private val baseUrl = "https://track.vendor.example/"

    private fun updateCyvalixAnalytics(screenName: String){
        // Every dot becomes a slash, so "workorder.Home" is requested as
        // "/workorder/Home?appName=...".
        val actualScreenName = screenName.replace('.','/')
        val urlParams = getParams()
        val url = "/${actualScreenName}$urlParams"
        // Fire and forget: each call starts a new scope and ignores the response.
        CoroutineScope(Dispatchers.IO).launch {
            val api = API.newApiSource(baseUrl, HeaderDetails(getCookieData = false))
            api.get(url)
        }
    }

    private fun urlBuilder(): String {
        val uriBuilder = Uri.Builder()
            .appendQueryParameter("appName", CyvalixUtil.getInstance().preference.appName)
            .appendQueryParameter("userId", CyvalixUtil.getInstance().preference.userID)
            .appendQueryParameter(
                "orgId",
                CyvalixUtil.getInstance().orgPreference.orgId.toString()
            )
            .appendQueryParameter(
                "domain",
                CyvalixUtil.getInstance().preference.baseUrl.substringAfter("https://")
            )
            .appendQueryParameter("role", CyvalixUtil.getInstance().preference.roleName)
            .appendQueryParameter("orgDomain", CyvalixUtil.getInstance().preference.orgDomain)

        // Capitalises the Boolean text, so "true" becomes "True".
        val systemUser =
            isSystemUser.toString().replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.ROOT
                ) else it.toString()
            }

        uriBuilder.appendQueryParameter("isSystemUser", systemUser)
            .appendQueryParameter("device", "Android")
        // The builder has no scheme or path, so the result is only the query part, starting with
        // "?", which is then appended to the screen path.
        return uriBuilder.build().toString()
    }

    private fun getParams(): String {
        if (TextUtils.isEmpty(cyvalixUrlParams)) {
            cyvalixUrlParams = urlBuilder()
        }
        return cyvalixUrlParams
    }

    //filters out only aplhabets
    fun filter(str: String):String{
        // Character.isLetter keeps letters from any script and drops digits, spaces and
        // punctuation.
        val sb = StringBuilder()
        for (element in str) {
            if (Character.isLetter(element)) {
                sb.append(element)
            }
        }
        return sb.toString()
    }

}

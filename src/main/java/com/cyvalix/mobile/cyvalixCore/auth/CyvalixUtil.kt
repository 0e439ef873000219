/*
 * Process-wide helper, reached through getInstance, that hands out the app context, the preference
 * helpers and the core database, and builds device details for requests. The helpers and the
 * database are created from CoreDelegate.context when the single instance is built, so that
 * context must be usable before the first getInstance call. getUserList parses the stored JSON
 * user list into User objects. setHeaders pushes the stored site, org group and domain into the
 * HeaderUtil singleton. HeaderUtil's default headers call back into getInstance for the version
 * and user agent, so the two singletons depend on each other.
 */
package com.cyvalix.mobile.cyvalixCore.auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.auth.helper.OrgPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.auth.helper.TokenPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.auth.helper.UserPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.auth.model.User
import com.cyvalix.mobile.cyvalixCore.db.database.CyvalixCoreDataBase
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.google.gson.JsonParser
import org.json.JSONObject
import kotlin.jvm.JvmStatic

class CyvalixUtil {
    private var preferenceHelper: PreferenceHelper? = PreferenceHelper(CoreDelegate.context)
    private var orgPreferenceHelper: OrgPreferenceHelper? = OrgPreferenceHelper(CoreDelegate.context)
    private var tokenPreferenceHelper: TokenPreferenceHelper? = TokenPreferenceHelper(CoreDelegate.context)
    private var userPreferenceHelper: UserPreferenceHelper? = UserPreferenceHelper(CoreDelegate.context)
    private var coreDataBase: CyvalixCoreDataBase? = CyvalixCoreDataBase.getDbInstance(CoreDelegate.context)
    /**
     * Assigned once at construction. It relies on preferenceHelper having already been set by the
     * initializer above, because initializers run in declaration order.
     */
    var headersObj: JSONObject = getPreference().headerObj
    /**
     * Shared HeaderUtil singleton that getHeadersMap and setHeaders work through.
     */
    private val headerUtil = HeaderUtil.getInstance()

    /**
     * Never returns null. The result is an empty list when the stored string is null, empty or not
     * a JSON array.
     */
    fun getUserList(): List<User> {
        val userList: MutableList<User> = mutableListOf()

        if (!getPreference().getUserList().isNullOrEmpty()) {
            val jsonString = getPreference().getUserList()
            jsonString?.let {
                val jsonElement = JsonParser.parseString(it)
                if (jsonElement.isJsonArray) {
                    val jsonArray = jsonElement.asJsonArray
                    for (item in jsonArray) {
                        // Only unquoted numbers survive, because each element is turned into its
                        // JSON text before parsing. For example, [3, "5", 7] yields [3, 7].
                        val userAccessibleSpace: ArrayList<Long> = arrayListOf()
                        if (item["accessibleSpace"].isJsonArray) {
                            val size = item["accessibleSpace"].asJsonArray.size()
                            for (i in 0 until size) {
                                item["accessibleSpace"].asJsonArray[i].toString().toLongOrNull()?.let {
                                    userAccessibleSpace.add(
                                        it
                                    )
                                }
                            }
                        }
                        // An entry is added only when ouid is present and parses as a Long and
                        // name is present. For example, ouid "12a" drops the whole entry.
                        if (item.contains("ouid") && item.getString("ouid")?.toLongOrNull() != null && item.contains("name"))
                            userList.add(
                                User(
                                    ouid = item.getString("ouid")?.toLong()!!,
                                    name = item.getString("name"),
                                    accessibleSpace = userAccessibleSpace
                                )
                            )
                    }
                }
            }
        }
        return userList
    }

    fun getPortalAppType(): String {
        return getPreference().getPortalAppType()
    }

    /**
     * Delegates to HeaderUtil, so the map holds the default headers, with the tab id replaced when
     * a numeric one is current.
     */
    fun getHeadersMap(): Map<String, String> {
        return headerUtil.getTabHeadersMap()
    }


    fun getAppContext(): Context{return CoreDelegate.context}

    /**
     * Falls back to an empty string if reading the release fails, so the user agent still builds.
     */
    private val androidVersion: String
        get() = try {
            Build.VERSION.RELEASE
        } catch (e: Exception) {
            ""
        }

    /**
     * Avoids repeating the maker when the model already starts with it, and the check is
     * case-sensitive. For example, maker "Acme" with model "Acme X1" gives "Acme X1", and with
     * model "X1" it also gives "Acme X1".
     */
    private val deviceName: String
        get() = try {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            if (model.startsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        } catch (e: Exception) {
            ""
        }

    /**
     * Recreates the helper from the app context if the field is null, then returns it. The four
     * getters below follow the same pattern.
     */
    fun getPreference(): PreferenceHelper {
        if (preferenceHelper == null) {
            preferenceHelper = PreferenceHelper(getAppContext())
        }
        return preferenceHelper!!
    }

    fun getOrgPreference(): OrgPreferenceHelper {
        if (orgPreferenceHelper == null) {
            orgPreferenceHelper = OrgPreferenceHelper(getAppContext())
        }
        return orgPreferenceHelper!!
    }

    fun getTokenPreference(): TokenPreferenceHelper {
        if (tokenPreferenceHelper == null) {
            tokenPreferenceHelper = TokenPreferenceHelper(getAppContext())
        }
        return tokenPreferenceHelper!!
    }

    fun getUserPreference(): UserPreferenceHelper {
        if (userPreferenceHelper == null) {
            userPreferenceHelper = UserPreferenceHelper(getAppContext())
        }
        return userPreferenceHelper!!
    }

    fun getCoreDb(): CyvalixCoreDataBase {
        if (coreDataBase == null) {
            coreDataBase = CyvalixCoreDataBase.getDbInstance(getAppContext())
        }
        return coreDataBase!!
    }

    /**
     * Copies the stored site id, org group name and domain URL into HeaderUtil, which caches each
     * value and persists it. An empty group or domain is skipped, while the site id is copied
     * whenever the helper exists.
     */
    fun setHeaders() {
        if (preferenceHelper != null) {
            headerUtil.setCurrentSiteId(preferenceHelper!!.getSiteId())
        }
        if (!orgPreferenceHelper?.getOrgGroupName().isNullOrEmpty()) {
            orgPreferenceHelper?.getOrgGroupName()?.let { headerUtil.setCurrentOrgGroupName(it) }
        }
        if (orgPreferenceHelper != null && !orgPreferenceHelper?.getDomainURL().isNullOrEmpty()) {
            orgPreferenceHelper?.getDomainURL()?.let { headerUtil.setCurrentOrgName(it) }
        }
    }

    /**
     * Returns an empty string, after printing the stack trace, when the package info can't be
     * read.
     */
    val appVersionName: String
        get() = try {
            getAppContext().packageManager
                .getPackageInfo(getAppContext().packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }


    /**
     * Format is "Cyvalix/<version>(Android <release>; <device>)", with no space before the
     * parenthesis.
     */
    fun getUserAgent(): String {
        var userAgent = ""
        // Any exception leaves the result empty instead of propagating. For example, version 2.1
        // on Android 14 with device "Acme X1" gives Cyvalix/2.1(Android 14; Acme X1).
        try {
            userAgent = ("Cyvalix/" + appVersionName + "(Android " + androidVersion
                    + "; " + deviceName + ")")
        } catch (exception: Exception) { }
        return userAgent
    }

    /**
     * Returns true only when the active network reports a cellular, Wi-Fi or Ethernet transport.
     * No active network, missing capabilities or any other transport gives false. It checks the
     * transport only, not whether the network actually reaches a server.
     */
    fun isOnline(): Boolean {
        val context = getAppContext()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Empties the whole searchHistoryPref file. Because apply writes asynchronously, the cleared
     * state may not be on disk yet when the method returns.
     */
    fun clearSearchSharedPref (context : Context){
        val sh = context.getSharedPreferences("searchHistoryPref", Context.MODE_PRIVATE)
        val ed = sh.edit()
        ed.clear()
        ed.apply()
    }

    // Property forms of the getters above, for callers that use them.
    val preference: PreferenceHelper @JvmName("preference") get() = getPreference()
    val orgPreference: OrgPreferenceHelper @JvmName("orgPreference") get() = getOrgPreference()
    val tokenPreference: TokenPreferenceHelper @JvmName("tokenPreference") get() = getTokenPreference()
    val userPreference: UserPreferenceHelper @JvmName("userPreference") get() = getUserPreference()
    val coreDb: CyvalixCoreDataBase @JvmName("coreDb") get() = getCoreDb()
    val appContext: Context @JvmName("appContext") get() = getAppContext()
    val portalAppType: String @JvmName("portalAppType") get() = getPortalAppType()
    val headersMap: Map<String, String> @JvmName("headersMap") get() = getHeadersMap()
    /**
     * Takes the JVM name isOnlineNow so its getter does not clash with the isOnline() method's JVM
     * signature.
     */
    val isOnline: Boolean @JvmName("isOnlineNow") get() = isOnline()

    companion object {
        val instance: CyvalixUtil @JvmName("instance") get() = getInstance()
        private var cyvalixUtil: CyvalixUtil? = null
        @JvmStatic
        fun getInstance(): CyvalixUtil {
            if (cyvalixUtil == null) {
                cyvalixUtil = CyvalixUtil()
                return cyvalixUtil as CyvalixUtil
            }
            return cyvalixUtil as CyvalixUtil
        }
    }
}

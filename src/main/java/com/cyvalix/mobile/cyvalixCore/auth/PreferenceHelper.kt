/*
 * Keeps a user's session, portal, organisation and site settings in one private SharedPreferences
 * file and exposes each setting as a Kotlin property. Every property is delegated to an extension
 * from the util package, so each read or write goes through that delegate to the shared file, and
 * the argument passed in is the default used when nothing is stored. Two alias properties forward
 * to existing ones through property references, so both names share one stored value. The plain
 * functions at the end add Java-callable accessors, empty checks, and wiping of the whole file or
 * of one entry.
 */
package com.cyvalix.mobile.cyvalixCore.auth

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.cyvalix.mobile.cyvalixCore.auth.model.AssetCategory
import com.cyvalix.mobile.cyvalixCore.auth.util.asBoolean
import com.cyvalix.mobile.cyvalixCore.auth.util.asInt
import com.cyvalix.mobile.cyvalixCore.auth.util.asJSON
import com.cyvalix.mobile.cyvalixCore.auth.util.asList
import com.cyvalix.mobile.cyvalixCore.auth.util.asLong
import com.cyvalix.mobile.cyvalixCore.auth.util.asMap
import com.cyvalix.mobile.cyvalixCore.auth.util.asString
import com.cyvalix.mobile.cyvalixCore.model.CurrentUser
import org.json.JSONObject

/**
 * moduleName lets several instances in one app keep separate files. With the empty default, every
 * instance built for the app shares one file.
 */
class PreferenceHelper(context: Context, moduleName: String = "") {

    /**
     * The name is built by plain concatenation. For package pkg and moduleName "work" the file is
     * pkgworkportal; with no module it is pkgportal.
     */
    private var preferenceName: String = context.applicationInfo.packageName+moduleName+"portal"
    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(preferenceName,0)

    /**
     * key-value pairs
     */
    var userID: String by sharedPreferences.asString("")

    var appName: String by sharedPreferences.asString("")

    var portalId by sharedPreferences.asLong()

    var peopleId by sharedPreferences.asLong()

    var email: String by sharedPreferences.asString("---")

    var userName : String by sharedPreferences.asString("")

    var applicationId: String by sharedPreferences.asString("")

    var baseUrl: String by sharedPreferences.asString("")

    var domainTypeURL: String by sharedPreferences.asString("")

    var portalAppType: String by sharedPreferences.asString("")

    var roleId: Long by sharedPreferences.asLong(0)

    var roleName: String by sharedPreferences.asString("")

    var isPrevilged: Boolean by sharedPreferences.asBoolean(false)
    // Another name of isPrevilged, which some callers set.
    @get:JvmName("previlgedAlias") @set:JvmName("previlgedAlias")
    var previlged: Boolean by this::isPrevilged

    var versionNumber: Int by sharedPreferences.asInt(0)

    var mobileInstanceId: String by sharedPreferences.asString("")

    var userPassword: String by sharedPreferences.asString("")

    var license_access : JSONObject by sharedPreferences.asJSON()

    var orgTimeZone : String by sharedPreferences.asString("")

    var orgName : String by sharedPreferences.asString("")

    var orgTimeFormat : Int by sharedPreferences.asInt(-1)

    var orgDomain : String by sharedPreferences.asString("")

    var currencySymbol : String by sharedPreferences.asString("")

    var currencyCode : String by sharedPreferences.asString("")

    var logoURL : String by sharedPreferences.asString("")

    var orgCountry : String by sharedPreferences.asString("")

    var language : String by sharedPreferences.asString("en")

    var userLoggedIn : Boolean by sharedPreferences.asBoolean()
    // Another name of userLoggedIn, which some callers set.
    @get:JvmName("userLoggedInAlias") @set:JvmName("userLoggedInAlias")
    var isUserLoggedIn: Boolean by this::userLoggedIn

    var portalsAvailable : Boolean by sharedPreferences.asBoolean(true)

    var ticketStatusMap : Map<Long,String> by sharedPreferences.asMap()

    var ticketStatusTypeMap : Map<Long,String> by sharedPreferences.asMap()

    var userList : String by sharedPreferences.asString()

    var assetCategories : List<AssetCategory> by sharedPreferences.asList()

    var currentUser : List<CurrentUser> by sharedPreferences.asList()

    var userPhone: String by sharedPreferences.asString("---")

    var accountObj: String by sharedPreferences.asString("")

    var readingFieldUnits: JSONObject by sharedPreferences.asJSON()

    var uid: Int by sharedPreferences.asInt()

    var appId: Int by sharedPreferences.asInt()

    var ouId: Int by sharedPreferences.asInt()

    var avatarUrl: String by sharedPreferences.asString("")

    var lastUpdateTime: Long by sharedPreferences.asLong(0)

    /**
     * A siteId of -1 together with the siteName "All Sites" is what callers get before any site
     * has been stored.
     */
    var siteId: Long by sharedPreferences.asLong(-1)
    var siteName: String by sharedPreferences.asString("All Sites")
    var siteAvatar: String by sharedPreferences.asString("")

    var headerObj: JSONObject by sharedPreferences.asJSON()

    var hostUrl : String by sharedPreferences.asString("")

    var recentSearchSites : List<String> by sharedPreferences.asList()


    /**
     * Returns every entry in the file, including keys that no property here declares.
     */
    fun getAll(): Map<String, *> = sharedPreferences.all

    /**
     * TextUtils.isEmpty is true only for null and "". A string of spaces counts as not empty.
     */
    fun isEmpty(data : String?):Boolean{
        return TextUtils.isEmpty(data)
    }

    /**
     * Treats null and 0 as empty, so a stored 0, such as the default of versionNumber, cannot be
     * told apart from an unset value. Negative numbers count as set.
     */
    fun isEmpty(data:Int?):Boolean{
        return data == null || data ==0
    }

    /**
     * Removes every key in this file in one edit. apply updates memory at once and writes to disk
     * in the background without reporting failure.
     */
    fun clear(){
        sharedPreferences.edit().clear().apply()
    }

    fun clearRecentSiteSearch(){
        // Removes only the entry with the literal key recentSearchSites and leaves every other
        // setting intact.
        sharedPreferences.edit().remove("recentSearchSites").apply()
    }


    // Java-style accessors some callers use.
    @JvmName("language") fun getLanguage() = language
    /**
     * Kotlin already generates getX and setX for each property, so without the JvmName rename
     * these functions would clash with those JVM signatures. With the rename, Java callers see
     * names such as language() and baseUrl(). The getter baseUrl() and the setter baseUrl(String)
     * can coexist because their parameter lists differ.
     */
    @JvmName("portalAppType") fun getPortalAppType() = portalAppType
    @JvmName("siteId") fun getSiteId() = siteId
    @JvmName("userList") fun getUserList() = userList
    @JvmName("baseUrl") fun getBaseUrl() = baseUrl
    @JvmName("orgTimeZone") fun getOrgTimeZone() = orgTimeZone
    @JvmName("readingFieldUnits") fun getReadingFieldUnits() = readingFieldUnits
    @JvmName("appId") fun setAppId(value: Int) { appId = value }
    @JvmName("applicationId") fun setApplicationId(value: String) { applicationId = value }
    @JvmName("baseUrl") fun setBaseUrl(value: String) { baseUrl = value }
    @JvmName("domainTypeURL") fun setDomainTypeURL(value: String) { domainTypeURL = value }
    @JvmName("portalAppType") fun setPortalAppType(value: String) { portalAppType = value }
    @JvmName("roleId") fun setRoleId(value: Long) { roleId = value }
    @JvmName("userLoggedIn") fun setUserLoggedIn(value: Boolean) { userLoggedIn = value }
    @JvmName("versionNumber") fun setVersionNumber(value: Int) { versionNumber = value }

}

/*
 * Fetches the account payload in a WorkManager worker and copies it into the user and org
 * preferences and the local user table. doWork sends a GET without a JSON header, and only on a
 * Success response does it pass the body text to parseAccount before returning success.
 * parseAccount reads result.account and writes the following in order: users, ticket status maps,
 * currency, timezone, organisation fields, the current user with role, and finally the process
 * default locale. Any other response gives Result.failure, and nothing in doWork catches JSON
 * exceptions thrown while parsing.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixCore.auth.PreferenceHelper
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.auth.helper.OrgPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.auth.model.BaseModel
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.auth.model.User
import com.cyvalix.mobile.cyvalixCore.model.CurrentUser
import com.cyvalix.mobile.cyvalixCore.util.checkNullString
import com.cyvalix.mobile.cyvalixCore.util.getBooleanOrNull
import com.cyvalix.mobile.cyvalixCore.util.getObjectOrNull
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.google.gson.GsonBuilder
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class AccountWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val apiSource = API.newApiSource(headerDetails = HeaderDetails(isJsonHeader = false))
        when(val response = apiSource.get(url = AppConstants.accountURL)) {
            is ResponseWrapper.Success -> {
                // The body is parsed before success is returned, so a body that cannot be parsed
                // never reaches Result.success.
                parseAccount(response.body.string(), CyvalixUtil.instance.preference, CyvalixUtil.instance.orgPreference, DBInteraction(CyvalixUtil.instance.appContext))
                return Result.success()
            }
            else -> {
            }
        }
        return Result.failure()
    }

    /**
     * If "result" is missing, nothing is written, not even lastUpdateTime; if only "account" is
     * missing, lastUpdateTime is the sole write.
     */
    private fun parseAccount(response: String, pref: PreferenceHelper, orgPref: OrgPreferenceHelper, db: DBInteraction<BaseModel>) {
        val json = JSONObject(response)
        val result = json.getObjectOrNull("result")
        if(result != null) {
            val account = result.getObjectOrNull("account")
            account?.let {
                // The whole account object is stored as raw JSON text before any field is picked
                // out of it.
                pref.accountObj = account.toString()
                val data = account.getObjectOrNull("data")
                val userHashMap = HashMap<Long, String>()
                val tktStatusHashMap = HashMap<Long, String>()
                val tktStatusTypeHashMap = HashMap<Long, String>()
                if(data != null) {
                    // isNull is true for a missing key and for JSON null, so users are replaced
                    // only when the key holds a value, and getJSONArray then throws if that value
                    // is not an array.
                    if (account.getJSONObject("data").isNull("users").not()) {
                        // Retrieve all user data
                        val userArray = account.getJSONObject("data").getJSONArray("users")
                        val users = arrayListOf<User>()
                        for (i in 0 until userArray.length()) {
                            val eachUserData = userArray.getJSONObject(i)
                            // A missing or non-array accessibleSpace leaves spaceIDs as an empty
                            // list rather than failing the user.
                            val jsonArray: JSONArray? = eachUserData.optJSONArray("accessibleSpace")
                            val list = arrayListOf<Long>()
                            if (jsonArray != null) {
                                if (jsonArray.length() > 0) {
                                    for (k in 0 until jsonArray.length()) {
                                        list.add(jsonArray.getLong(k))
                                    }
                                }
                            }
                            // Unlike the optional space list, ouid and name are read with getLong
                            // and getString, so one user without them throws and stops the whole
                            // parse.
                            val user = User(ouId = eachUserData.getLong("ouid"), userName = eachUserData.getString("name"), spaceIDs = list)
                            users.add(user)
                            userHashMap[eachUserData.getLong("ouid")] = eachUserData.getString("name")
                        }
                        //Insert all the user data
                        db.insertUserData(users)
                        pref.userList = userArray.toString()
                    }

                    val ticketStatusArray = data.optJSONArray("ticketStatus")
                    if (ticketStatusArray != null) {
                        for (i in 0 until ticketStatusArray.length()) {
                            val tktStatusObj = ticketStatusArray.optJSONObject(i)
                            tktStatusObj.optLong("id")
                            tktStatusObj.optString("status")
                            tktStatusObj.optString("displayName")
                            tktStatusObj.optBoolean("recordLocked")
                            tktStatusObj.optBoolean("requestedState")
                            tktStatusObj.optBoolean("timerEnabled")
                            // optLong gives 0 and optString gives "" for missing keys, so entries
                            // without an id share key 0; with two such entries, the second one's
                            // status and type win.
                            tktStatusHashMap[tktStatusObj.optLong("id")] = tktStatusObj.optString("status")
                            tktStatusTypeHashMap[tktStatusObj.optLong("id")] = tktStatusObj.optString("type")

                        }
                    }
                    // Both maps are written whenever data exists, so a response without
                    // ticketStatus replaces earlier maps with empty ones.
                    pref.ticketStatusMap = tktStatusHashMap
                    pref.ticketStatusTypeMap = tktStatusTypeHashMap
                    val currencyObject = data.getObjectOrNull("currencyInfo")
                    currencyObject?.let { currInfo ->
                        pref.currencyCode = currInfo.optString("currencyCode")
                        // The symbol preference receives the same value just stored as the
                        // currency code.
                        pref.currencySymbol = pref.currencyCode
                    }
                }
                //Retrieve orgTimezone
                pref.orgTimeZone = account.optString("timezone")

                val organization = account.getObjectOrNull("org")
                organization?.let { org ->
                    pref.orgName = org.optString("name")
                    pref.orgDomain = org.optString("domain")
                    // A missing orgId is stored as 0 by optLong.
                    orgPref.orgId = org.optLong("orgId")
                    pref.orgTimeFormat = org.optInt("timeFormat")

                    // The group name is written only when present and not JSON null, and
                    // HeaderUtil's current group name is set from the stored value so both stay
                    // the same.
                    if (!org.isNull("groupName")) {
                        val groupName = org.optString("groupName")
                        orgPref.orgGroupName = org.checkNullString(groupName)
                        HeaderUtil.instance.currentOrgGroupName = orgPref.orgGroupName
                    }

                    pref.logoURL = org.optString("logoUrl")
                    // The org language is stored first and acts as the fallback for the user
                    // language check below.
                    pref.language = org.optString("language")
                    pref.orgCountry = org.optString("country")
                }
                val user = account.getObjectOrNull("user")
                if(user != null) {
                    val gson = GsonBuilder().serializeNulls().create()
                    // The full user object is mapped to CurrentUser by Gson and kept as a
                    // one-element list.
                    val updateUser = gson.fromJson(user.toString(), CurrentUser::class.java)
                    val currentUserList = ArrayList<CurrentUser>()
                    currentUserList.add(updateUser)
                    pref.currentUser = currentUserList
                    pref.userName = user.optString("name")
                    pref.email = user.optString("email")
                    // This replaces the org language read above only when the user has a
                    // language that is not JSON null or empty.
                    if (!user.isNull("language") && user.optString("language").isNotEmpty()) {
                        pref.language = user.optString("language")
                    }
                    pref.userID = user.optString("id")
                    pref.portalId = user.optLong("portalId")
                    pref.peopleId = user.optLong("peopleId")
                    pref.userPhone = user.optString("phone")
                    pref.uid = user.optInt("uid")
                    pref.ouId = user.optInt("ouid")
                    pref.avatarUrl = user.optString("avatarUrl")
                    // getLong and getString throw here if the user lacks ouid or name, even though
                    // the fields above were read leniently.
                    userHashMap[user.getLong("ouid")] = user.getString("name")

                    // Inside a role object, roleId is required, while name and isPrevileged are
                    // written only when present, so earlier stored values otherwise remain.
                    if (user.optJSONObject("role") != null) {
                        pref.roleId = user.getJSONObject("role").getLong("roleId")
                        if (user.getJSONObject("role").has("name")) {
                            pref.roleName = user.getJSONObject("role").getString("name")
                        }
                        if (user.getJSONObject("role").getBooleanOrNull("isPrevileged") != null) {
                            pref.previlged = user.getJSONObject("role").getBoolean("isPrevileged")
                        }
                    }
                }
                // In org.json, optString on a JSON null returns the text "null", which is why that
                // string is rejected along with the empty string.
                if(pref.language != "" && pref.language != "null") {
                    // The default locale and the app resources both take the stored language; for
                    // example "fr" gives French here, while "" or "null" falls through to "en"
                    // below.
                    val myLocale = Locale(pref.language) //Set Selected Locale
                    Locale.setDefault(myLocale)//set new locale as default
                    val res: Resources = CyvalixUtil.instance.appContext.getResources()
                    val conf = Configuration(res.getConfiguration())
                    conf.locale = myLocale
                    res.updateConfiguration(conf, res.getDisplayMetrics())
                } else {
                    val myLocale = Locale("en") //Set Selected Locale
                    Locale.setDefault(myLocale)//set new locale as default
                    val res: Resources = CyvalixUtil.instance.appContext.getResources()
                    val conf = Configuration(res.getConfiguration())
                    conf.locale = myLocale
                    res.updateConfiguration(conf, res.getDisplayMetrics())
                }
            }
            // This is written whenever "result" exists, even if no account object was found.
            pref.lastUpdateTime = System.currentTimeMillis()
        }
    }

}

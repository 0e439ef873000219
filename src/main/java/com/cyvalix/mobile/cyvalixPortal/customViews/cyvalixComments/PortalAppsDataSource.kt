/*
 * Fetches the licensed portal apps from the server and turns the JSON reply into a list of
 * PortalApps. The single suspend method turns the request's wrapper state into the one it returns.
 * It hands the parsed list to portalAppsSave on a separate IO coroutine and does not wait for that
 * save to finish.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PortalAppsDataSource {
    suspend fun getPortalApps(): ResponseWrapper<List<PortalApps>, Error> {
        val appListData = ArrayList<PortalApps>()
        // Success is parsed, Error passes the server's error through, and any other wrapper state
        // comes back as Loading.
        return when (val response = API.newApiSource(headerDetails = HeaderDetails(taskExecutor = false)).get(UrlBuilder.getLicensedPortalsApps())) {
            is ResponseWrapper.Success -> {
                val responseString = response.body.string()
                // A null or empty body skips both parsing and saving, yet the method still returns
                // Success with an empty list.
                if (!responseString.isNullOrEmpty()) {
                    val jsonResponse = JsonParser.parseString(responseString)
                    val result = jsonResponse["result"]
                    // Only result.portals is read; if that check fails or portals is not a JSON
                    // array the list stays empty, so {"result":{}} yields zero apps.
                    if (result.isNotEmptyOrNull("portals")){
                        val portalApps = result["portals"]
                        if (portalApps.isJsonArray){
                            for (portalApp in portalApps.asJsonArray){
                                appListData.add(PortalApps(portalApp.getInt("id"), portalApp.getString("name"), portalApp.getString("linkName")))
                            }
                        }
                    }
                    // Persist the fetched apps in the background
                    CoroutineScope(Dispatchers.IO).launch {
                       // The launch is not awaited, so the Success below can return before the
                       // save ends, and an empty list is passed on when no portals were parsed.
                       portalAppsSave(appListData)
                    }
                }
                ResponseWrapper.Success(appListData)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            else -> ResponseWrapper.Loading()
        }
    }
}

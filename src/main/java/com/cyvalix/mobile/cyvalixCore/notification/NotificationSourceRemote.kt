/*
 * Calls the notification endpoints to fetch a page of notifications and the unseen count, and to
 * send seen and read updates. Each call builds a fresh API source with default header details and
 * a URL from UrlBuilder. Success bodies are parsed here, while Error and Loading are rewrapped
 * unchanged. Only the two fetch methods check connectivity first.
 */
package com.cyvalix.mobile.cyvalixCore.notification

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class NotificationSourceRemote {

    suspend fun getNotification(pageNo: Int): ResponseWrapper<List<Notification>, Error> {
        // When offline, no request is made and the caller gets an Error of type DB_ERROR with a
        // fixed message.
        if (!CyvalixUtil.instance.isOnline()) {
            return ResponseWrapper.Error(Error(type = Type.DB_ERROR, message = "Network Unavailable"))
        }
        val apiSource = API.newApiSource(headerDetails = HeaderDetails())
        val url = UrlBuilder.getNotificationList(pageNo = pageNo)
        return when (val response = apiSource.get(url)) {
            is ResponseWrapper.Success -> {
                // Inside this block the local name JSONObject shadows the imported org.json class
                // and holds a Gson JsonElement.
                val JSONObject = JsonParser.parseString(response.body.string())
                val items = arrayListOf<Notification>()
                // Each level is checked for presence and JSON null, so a body lacking data or
                // data.usernotification yields Success with an empty list, not an error.
                if (JSONObject.contains("data")) {
                    if (!JSONObject["data"].isJsonNull) {
                        if (JSONObject["data"].contains("usernotification")) {
                            if (!JSONObject["data"]["usernotification"].isJsonNull) {
                                (JSONObject["data"]["usernotification"] as JsonArray).forEach {
                                    // Each array element is mapped through Notification.fromJson;
                                    // the cast above throws if usernotification is present but is
                                    // not an array.
                                    val item = Notification().fromJson(it)
                                    items.add(item)
                                }
                            }
                        }
                    }
                }
                ResponseWrapper.Success(items)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun getUnseenCount(): ResponseWrapper<Int,Error> {
        if(!CyvalixUtil.instance.isOnline()) {
            return ResponseWrapper.Error(Error(type = Type.DB_ERROR, message = "Network Unavailable"))
        }
        val apiSource = API.newApiSource(headerDetails = HeaderDetails())
        val url = UrlBuilder.getUnseenCount()
        return when (val response = apiSource.get(url)) {
            is ResponseWrapper.Success -> {
                val jsonResult = JsonParser.parseString(response.body.string())
                // Reads meta.pagination.totalCount with no presence checks, unlike
                // getNotification; for example a totalCount of 7 yields Success(7).
                val count = Gson().fromJson(jsonResult["meta"]["pagination"]["totalCount"], Int::class.java)
                ResponseWrapper.Success(count)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }


    /**
     * Sends a GET to the seen-status URL with no connectivity check; the response is ignored and
     * nothing is returned.
     */
    suspend fun updateSeenStatus() {
        val apiSource = API.newApiSource(headerDetails = HeaderDetails())
        val url = UrlBuilder.updateSeenUrl()
        apiSource.get(url)
    }


    suspend fun updateReadStatus(requestPayload: JSONObject) {
        // The payload goes out as a UTF-8 JSON body, and its moduleName and id fields also select
        // the PATCH target URL.
        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = requestPayload.toString().toRequestBody(JSON)
        val apiSource = API.newApiSource(headerDetails = HeaderDetails())
        // getString and getLong throw if moduleName or id is missing.
        val url = UrlBuilder.patchUrl(moduleName = requestPayload.getString("moduleName"), id = requestPayload.getLong("id"))
        when (val response = apiSource.patch(url = url, body = body)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }
}

package com.cyvalix.mobile.cyvalixCore.v2ViewList

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.CurrentState
import com.cyvalix.mobile.cyvalixCore.model.DashboardFolder
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

// Remote calls for the current state, the dashboard folders and the task updates.
object DataSourceRemote : IDataSource {

    suspend fun getCurrentState(jsonObject: JSONObject): ResponseWrapper<CurrentState, Error> {
        // The body is built but the available states call is posted without it
        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        if (!CyvalixUtil.getInstance().isOnline()) {
            // When offline no request is made, and the result is reported with the DB_ERROR type.
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        } else {
            // The org.json getters throw JSONException if moduleName or id is missing or not
            // convertible.
            val moduleName = jsonObject.getString("moduleName")
            val id = jsonObject.getLong("id")
            return when (val responseWrapper = API.newApiSource().post(UrlBuilder.getAvailableStatesUrl(moduleName, id))) {
                is ResponseWrapper.Success -> {
                    val responseJson = JsonParser.parseString(responseWrapper.body.string())
                    var currentState = CurrentState()
                    // A JSON null or an empty object for currentState both yield success with a
                    // blank CurrentState instead of an error, so callers must treat an empty state
                    // as "none".
                    if (!responseJson["result"]["currentState"].isJsonNull && responseJson["result"]["currentState"].toString() != "{}") {
                        // The cast assumes currentState is an object. An array or primitive here
                        // throws ClassCastException rather than returning an Error.
                        val data = responseJson["result"]["currentState"] as JsonObject
                        currentState = Gson().fromJson(data.toString(), CurrentState::class.java)
                    }
                    ResponseWrapper.Success(currentState)
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
            }
        }
    }

    suspend fun getDashboardFolders(): List<DashboardFolder> {

        val appId = CyvalixUtil.getInstance().preference.appId
        if (!CyvalixUtil.getInstance().isOnline()) {
            // Being offline returns the same empty list as a server with no folders, so the two
            // cannot be told apart.
            return emptyList()
        }
        else {
            return when (val responseWrapper = API.newApiSource().get(UrlBuilder.dashboardListUrl(appId))) {
                is ResponseWrapper.Success -> {
                    val dashboardList = ArrayList<DashboardFolder>()
                    val jsonObject = JsonParser.parseString(responseWrapper.body.string())
                    // Folders are read only when code is 0. Any other code, or a missing or null
                    // data or dashboardFolders, gives an empty list on the success path.
                    if (jsonObject.contains("code") && jsonObject["code"].asInt == 0) {
                        if (jsonObject.contains("data") && !jsonObject["data"].isJsonNull) {
                            val dataObject = jsonObject["data"] as JsonObject
                            if (dataObject.contains("dashboardFolders") && !dataObject["dashboardFolders"].isJsonNull) {
                                val data = dataObject["dashboardFolders"] as JsonArray
                                for (element in data) {
                                    val folder =
                                        Gson().fromJson(element.asJsonObject, DashboardFolder::class.java) as DashboardFolder
                                    dashboardList.add(folder)
                                }
                            }
                        }
                    }
                    // The sort is stable, so folders with equal displayOrder keep the order the
                    // server sent.
                    dashboardList.sortBy { it.displayOrder }
                    dashboardList
                }

                else -> {
                    // Errors and Loading also collapse to an empty list.
                    ArrayList()
                }
            }
        }
    }

    /**
     * skipValidation defaults to true and only changes the URL built.
     */
    suspend fun updateTaskData(jsonObject: JSONObject, skipValidation: Boolean = true): ResponseWrapper<ResponseBody, Error> {
        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return when (val responseWrapper = API.newApiSource().post(UrlBuilder.updateTaskInputUrl(skipValidation), body)) {
            is ResponseWrapper.Success -> {
                // The body is passed on unread. The caller has to consume and close it, as OkHttp
                // requires.
                ResponseWrapper.Success(responseWrapper.body)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun updateTaskStatus(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return when (val responseWrapper = API.newApiSource().post(UrlBuilder.updateTaskStatusUrl(), body)) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(responseWrapper.body)
            }

            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun addTaskData(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return when (val responseWrapper = API.newApiSource().post(UrlBuilder.addTaskUrl(), body)) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(responseWrapper.body)
            }

            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun closeAllTask(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return when (val responseWrapper = API.newApiSource().post(UrlBuilder.closeAllTasksUrl(), body)) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(responseWrapper.body)
            }

            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

}

/*
 * Wraps the server endpoints for lists, records, sites, inventory and workflow as suspend calls.
 * Each call creates a fresh ApiSource, sends one request to a URL from UrlBuilder, and folds the
 * ResponseWrapper into a result for the caller. Many calls first check CyvalixUtil for a
 * connection and, when offline, return an error, an empty list or an empty JsonArray without
 * sending anything. Several task, inventory and site calls skip that check and go straight to the
 * network. Raw ResponseBody results are handed on unread, while the parsing calls read the body
 * once with Gson, org.json or JsonParser and map it to models. getData and getSites also write to
 * the local store before returning, and getFailureReport hands its parsed report to a background
 * coroutine that fills the sub-module table.
 */
package com.cyvalix.mobile.cyvalixCore.v2ViewList

import android.content.Context
import android.util.Log
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ApiSource
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.auth.util.Logger
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.model.ApprovalWOStates
import com.cyvalix.mobile.cyvalixCore.model.CatalogView
import com.cyvalix.mobile.cyvalixCore.model.Config
import com.cyvalix.mobile.cyvalixCore.model.ConnectedAppWidgetData
import com.cyvalix.mobile.cyvalixCore.model.CurrentState
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.model.DashboardFolder
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Operators
import com.cyvalix.mobile.cyvalixCore.model.Resources
import com.cyvalix.mobile.cyvalixCore.model.ServiceCatalog
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.model.VisitorType
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceRemote as V3ListDataSource
import com.cyvalix.mobile.cyvalixCore.util.notEmptyOrNull
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

// Remote data source: loads view groups and views, attachments, portal users and
// activity from the server and maps the responses to the local models.
object DataSourceRemote: IDataSource {

    /**
     * Fetches the module's view groups with their nested views and saves both through
     * DataSourceLocal. It answers with what getViews then reads back from the local store, not
     * with the parsed lists directly. Offline, it returns a DB_ERROR error before any request;
     * Error and Loading from the request are passed through unchanged.
     */
    override suspend fun getData(module: String, moduleMapper: ModuleMapper?): ResponseWrapper<List<ViewWithViewGroup>, Error> {
        val nIsOnline = CyvalixUtil.instance.isOnline()

        if (!nIsOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable") )
        }

        val apiSource = API.newApiSource()

        // The URL depends on the portal app type kept in preferences as well as on the module, so
        // the same module can yield different views per app type.
        val url = UrlBuilder.viewListUrl(CyvalixUtil.instance.getPreference().getPortalAppType(),module)

        return when (val result = apiSource.getG(url)) {
            is ResponseWrapper.Success -> {

                // A ResponseBody string can be read only once, so this single parsed tree serves
                // both the response code check and the view extraction below.
                val retModule = JsonParser.parseString(result.body.string())

                val responseCode = retModule["responseCode"].asInt

                // Only responseCode 0 leads to parsing and saving. Any other code returns the
                // server's message as an API error and leaves the local store untouched.
                if (responseCode == 0) {

                    val viewGroups = retModule["result"]["views"]

                    val lViewGroups = mutableListOf<ViewGroup>()
                    val lViews      = mutableListOf<View>()

                    // When result.views is not an array, both lists stay empty, and the empty
                    // lists are still passed to the save calls below.
                    if (viewGroups.isJsonArray) {

                        for (aGroup in viewGroups.asJsonArray) {

                            val aViewGroup = aGroup.let {
                                // Every group gets the same identifier: the text ViewGroup
                                // followed by the mapper id. With a null moduleMapper, Kotlin
                                // string concatenation gives ViewGroupnull.
                                BaseModuleUtil.getViewGroupData(
                                    it["id"].asLong,
                                    it["sequenceNumber"].asLong,
                                    module,
                                    it["name"].asString,
                                    it["displayName"].asString,
                                    viewGroupIdentifier = "ViewGroup" + moduleMapper?.id
                                )
                            }

                            lViewGroups.add(aViewGroup)

                            // A group without a non-empty views entry is still saved as a group,
                            // with no views added for it.
                            if (aGroup.notEmptyOrNull("views")) {
                                val views = aGroup["views"].asJsonArray

                                if (views.isJsonArray) {

                                    for (aView in views.asJsonArray) {
                                        // Each view takes its group from its own groupId field,
                                        // not from the enclosing group. orderNumber is always 0
                                        // here, and the identifier follows the same View plus
                                        // mapper id pattern as the groups.
                                        lViews.add(BaseModuleUtil.getView(
                                            aView["id"].asLong,
                                            aView["groupId"].asLong,
                                            aView["name"].asString,
                                            aView["displayName"].asString,
                                            orderNumber = 0,
                                            viewIdentifier = "View" + moduleMapper?.id
                                        ))
                                    }

                                }

                            }


                        }

                    }

                    // Groups are saved before views, and both before the read-back, so getViews
                    // sees the rows just written.
                    DataSourceLocal.saveGroupViewData(lViewGroups,moduleMapper)
                    DataSourceLocal.saveViewData(lViews,moduleMapper)

                    // The non-null assertion makes a non-null moduleMapper a precondition. With
                    // null it throws, but only after both saves have already run.
                    ResponseWrapper.Success(DataSourceLocal.getViews(moduleMapper!!).toMutableList())

                }
                else {
                    // The server's message text becomes the error text of the API error.
                    val message = retModule["message"].asString
                    ResponseWrapper.Error(Error(Type.API, message))
                }
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(result.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Lists the attachments of one record, with the parent module name as part of the URL.
     * Offline, it returns DB_ERROR without a request.
     */
    suspend fun getAttachmentData(module: String, recordId: Long, parentModuleName: String): ResponseWrapper<ResponseBody, Error> {

        val nIsOnline = CyvalixUtil.instance.isOnline()

        if (!nIsOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable") )
        }

        val apiSource = API.newApiSource()

        val url = UrlBuilder.attachmentsUrl(module, recordId, parentModuleName)

        return when (val result = apiSource.getAttachments(url)) {
            is ResponseWrapper.Success -> {
                // The body is passed on unread; reading and closing it is the caller's job, as
                // with any OkHttp ResponseBody.
                ResponseWrapper.Success(result.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(result.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Same flow as getAttachmentData, but against the task attachments URL, which takes no parent
     * module name.
     */
    suspend fun getTaskAttachmentData(module: String, recordId: Long): ResponseWrapper<ResponseBody, Error> {

        val nIsOnline = CyvalixUtil.instance.isOnline()

        if (!nIsOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable") )
        }

        val apiSource = API.newApiSource()

        val url = UrlBuilder.taskAttachmentsUrl(module, recordId)

        return when (val result = apiSource.getAttachments(url)) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(result.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(result.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Fetches portal users through the same getAttachments request used for attachments, and
     * returns only the users array of the reply.
     */
    suspend fun getUsersData(): ResponseWrapper<JsonArray, Error> {

        val nIsOnline = CyvalixUtil.instance.isOnline()

        if (!nIsOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable") )
        }

        val apiSource = API.newApiSource()

        val url = UrlBuilder.portalUsersUrl()

        return when (val result = apiSource.getAttachments(url)) {
            is ResponseWrapper.Success -> {

                // The cast needs users to be a JsonArray. Any other value ends in an exception
                // rather than an Error result.
                val data = JsonParser.parseString(result.body.string())["users"] as JsonArray

                ResponseWrapper.Success(data)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(result.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Returns the activity entries of a record. It returns an empty JsonArray when offline, on a
     * request error, on Loading, or when the response code is 1. It never returns an error result,
     * so callers cannot tell an empty history from a failed call.
     */
    suspend fun getActivityData(moduleName: String, recordId: Long): JsonArray {

        val nIsOnline = CyvalixUtil.instance.isOnline()

        if (!nIsOnline) {
            return JsonArray()
        }

        val apiSource = API.newApiSource()

        val url = UrlBuilder.summaryActivityUrl(moduleName, recordId)

        return when (val result = apiSource.getAttachments(url)) {
            is ResponseWrapper.Success -> {

                val body = result.body.string()
                val data = JsonParser.parseString(body)

                // Any code except 1 counts as usable; for example, code 0 returns result.activity.
                // Code 1 falls through to the empty array below.
                if (!JsonParser.parseString(body).isJsonNull && JsonParser.parseString(body).getInt("responseCode") != 1) {
                    return data["result"]["activity"] as JsonArray
                }

                JsonArray()
            }
            is ResponseWrapper.Error -> {
                // Request errors are only logged; the caller gets an empty array.
                Log.i("TAG", "getActivityData: ${result.error}")
                JsonArray()
            }
            is ResponseWrapper.Loading -> {
                JsonArray()
            }
        }
    }

    // Remote IDataSource. Every call checks CyvalixUtil.instance.isOnline first and, when offline,
    // returns at once without sending a request.
    override suspend fun getInspectionActivityData(
        body: JSONObject, moduleName: String
    ): JsonArray {
        // Posts the JSON body to the module's inspection activities URL and reads result.activity
        // from the reply.
        val httpPost = body.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val url = UrlBuilder.inspectionActivities(moduleName)

        // The return inside the else branch leaves the whole function with an empty array, so the
        // when below only sees a real request result.
        return when (val responseWrapper = if(CyvalixUtil.instance.isOnline) {
                    API.newApiSource().post(url, httpPost)
                } else {
                    return JsonArray()
                }) {
            is ResponseWrapper.Success -> {
                // The cast requires result.activity to be an array. Unlike getActivityData, there
                // is no response code check before reading it.
                JsonParser.parseString(responseWrapper.body.string())?.get("result")?.get("activity") as JsonArray
            }
            is ResponseWrapper.Loading -> {
                JsonArray()
            }
            is ResponseWrapper.Error -> {
                Log.i("TAG", "getActivityData: ${responseWrapper.error}")
                JsonArray()
            }
        }
    }

    /**
     * Posts a new comment as JSON and passes the raw reply body back. Offline, the error text
     * comes from the no_network string resource rather than fixed English text.
     */
    override suspend fun postCommentData(body: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val postBodyRaw = body.toString()
        val postBody = postBodyRaw.toRequestBody("application/json; charset=utf-8".toMediaType())
        val url = UrlBuilder.commentsUrl()

        return when (val responseWrapper =
            if(CyvalixUtil.instance.isOnline) {
                API.newApiSource().post(url, postBody)
            } else {
                return ResponseWrapper.Error(Error(Type.DB_ERROR, CyvalixUtil.instance.appContext.getString(R.string.no_network)))
            }) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(body = responseWrapper.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(error = responseWrapper.error)
            }
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Changes how a comment is shared. Unlike postCommentData, the offline error uses
     * Type.NO_NETWORK, so callers that test the error type see a different value for the same
     * offline case.
     */
    override suspend fun updateCommentSharing(body: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val postBodyRaw = body.toString()
        val postBody = postBodyRaw.toRequestBody("application/json; charset=utf-8".toMediaType())
        val url = UrlBuilder.updateCommentSharing()

        return when (val responseWrapper = if(CyvalixUtil.instance.isOnline) {
                    API.newApiSource().post(url, postBody)
                } else {
                    return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
                }) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(body = responseWrapper.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(error = responseWrapper.error)
            }
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Uploads an attachment using a body the caller has already built. No media type is set here,
     * so the body keeps whatever type it was created with.
     */
    override suspend fun postAttachmentData(body: RequestBody): ResponseWrapper<ResponseBody, Error> {
        val url = UrlBuilder.attachmentsUrl()
        return when (val responseWrapper = if(CyvalixUtil.instance.isOnline) {
                    API.newApiSource().post(url, body)
                } else {
                    return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
                }) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(body = responseWrapper.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(error = responseWrapper.error)
            }
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Asks the server which states a record can move to. The record is named by moduleName and id
     * read from the body, and both go into the URL. org.json throws JSONException when either key
     * is absent.
     */
    override suspend fun getAvailableStates(
        body: JSONObject
    ): ResponseWrapper<MutableList<States>, Error> {
        val postBodyRaw = body.toString()
        val postBody = postBodyRaw.toRequestBody("application/json; charset=utf-8".toMediaType())

        return when (val responseWrapper =
            if(CyvalixUtil.instance.isOnline) {
                val moduleName = body.getString("moduleName")
                val id = body.getLong("id")
                val url = UrlBuilder.getAvailableStatesUrl(moduleName, id)
                // This overload of post takes only the URL, so the request itself carries no body.
                API.newApiSource().post(url)
            } else {
                return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
            }) {
            is ResponseWrapper.Success -> {
                val dd = JsonParser.parseString(responseWrapper.body.string())

                // The list starts empty, so a null states value or the empty-object form both give
                // a successful empty list rather than an error.
                var statesList: MutableList<States> = ArrayList()
                Log.i("TAG", "getAvailableStates: ${dd["result"]["states"]}")
                // An empty object in place of the array means there are no states
                if (!dd["result"]["states"].isJsonNull && dd["result"]["states"].toString() != "{}") {
                    (dd["result"]["states"] as JsonArray).let { jsonArray ->
                        statesList = Gson().fromJson(
                            jsonArray,
                            Array<States>::class.java
                        ).toMutableList()
                    }
                }

                ResponseWrapper.Success(body = statesList)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(error = responseWrapper.error)
            }
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Fetches the confirmation dialog for an action by posting the given JSON, and returns the raw
     * reply for the caller to parse.
     */
    override suspend fun getConfirmationDialog(body: JSONObject) :ResponseWrapper<ResponseBody, Error> {
        val postBodyRaw = body.toString()
        val postBody = postBodyRaw.toRequestBody("application/json; charset=utf-8".toMediaType())
        val url = UrlBuilder.getConfirmationDialog()

        return when (val responseWrapper = if(CyvalixUtil.instance.isOnline) {
            API.newApiSource().post(url, postBody)
            } else {
                return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
            }) {

            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(body = responseWrapper.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(error = responseWrapper.error)
            }
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }

    }

    // For Service catalog

    suspend fun getServicecatalogSummary(id: Long):
            ResponseWrapper<ResponseBody, Error> {
        // Fetches the service catalog summary for one id. Offline returns DB_ERROR; on success the
        // reply body is passed through unread.
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val mApi: ApiSource = API.newApiSource()
        return when(val response = mApi.get(UrlBuilder.serviceCatalogSummaryUrl(id))){
            is ResponseWrapper.Success -> {
                (ResponseWrapper.Success(response.body))
            }
            is ResponseWrapper.Error -> {
                (ResponseWrapper.Error(response.error))
            }
            is ResponseWrapper.Loading -> {
                (ResponseWrapper.Loading())
            }
        }
    }

    /**
     * Loads the notes of a record, with notesName, the id as text and the parent module name in
     * the URL. Offline returns DB_ERROR.
     */
    suspend fun getNotes(notesName: String, id: String, parentModuleName:String):
            ResponseWrapper<ResponseBody, Error> {

        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val mApi: ApiSource = API.newApiSource()
        return when(val response = mApi.get(UrlBuilder.getNOtes(notesName, id,parentModuleName))){
            is ResponseWrapper.Success -> {
                (ResponseWrapper.Success(response.body))
            }
            is ResponseWrapper.Error -> {
                (ResponseWrapper.Error(response.error))
            }
            is ResponseWrapper.Loading -> {
                (ResponseWrapper.Loading())
            }
        }
    }

    /**
     * Returns one page of service catalogs for a group. Offline, a request error or Loading all
     * give an empty list, so failures never surface as errors.
     */
    suspend fun getServicecatalogList(page: Int, groupId: Long): List<ServiceCatalog> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return emptyList()
        }
        var list = arrayListOf<ServiceCatalog>()

        val mApi: ApiSource = API.newApiSource()
        return when(val response = mApi.get(UrlBuilder.serviceCataloglistsUrl(page, groupId))){
            is ResponseWrapper.Success -> {
                val jsonObject = JSONObject(response.body.string())
                // optInt returns 0 when responseCode is missing, so a body without that key is
                // treated as a success here.
                if (jsonObject.optInt("responseCode") == 0) {
                    val resultObj = jsonObject.optJSONObject("result")
                    Log.i("ServiceView", "getServicecatalogList: $resultObj")
                    val array = resultObj.optJSONArray("serviceCatalogs")
                    Log.i("ServiceView", "getServicecatalogList: $groupId ${array?.length()} $array")

                    // A missing serviceCatalogs array counts as length 0, which gives an empty
                    // list.
                    for (i in 0 until (array?.length() ?: 0)) {

                        val obj = (array?.get(i))
                        // Each entry is turned back into text and mapped to ServiceCatalog with
                        // Gson.
                        val serviceview =
                            Gson().fromJson(
                                obj.toString(),
                                ServiceCatalog::class.java
                            )

                        Log.i("ServiceView", "getServicecatalogList: $serviceview}")
                        // Gson maps a JSON null entry to null, and the assertion then throws.
                        list.add(serviceview!!)
                    }

                }
                Log.i("ServiceView", "getServicecatalogList: ${list.size}")
                (list)
            }
            is ResponseWrapper.Error -> {
                (list)
            }
            is ResponseWrapper.Loading -> {
                (list)
            }
        }
    }

    /**
     * Returns the catalog groups. Success with code 0 gives exactly the server's groups, and
     * offline gives an empty list. A request error or Loading gives a single CatalogView(0,
     * "All"); the server list never gets that entry added.
     */
    suspend fun getServicecatalogGroup(): List<CatalogView> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return emptyList()
        }
        var list = arrayListOf<CatalogView>()

        val mApi: ApiSource = API.newApiSource()
        return when(val response = mApi.get(UrlBuilder.serviceCatalogGroupUrl())){
            is ResponseWrapper.Success -> {
                val jsonObject = JSONObject(response.body.string())
                if (jsonObject.optInt("responseCode") == 0) {
                    val resultObj = jsonObject.optJSONObject("result")
                    val array = resultObj.optJSONArray("serviceCatalogGroups")

                    if (array != null) {
                        for (i in 0 until array.length()) {

                            val view = CatalogView()
                            // fromJSON is called on a fresh CatalogView, and its return value is
                            // what gets stored.
                            val serviceview = view.fromJSON(array.optJSONObject(i))
                            list.add(serviceview)
                        }
                    }

                }
                (list)
            }
            is ResponseWrapper.Error -> {
                list.add(CatalogView(0,"All"))
                (list)
            }
            is ResponseWrapper.Loading -> {
                list.add(CatalogView(0,"All"))
                (list)
            }
        }

    }

    /**
     * Posts the JSON and maps result to ApprovalWOStates. The request body is built before the
     * online check, so it is built even when the method returns early.
     */
    suspend fun getAvailableTransitions(jsonObject: JSONObject):
            ResponseWrapper<ApprovalWOStates, Error> {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(JSON)

        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val mApi: ApiSource = API.newApiSource()
        return when(val response = mApi.post( UrlBuilder.getApprovalTransitionsUrl(), body)){
            is ResponseWrapper.Success -> {
                val json = JsonParser.parseString(response.body.string())
                // Only result is mapped; responseCode and message are not checked on this path.
                val data =   Gson().fromJson(json.get("result"), ApprovalWOStates::class.java)
                (ResponseWrapper.Success(data))
            }
            is ResponseWrapper.Error -> {
                (ResponseWrapper.Error(response.error))
            }
            is ResponseWrapper.Loading -> {
                (ResponseWrapper.Loading())
            }
        }
    }

    /**
     * Sends the approval update as a PATCH to the record's approval path, built from moduleName
     * and id in the body. No online check runs here, so the request goes out whatever the
     * connection state.
     */
    suspend fun updateApprovalTransition(jsonObject: JSONObject):
            ResponseWrapper<ResponseBody, Error> {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(JSON)

        val mApi: ApiSource = API.newApiSource()
        val uri = UrlBuilder.patchUrl(jsonObject.getString("moduleName"),jsonObject.getLong("id"),"approval")
        return when(val response = mApi.patch(uri, body)){
            is ResponseWrapper.Success -> {
                (ResponseWrapper.Success(response.body))
            }
            is ResponseWrapper.Error -> {
                (ResponseWrapper.Error(response.error))
            }
            is ResponseWrapper.Loading -> {
                (ResponseWrapper.Loading())
            }
        }
    }

    // Remote calls for the current state, the dashboard folders and the task updates.
    suspend fun getCurrentState(jsonObject: JSONObject): ResponseWrapper<CurrentState, Error> {
        // The body is built but the available states call is posted without it
        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        // Uses the same available states URL as getAvailableStates, but reads result.currentState
        // instead of the state list.
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        } else {
            val moduleName = jsonObject.getString("moduleName")
            val id = jsonObject.getLong("id")
            return when (val responseWrapper = API.newApiSource().post(UrlBuilder.getAvailableStatesUrl(moduleName, id))) {
                is ResponseWrapper.Success -> {
                    val responseJson = JsonParser.parseString(responseWrapper.body.string())
                    var currentState = CurrentState()
                    // A null or empty-object currentState keeps the default CurrentState(), so a
                    // success never carries a null state.
                    if (!responseJson["result"]["currentState"].isJsonNull && responseJson["result"]["currentState"].toString() != "{}") {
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

    /**
     * Lists the app's dashboard folders, sorted by displayOrder. Offline, and any non-success
     * result, give an empty list.
     */
    suspend fun getDashboardFolders(): List<DashboardFolder> {

        val appId = CyvalixUtil.getInstance().preference.appId
        if (!CyvalixUtil.getInstance().isOnline()) {
            return emptyList()
        }
        else {
            // The folder list is keyed by the app id from preferences, which is read before the
            // online check.
            return when (val responseWrapper = API.newApiSource().get(UrlBuilder.dashboardListUrl(appId))) {
                is ResponseWrapper.Success -> {
                    val dashboardList = ArrayList<DashboardFolder>()
                    val jsonObject = JsonParser.parseString(responseWrapper.body.string())
                    // This endpoint reports success in code and data rather than responseCode and
                    // result. Any other code, or a missing or null data or dashboardFolders,
                    // leaves the list empty.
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
                    // Kotlin's sortBy is stable, so folders with equal displayOrder keep the
                    // server's order. For example, orders 2a, 1, 2b become 1, 2a, 2b.
                    dashboardList.sortBy { it.displayOrder }
                    dashboardList
                }

                else -> {
                    ArrayList()
                }
            }
        }
    }

    /**
     * Posts task input and returns the raw reply. skipValidation defaults to true and is passed to
     * the URL builder. There is no online check, so failures come only from the request itself.
     */
    suspend fun updateTaskData(jsonObject: JSONObject, skipValidation: Boolean = true): ResponseWrapper<ResponseBody, Error> {
        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return when (val responseWrapper = API.newApiSource().post(UrlBuilder.updateTaskInputUrl(skipValidation), body)) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(responseWrapper.body)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Posts a task status change and returns the raw reply; there is no online check.
     */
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

    /**
     * Posts a new task and returns the raw reply; there is no online check.
     */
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

    /**
     * Posts the body to the close-all-tasks URL and returns the raw reply; there is no online
     * check.
     */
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

    // Suspend network calls for cost data, inventory add/update/remove, stores,
    // resources and inventory lookups.
    suspend fun updateCostData(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        // None of the calls from here down to getInventoryService check connectivity. They always
        // send the request and rely on the ApiSource result to report failures.
        val body: RequestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = API.newApiSource().post(UrlBuilder.addCostUrl(), body)
        return when (response) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(response.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * The key is passed to the URL builder to pick the inventory endpoint; the JSON body is posted
     * as given.
     */
    suspend fun addUpdateInventory(jsonObject: JSONObject, key: String): ResponseWrapper<ResponseBody, Error> {
        val body: RequestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = API.newApiSource().post(UrlBuilder.addUpdateInventoryUrl(key), body)
        return when (response) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(response.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    suspend fun removeInventory(jsonObject: JSONObject, key: String): ResponseWrapper<ResponseBody, Error> {
        val body: RequestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = API.newApiSource().post(UrlBuilder.removeInventoryUrl(key), body)
        return when (response) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(response.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Fetches the stores of the given site and returns the raw body.
     */
    suspend fun getStores(siteId: Long): ResponseWrapper<ResponseBody, Error> {
        val response = API.newApiSource().get(UrlBuilder.getStoresUrl(siteId))
        return when (response) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(response.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Chooses which space object to return. For SPACE with a non-null result.basespace, that
     * object is mapped; otherwise result.asset.space is used, even for SPACE. Example: SPACE with
     * a null basespace but asset.space set returns asset.space, and a null asset.space gives the
     * SPACE IS NULL error.
     */
    suspend fun getResources(id: Long, resourceType: Int): ResponseWrapper<Resources, Error> {
        return when (val response = API.newApiSource().get(UrlBuilder.getResourcesUrl(id, resourceType))) {
            is ResponseWrapper.Success -> {
                val resJsonObject = JsonParser.parseString(response.body.string())
                val gson = Gson()
                if (resourceType == Constants.ResourceTypes.SPACE && resJsonObject["result"]["basespace"].isJsonNull.not()) {
                    ResponseWrapper.Success(gson.fromJson(resJsonObject["result"]["basespace"], Resources::class.java))
                } else if (resJsonObject["result"]["asset"]["space"].isJsonNull.not()) {
                    ResponseWrapper.Success(gson.fromJson(resJsonObject["result"]["asset"]["space"], Resources::class.java))
                } else {
                    ResponseWrapper.Error(
                        Error(
                            Type.UNKNOWN,
                            "SPACE IS NULL"
                        )
                    )
                }
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * filterParams is passed to the URL builder as given; this method does not encode it.
     */
    suspend fun getInventory(filterParams: String): ResponseWrapper<ResponseBody, Error> {
        val response = API.newApiSource().get(UrlBuilder.getInventoryUrl(filterParams))
        return when (response) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(response.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * The search query and page go into the base URL, and filters are appended only when at least
     * one filter field is given. Example: an empty list sends just the base URL, while one field
     * adds the encoded filter JSON with includeParentFilter=true.
     */
    suspend fun getInventoryItem(
        filterFields: MutableList<MetaFields>,
        searchQuery: String = "",
        pageNo: Int = 1
    ): ResponseWrapper<ResponseBody, Error> {
        var inventoryItemUrl = UrlBuilder.getInventoryItemUrl(searchQuery, pageNo)
        val filterParams = FilterFieldUtil.constructFilterParams(filterFields)
        if (filterFields.isNotEmpty()) {
            // The one-argument URLEncoder.encode uses the platform default charset.
            inventoryItemUrl = "$inventoryItemUrl&filters=${URLEncoder.encode(filterParams)}&includeParentFilter=true"
        }
        val response = API.newApiSource().get(inventoryItemUrl)
        return when (response) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(response.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    suspend fun getInventoryTool(
        filterFields: MutableList<MetaFields>,
        searchQuery: String?,
        pageNo: Int
    ): ResponseWrapper<ResponseBody, Error> {
        // A null search query is sent as an empty string.
        var endPoint = UrlBuilder.getInventoryToolsUrl(searchQuery ?: "", pageNo)
        val json = FilterFieldUtil.constructFilterParams(filterFields)
        // Same filter rule as getInventoryItem: nothing is added for an empty field list.
        if(filterFields.size >0){
            endPoint+="&filters="+URLEncoder.encode(json)+"&includeParentFilter=true"
        }

        val apiSource = API.newApiSource()
        return when(val response = apiSource.get(endPoint)){
            is ResponseWrapper.Success -> ResponseWrapper.Success(body = response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Fetches labor items and returns the raw body.
     */
    suspend fun getInventoryLabor(): ResponseWrapper<ResponseBody, Error> {
        val apiSource = API.newApiSource()
        val endPoint = UrlBuilder.getInventoryLaborUrl()
        return when (val response = apiSource.get(endPoint)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Fetches service items and returns the raw body.
     */
    suspend fun getInventoryService(): ResponseWrapper<ResponseBody, Error> {
        val apiSource = API.newApiSource()
        val endPoint = UrlBuilder.getInventoryServiceUrl()
        return when (val response = apiSource.get(endPoint)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Downloads a full URL supplied by the caller rather than one built here. Offline returns
     * DB_ERROR.
     */
    suspend fun getFile(url: String): ResponseWrapper<ResponseBody, Error> {

        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(
                Error(
                    Type.DB_ERROR,
                    "Network Unavailable"
                )
            )
        }

        return when (val response = API.newApiSource().get(url)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Returns the visitor types of a form module, or an empty list when offline or when the
     * request does not succeed. getJSONObject and getJSONArray throw JSONException if data or
     * visitorType is missing, so a success with another shape ends in an exception.
     */
    suspend fun getFormTypes(parentModuleName: String, moduleName: String): List<VisitorType> {
        if (!CyvalixUtil.instance.isOnline) {
            return emptyList()
        }

        val response = API.newApiSource().get(UrlBuilder.getFormTypesUrl(moduleName, parentModuleName))

        if(response is ResponseWrapper.Success){
            val visitorTypeList = mutableListOf<VisitorType>()
            val jsonObject = JSONObject(response.body.string())
            Log.i("TAG", "getFormTypes: $jsonObject")
            val jsonArray = jsonObject.getJSONObject("data").getJSONArray("visitorType")

            for (index in 0 until jsonArray.length()){
                val type: VisitorType = Gson().fromJson(
                    jsonArray.optJSONObject(index).toString(),
                    VisitorType::class.java
                )
                visitorTypeList.add(type)
            }

            return visitorTypeList
        }else{
            return mutableListOf()
        }
    }

    /**
     * Posts the payload to the visitor type form URL and returns the raw reply; there is no online
     * check.
     */
    suspend fun getVisitorTypeForm(requestPayload: JSONObject): ResponseWrapper<ResponseBody, Error> {

        val MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = requestPayload.toString().toRequestBody(MEDIA_TYPE)

        return when (val response = API.newApiSource().post(UrlBuilder.getVisitorTypeFormUrl(), requestBody)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Sends a work order transition as a PATCH and returns the raw reply; there is no online
     * check.
     */
    suspend fun updateWOTransition(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = jsonObject.toString().toRequestBody(MEDIA_TYPE)

        return when (val response = API.newApiSource().patch(UrlBuilder.updateWOTranstionUrl(), requestBody)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * This sends the same PATCH as updateWOTransition, to the close transition URL.
     */
    suspend fun closeWOTransition(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = jsonObject.toString().toRequestBody(MEDIA_TYPE)

        return when (val response = API.newApiSource().patch(UrlBuilder.closeWOTransitionUrl(), requestBody)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Reads the operators available for advanced filters from result and maps them to Operators.
     * Offline returns DB_ERROR.
     */
    suspend fun getAdvancedOperators(): ResponseWrapper<Operators, Error> {
        val operatorsUrl = UrlBuilder.getOperatorsUrl()
        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val apiSource = API.newApiSource()
        return when (val responseWrapper = apiSource.get(operatorsUrl)) {
            is ResponseWrapper.Success -> {
                val jsonObject = JsonParser.parseString(responseWrapper.body.string())
                val result = jsonObject["result"]
                Logger.Forest.d(result.toString())
                // The result element is turned back into text before Gson maps it.
                ResponseWrapper.Success(Gson().fromJson(result.toString(), Operators::class.java))
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }


    /**
     * Reads sort fields from data.fields, whereas getFilterFields reads result.fields. A reply
     * without an array there makes the cast throw.
     */
    suspend fun getSortFields(moduleName: String): ResponseWrapper<List<MetaFields>, Error> {
        val sortFieldDetails = UrlBuilder.getSortFieldsUrl(moduleName)
        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val apiSource = API.newApiSource()
        return when (val responseWrapper = apiSource.get(sortFieldDetails)) {
            is ResponseWrapper.Success -> {
                val jsonObj = JsonParser.parseString(responseWrapper.body.string())
                val fields = arrayListOf<MetaFields>()
                Logger.Forest.d(jsonObj["data"]["fields"].toString())
                jsonObj["data"]["fields"].let {
                    val arr = it as JsonArray
                    Log.i("API", "getMetaFields: $arr")
                    for (i in 0 until arr.size()) {
                        fields.add(Gson().fromJson(arr[i], MetaFields::class.java))
                    }
                }
                ResponseWrapper.Success(fields)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Each entry of result.fields becomes one MetaFields, in the server's order. Offline returns
     * DB_ERROR.
     */
    suspend fun getFilterFields(moduleName: String): ResponseWrapper<List<MetaFields>, Error> {
        val filterFieldDetails = UrlBuilder.getFilterFieldsUrl(moduleName)
        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val apiSource = API.newApiSource()
        return when (val responseWrapper = apiSource.get(filterFieldDetails)) {
            is ResponseWrapper.Success -> {
                val jsonObj = JsonParser.parseString(responseWrapper.body.string())
                val fields = arrayListOf<MetaFields>()
                Log.i("TAG", "getFilterFields: $jsonObj")
                Logger.Forest.d(jsonObj["meta"]["fields"].toString())
                jsonObj["result"]["fields"].let {
                    val arr = it as JsonArray
                    for (i in 0 until arr.size()) {
                        fields.add(Gson().fromJson(arr[i], MetaFields::class.java))
                    }
                }
                ResponseWrapper.Success(fields)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }


    /**
     * The QR value, module and filters all go into the URL, and the POST carries no body. There is
     * no online check.
     */
    suspend fun getResourceScanResults(qrValue: String, moduleName: String, filters: List<MetaFields>): ResponseWrapper<ResponseBody, Error> {
        val resourceQRScanUrl = UrlBuilder.getResourceQRScanUrl(qrValue, moduleName, filters)
        val apiSource = API.newApiSource()
        return when (val responseWrapper = apiSource.post(resourceQRScanUrl)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(responseWrapper.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    // Stores the selected site too, since it may lie beyond the first page the site list returns.
    private suspend fun getSitesRes(context: Context) {
        // A siteId of 0 or less means no site is selected, and nothing is stored.
        val siteId = CyvalixUtil.instance.preference.siteId
        if (siteId > 0) {
            // With an id over 0, selectedSiteResult filters the site list down to that one site.
            val result = selectedSiteResult(siteId)
            if (result is ResponseWrapper.Success) {
                DBInteraction(context).insertSiteData(result.body.toMutableList())
            }
        }
    }

    // Total number of records of the view, or 0 when the count could not be fetched.
    suspend fun getTotalRecord(moduleName: String, viewName: String, orderBy: String, orderType: String, filterFields: List<MetaFields>, tabType: String = ""): Int {
        // A request error and Loading both give 0, so a failed count looks the same as an empty
        // view.
        val result = V3ListDataSource.getRecordsCount(viewName, moduleName, orderBy, orderType, filterFields, tabType = tabType)
        return if (result is ResponseWrapper.Success) result.body else 0
    }

    /**
     * Loads the site list, stores it together with the selected site, and returns the stored sites
     * other than selectedSiteId. Requests go without gzip because of HeaderDetails(addGZip =
     * false).
     */
    suspend fun getSites(context: Context, selectedSiteId: Long? = -1): ResponseWrapper<List<Site>, Error>{
        val apiSource = API.newApiSource(headerDetails = HeaderDetails(addGZip = false))
        return when (val responseWrapper = apiSource.get(UrlBuilder.getSiteUrl())) {
            is ResponseWrapper.Success -> {
                val siteList = mutableListOf<Site>()
                // Sites are read from result.site. If that value is not an array, this list adds
                // nothing to the store.
                val jsonElement = JsonParser.parseString(responseWrapper.body.string())["result"]["site"]

                if (jsonElement.isJsonArray) {
                    val jsonArray = jsonElement.asJsonArray
                    jsonArray.forEach {
                       val id  = it["id"].asLong
                       val name  = it["name"].asString
                       // A missing or null avatarUrl is stored as an empty string.
                       val avatarUrl  = if(it.contains("avatarUrl") && !it["avatarUrl"].isJsonNull) it["avatarUrl"].asString else ""
                       val site = Site(id = id, name = name, avatarUrl = avatarUrl)
                       siteList.add(site)
                    }
                }

                // Awaiting the job makes the selected site's insert finish before the list insert
                // below. Both are then in the store before the unselected sites are read.
                CoroutineScope(Dispatchers.IO).async {
                    getSitesRes(context)
                }.await()

                DBInteraction(context).insertSiteData(siteList)
                // A null selectedSiteId is treated as -1, which is also the default.
                if (selectedSiteId != null) {
                    // getUnselectedSites reads from the store, so the result reflects the store
                    // after both inserts, not just the parsed list.
                    ResponseWrapper.Success(DBInteraction(context).getUnselectedSites(selectedSiteId))
                }
                else{
                    ResponseWrapper.Success(DBInteraction(context).getUnselectedSites(-1L))
                }

            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Searches sites by text and reads them from data.site, unlike siteSwitchSearch and getSites,
     * which read result.site. A site value that is not an array gives a successful empty list.
     */
    @Throws(IOException::class)
    override suspend fun searchSiteResults(text: String): ResponseWrapper<List<Site>, Error> {
        val source = API.newApiSource()
        when (val response = source.get(UrlBuilder.searchSiteUrl(text))) {
            is ResponseWrapper.Success -> {
                val sites = arrayListOf<Site>()
                val array = JsonParser.parseString(response.body.string())["data"]["site"]
                if (array.isJsonArray) {
                    array.asJsonArray.forEach {
                        var url = ""
                        val site = it
                        val id = site["id"].asLong
                        val name = site["name"].asString
                        if (site.contains("avatarUrl") && !site["avatarUrl"].isJsonNull) {
                            url = site["avatarUrl"].asString
                        }
                        sites.add(Site(id, name, url))
                    }
                }
                return ResponseWrapper.Success(sites)
            }
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }



    override suspend fun siteSwitchSearch(text: String): ResponseWrapper<List<Site>, Error> {

        // The site id header is left out of this search by add_siteId = false. Results are read
        // from result.site.
        val source = API.newApiSource(headerDetails = HeaderDetails(add_siteId = false))
        when (val response = source.get(UrlBuilder.siteSwitchSearchUrl(text))) {
            is ResponseWrapper.Success -> {

                val sites = arrayListOf<Site>()
                val array = JsonParser.parseString(response.body.string())["result"]["site"]
                if (array.isJsonArray) {
                    array.asJsonArray.forEach {
                        var url = ""
                        val site = it
                        val id = site["id"].asLong
                        val name = site["name"].asString
                        if (site.contains("avatarUrl") && !site["avatarUrl"].isJsonNull) {
                            url = site["avatarUrl"].asString
                        }
                        sites.add(Site(id, name, url))
                    }
                }
                return ResponseWrapper.Success(sites)

            }
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }

    }

    /**
     * Fetches sites through the select-site URL. A non-empty filter is used as given and the id is
     * ignored. With no filter, an id over 0 adds a filter for that single id, while null or a
     * value of 0 or less sends no filter.
     */
    suspend fun selectedSiteResult(id: Long? = -1L, filter: String = "", isTabIdRequired: Boolean = true): ResponseWrapper<List<Site>, Error> {

        var selectSiteUrl = UrlBuilder.getSelectSiteUrl()

        if (filter.isNotEmpty()) {
            selectSiteUrl += "&filters=" + URLEncoder.encode(filter)
        } else {
            if (id != null && id > 0) {
                selectSiteUrl += "&filters=" + URLEncoder.encode("{\"id\":{\"operatorId\":5,\"value\":[\"$id\"]}}")
            }
        }

        // isTabIdRequired decides whether the site id header is sent. The sites in the reply are
        // read from data.site.
        val source = API.newApiSource(headerDetails = HeaderDetails(add_siteId = isTabIdRequired))
        when (val response = source.get(selectSiteUrl)) {
            is ResponseWrapper.Success -> {
                val sites = arrayListOf<Site>()
                val array = JsonParser.parseString(response.body.string())["data"]["site"]
                if (array.isJsonArray) {
                    array.asJsonArray.forEach {
                        var url = ""
                        val site = it
                        val id = site["id"].asLong
                        val name = site["name"].asString
                        if (site.contains("avatarUrl") && !site["avatarUrl"].isJsonNull) {
                            url = site["avatarUrl"].asString
                        }
                        sites.add(Site(id, name, url))
                    }
                }
                return ResponseWrapper.Success(sites)

            }
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }

    }

    /**
     * Fetches the workflow buttons for a record, then keeps only the entries that pass the rule
     * below before mapping them to CustomButton.
     */
    override suspend fun getAvailableButtons(jsonObject: JSONObject): ResponseWrapper<MutableList<CustomButton>, Error> {
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(MEDIA_TYPE)
        val source = API.newApiSource()
        when (val response = source.postJsonObject(UrlBuilder.getAvailableButtons(), body)) {

            is ResponseWrapper.Success -> {
                val obj = JsonParser.parseString(response.body.string())

                var customButtons: MutableList<CustomButton> = arrayListOf()
                // A null or empty-object workflowRuleList gives a successful empty list.
                if(!obj["result"]["workflowRuleList"].isJsonNull && obj["result"]["workflowRuleList"].toString()!="{}") {
                    val array = obj["result"]["workflowRuleList"] as JsonArray

                    var outputArray = JsonArray();
                    for (element in array){
                        var status: JsonElement = element;
                        var isFormModuleAvail = false;
                        // A button without a formModuleName is kept. With a formModuleName, it is
                        // kept only when config is present and navigateTo is form or summary, or
                        // actionType is set. Example: formModuleName set, navigateTo list and
                        // actionType null drops the button; the same with actionType set keeps it.
                        if(!status["formModuleName"].isJsonNull){
                            if (!status["config"].isJsonNull){
                                isFormModuleAvail = status["config"]["navigateTo"].equals(JsonPrimitive("form")) || status["config"]["navigateTo"].equals(JsonPrimitive("summary")) || !status["config"]["actionType"].isJsonNull;
                            }
                        } else {
                            isFormModuleAvail = true;
                        }

                        if(isFormModuleAvail){
                            outputArray.add(element);
                        }
                    }

                    // Only the kept elements are mapped, in the server's order.
                    customButtons = Gson().fromJson(outputArray, Array<CustomButton>::class.java).toMutableList()
                }


                return ResponseWrapper.Success(customButtons)
            }


            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }



    /**
     * Asks the server to fill placeholders in the posted JSON. result.replacedString is itself
     * JSON text, which is parsed a second time into Config.
     */
    override suspend fun replacePlaceHolders(jsonObject: JSONObject): ResponseWrapper<Config, Error> {
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(MEDIA_TYPE)
        val source = API.newApiSource()
        when (val response = source.postJsonObject(UrlBuilder.postReplacePlaceHolders(), body)) {

            is ResponseWrapper.Success -> {

                val res = JsonParser.parseString(response.body.string())["result"]["replacedString"]
                val cfg = Gson().fromJson(res.asString,Config::class.java)
                return ResponseWrapper.Success(cfg)

            }


            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(response.error)
            }
            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Loads the failure class report of a record as raw JSON, with a filter naming the record id
     * as parent. The filter is URL-encoded as UTF-8 before it goes into the URL.
     */
    suspend fun getFailureReport(id: Long, moduleName: String): ResponseWrapper<JsonElement, Error> {
        val failureClassReport = "{\"parent\":{\"operatorId\":9,\"value\":[\"$id\"]}}"
        val encodedFailureClassReport = URLEncoder.encode(failureClassReport, "utf-8")
        val url = UrlBuilder.getFailureClassReport(moduleName, encodedFailureClassReport)
        if (CyvalixUtil.instance.isOnline()) {
            val response = API.newApiSource().get(url)
            return when (response) {
                is ResponseWrapper.Success -> {
                    val responseJSON = JsonParser.parseString(response.body.string())
                    // Further handling of the report runs in the background
                    CoroutineScope(Dispatchers.IO).launch {
                        // The new scope is not tied to the caller. The insert can still run after
                        // this method returns and is not cancelled along with the caller.
                        processFailureReport(responseJSON, moduleName)
                    }
                    // The parsed report is returned at once, possibly before its supplements are
                    // stored.
                    ResponseWrapper.Success(responseJSON)
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
            }
        } else return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
    }

    // Stores the report's supplement records as sub-module rows, as the list calls do.
    private fun processFailureReport(responseJSON: JsonElement, moduleName: String) {
        // Only an object-valued meta.supplements is processed. Each key's value goes to
        // SubModuleData.toSubModuleList as text, with the report's module name, giving one insert
        // per key.
        val supplements = responseJSON["meta"]["supplements"]
        if (supplements.isJsonObject) {
            supplements.asJsonObject.keySet().forEach {
                CyvalixUtil.instance.coreDb.subModuleDao()
                    .insert(SubModuleData.toSubModuleList(supplements[it].toString(), moduleName))
            }
        }
    }

    /**
     * Fetches a failure class by id as raw JSON; offline gives DB_ERROR.
     */
    suspend fun getFailureClass(id: Int): ResponseWrapper<JsonElement, Error> {
        if (CyvalixUtil.instance.isOnline()) {
            val url = UrlBuilder.getFailureClass(id)
            val response = API.newApiSource().get(url)
            return when (response) {
                is ResponseWrapper.Success -> {
                    val responseJSON = JsonParser.parseString(response.body.string())
                    ResponseWrapper.Success(responseJSON)
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
            }
        } else return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
    }

    /**
     * Deletes a record with a DELETE request that carries the payload. Offline gives a NO_NETWORK
     * error.
     */
    suspend fun deleteRecord(
        moduleName: String,
        id: Int,
        payload: JSONObject
    ): ResponseWrapper<ResponseBody, Error> {
        val url = UrlBuilder.getDeleteUrl(moduleName, id)
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // Every pair of adjacent single quotes is removed from the serialized payload; for
        // example, a value it''s becomes its.
        val requestBody: RequestBody = payload.toString().replace("''", "").toRequestBody(mediaType)

        if (CyvalixUtil.instance.isOnline()) {
            val response = API.newApiSource().delete(url, requestBody)
            return when (response) {
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
                is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            }
        } else return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
    }

    /**
     * Returns the link names of a connected app and its widget. There is no online check.
     */
    suspend fun getConnectedAppWidgetData(widgetId: String): ResponseWrapper<ConnectedAppWidgetData, Error> {
        val url = UrlBuilder.getConnectedAppWidgetDataUrl(widgetId)
        val response = API.newApiSource().get(url)
        return when (response) {
            is ResponseWrapper.Success -> {
                val responseJSON = JsonParser.parseString(response.body.string())
                var connectedAppLinkName: String? = null
                var widgetLinkName: String? = null
                if (responseJSON.isNotEmptyOrNull("result")) {
                    val result = responseJSON["result"]
                    if (result.contains("connectedApp") && result.contains("connectedAppWidget")) {
                        val connectedApp = result["connectedApp"]
                        val connectedAppWidget = result["connectedAppWidget"]
                        // Both link names are set together or not at all. If either object, or
                        // either linkName, is missing, null or empty, the result holds two nulls.
                        if (!connectedApp.isJsonNull && !connectedAppWidget.isJsonNull && connectedApp.isJsonObject && connectedAppWidget.isJsonObject) {
                            if (connectedApp.contains("linkName") && connectedAppWidget.contains("linkName") && connectedApp.isNotEmptyOrNull(
                                    "linkName"
                                ) && connectedAppWidget.isNotEmptyOrNull("linkName")
                            ) {
                                connectedAppLinkName = connectedApp.getString("linkName")
                                widgetLinkName = connectedAppWidget.getString("linkName")
                            }
                        }
                    }
                }
                ResponseWrapper.Success(
                    ConnectedAppWidgetData(
                        connectedAppLinkName,
                        widgetLinkName
                    )
                )
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * Returns the server's session message. It returns an empty string when the code is not 0 or
     * the reply has no usable result.response.
     */
    suspend fun getSessionInActiveMsg(): ResponseWrapper<String, Error> {
        if (CyvalixUtil.instance.isOnline()) {
            val response = API.newApiSource().get(UrlBuilder.getSessionInActiveUrl())
            return when (response) {
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
                is ResponseWrapper.Success -> {
                    val json = JsonParser.parseString(response.body.string())
                    if (json.isNotEmptyOrNull("responseCode") && json.getInt("responseCode") == 0 && json.isNotEmptyOrNull(
                            "result"
                        )
                    ) {
                        val result = json["result"]
                        if (result.isNotEmptyOrNull("response")) {
                            Log.d(
                                "Session",
                                "Session Active : " + result["response"].asString
                            )
                            return ResponseWrapper.Success(result["response"].asString)
                        }
                    }
                    ResponseWrapper.Success("")
                }
            }
        } else {
            // The offline message is the no_network string resource, as in postCommentData.
            val error = Error(Type.DB_ERROR, CyvalixUtil.instance.appContext.getString(R.string.no_network))
            return ResponseWrapper.Error(error)
        }
    }

    /**
     * Posts a quote download request and returns the parsed reply JSON; offline gives DB_ERROR.
     */
    suspend fun createQuoteDownload(jsonObject: JsonObject): ResponseWrapper<JsonElement, Error> {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = jsonObject.toString().toRequestBody(mediaType)
        if (CyvalixUtil.instance.isOnline()) {
            val response = API.newApiSource().post(UrlBuilder.quoteDownloadCreate(), requestBody)
            return when (response) {
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
                is ResponseWrapper.Success -> {
                    val responseJSON = JsonParser.parseString(response.body.string())
                    ResponseWrapper.Success(responseJSON)
                }
            }
        } else return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
    }
}

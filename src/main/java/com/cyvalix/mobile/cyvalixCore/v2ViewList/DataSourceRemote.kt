package com.cyvalix.mobile.cyvalixCore.v2ViewList

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.notEmptyOrNull
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import okhttp3.ResponseBody

// Remote data source: loads view groups and views, attachments, portal users and
// activity from the server and maps the responses to the local models.
object DataSourceRemote: IDataSource {

    override suspend fun getData(module: String, moduleMapper: ModuleMapper?): ResponseWrapper<List<ViewWithViewGroup>, Error> {
        val nIsOnline = CyvalixUtil.instance.isOnline()

        if (!nIsOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable") )
        }

        val apiSource = API.newApiSource()

        // The list URL depends on the portal app type stored in preferences as well as on the
        // module.
        val url = UrlBuilder.viewListUrl(CyvalixUtil.instance.getPreference().getPortalAppType(),module)

        return when (val result = apiSource.getG(url)) {
            is ResponseWrapper.Success -> {

                // The body is read only once here, as OkHttp allows.
                val retModule = JsonParser.parseString(result.body.string())

                val responseCode = retModule["responseCode"].asInt

                // responseCode 0 means success; any other code turns the server's message into an
                // API error.
                if (responseCode == 0) {

                    val viewGroups = retModule["result"]["views"]

                    val lViewGroups = mutableListOf<ViewGroup>()
                    val lViews      = mutableListOf<View>()

                    // If "views" is not an array, nothing is parsed, but the empty lists still go
                    // to the save calls.
                    if (viewGroups.isJsonArray) {

                        for (aGroup in viewGroups.asJsonArray) {

                            // Identifiers append the mapper id, e.g. id 12 gives "ViewGroup12";
                            // with no mapper the string ends in "null".
                            val aViewGroup = aGroup.let {
                                BaseModuleUtil.getViewGroupData(
                                    it["id"].asLong,
                                    it["sequenceNumber"].asLong,
                                    module,
                                    it["name"].asString,
                                    it["displayName"].asString,
                                    viewGroupIdentifier = "ViewGroup" + moduleMapper?.id
                                ) as ViewGroup
                            }

                            lViewGroups.add(aViewGroup)

                            // A group without a non-empty "views" is still kept, with no views of
                            // its own.
                            if (aGroup.notEmptyOrNull("views")) {
                                val views = aGroup["views"].asJsonArray

                                if (views.isJsonArray) {

                                    for (aView in views.asJsonArray) {
                                        // Every view gets orderNumber 0; sequenceNumber on the
                                        // group is the only ordering read from the response.
                                        lViews.add(BaseModuleUtil.getView(
                                            aView["id"].asLong,
                                            aView["groupId"].asLong,
                                            aView["name"].asString,
                                            aView["displayName"].asString,
                                            orderNumber = 0,
                                            viewIdentifier = "View" + moduleMapper?.id
                                        ) as View)
                                    }

                                }

                            }


                        }

                    }

                    // Groups and views are stored before the local read below, so the returned
                    // list includes what this response just delivered.
                    DataSourceLocal.saveGroupViewData(lViewGroups,moduleMapper)
                    DataSourceLocal.saveViewData(lViews,moduleMapper)

                    // The result is the local store's view list, not the parsed lists above.
                    ResponseWrapper.Success(DataSourceLocal.getViews(moduleMapper!!).toMutableList())

                }
                else {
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
     * The body is returned unread, so the caller must consume or close it.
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
     * Same as getAttachmentData but with the task attachments URL; the body is returned unread.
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

    suspend fun getUsersData(): ResponseWrapper<JsonArray, Error> {

        val nIsOnline = CyvalixUtil.instance.isOnline()

        if (!nIsOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable") )
        }

        val apiSource = API.newApiSource()

        val url = UrlBuilder.portalUsersUrl()

        return when (val result = apiSource.getAttachments(url)) {
            is ResponseWrapper.Success -> {

                // Only the "users" array is returned, and the cast fails if it is not a JSON
                // array.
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
     * Never reports a failure: being offline, an error, loading, a JSON null body or responseCode
     * 1 all yield an empty array.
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

                // The body is read into a string once because an OkHttp ResponseBody can be
                // consumed only once; later parses reuse this string.
                val body = result.body.string()
                val data = JsonParser.parseString(body)

                // Activity is taken from result.activity for any responseCode other than 1, not
                // only for 0.
                if (!JsonParser.parseString(body).isJsonNull && JsonParser.parseString(body).getInt("responseCode") != 1) {
                    return data["result"]["activity"] as JsonArray
                }

                JsonArray()
            }
            is ResponseWrapper.Error -> {
                Log.i("TAG", "getActivityData: ${result.error}")
                JsonArray()
            }
            is ResponseWrapper.Loading -> {
                JsonArray()
            }
        }
    }
}

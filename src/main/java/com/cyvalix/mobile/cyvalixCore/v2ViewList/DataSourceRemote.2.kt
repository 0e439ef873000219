package com.cyvalix.mobile.cyvalixCore.v2ViewList

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.cyvalix.mobile.cyvalixCore.model.Error
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Remote IDataSource. Every call checks CyvalixUtil.instance.isOnline first and, when offline,
 * returns at once without sending a request.
 */
object DataSourceRemote : IDataSource {

    override suspend fun getInspectionActivityData(
        body: JSONObject, moduleName: String
    ): JsonArray {
        val httpPost = body.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val url = UrlBuilder.inspectionActivities(moduleName)

        return when (val responseWrapper = if(CyvalixUtil.instance.isOnline) {
                    API.newApiSource().post(url, httpPost)
                } else {
                    // This return leaves the whole function, so being offline yields the same
                    // empty array as an error or loading state. Callers cannot tell these apart
                    // from a module with no activities.
                    return JsonArray()
                }) {
            is ResponseWrapper.Success -> {
                // result.activity must hold an array. Any other value, or a missing key, makes the
                // cast throw instead of returning an empty array.
                JsonParser.parseString(responseWrapper.body.string())?.get("result")?.get("activity") as JsonArray
            }
            is ResponseWrapper.Loading -> {
                JsonArray()
            }
            is ResponseWrapper.Error -> {
                // The error is only logged and then turned into an empty result.
                Log.i("TAG", "getActivityData: ${responseWrapper.error}")
                JsonArray()
            }
        }
    }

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
                // The response body is passed on unread. The caller must read or close it, and can
                // read it only once.
                ResponseWrapper.Success(body = responseWrapper.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(error = responseWrapper.error)
            }
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    override suspend fun updateCommentSharing(body: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val postBodyRaw = body.toString()
        val postBody = postBodyRaw.toRequestBody("application/json; charset=utf-8".toMediaType())
        val url = UrlBuilder.updateCommentSharing()

        return when (val responseWrapper = if(CyvalixUtil.instance.isOnline) {
                    API.newApiSource().post(url, postBody)
                } else {
                    // Offline is reported here as Type.NO_NETWORK, while the other posting methods
                    // use Type.DB_ERROR. Callers that match on the type must handle both.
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
     * The body is sent as given, so the caller sets its media type.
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

    override suspend fun getAvailableStates(
        body: JSONObject
    ): ResponseWrapper<MutableList<States>, Error> {
        val postBodyRaw = body.toString()
        val postBody = postBodyRaw.toRequestBody("application/json; charset=utf-8".toMediaType())

        return when (val responseWrapper =
            if(CyvalixUtil.instance.isOnline) {
                // moduleName and id are read only when online, so getString and getLong throw
                // JSONException only for an online call whose body lacks them. They go into the
                // URL, and this post carries no body.
                val moduleName = body.getString("moduleName")
                val id = body.getLong("id")
                val url = UrlBuilder.getAvailableStatesUrl(moduleName, id)
                API.newApiSource().post(url)
            } else {
                return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
            }) {
            is ResponseWrapper.Success -> {
                // string() consumes the one-shot response body, so it is read exactly once here.
                val dd = JsonParser.parseString(responseWrapper.body.string())

                // Stays empty when states is JSON null or an empty object.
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
}

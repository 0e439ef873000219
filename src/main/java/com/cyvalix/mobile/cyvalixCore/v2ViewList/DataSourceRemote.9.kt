package com.cyvalix.mobile.cyvalixCore.v2ViewList

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ConnectedAppWidgetData
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Each call maps the ResponseWrapper variants one to one, and on success it parses the body as
 * JSON, except deleteRecord, which passes the raw body through.
 */
object DataSourceRemote : IDataSource {
    suspend fun getFailureReport(id: Long, moduleName: String): ResponseWrapper<JsonElement, Error> {
        // The id is placed as a string inside the value array, not as a number.
        val failureClassReport = "{\"parent\":{\"operatorId\":9,\"value\":[\"$id\"]}}"
        // The filter is JSON with braces, quotes and colons, so it must be percent-encoded before
        // it goes into the URL.
        val encodedFailureClassReport = URLEncoder.encode(failureClassReport, "utf-8")
        val url = UrlBuilder.getFailureClassReport(moduleName, encodedFailureClassReport)
        if (CyvalixUtil.instance.isOnline()) {
            val response = API.newApiSource().get(url)
            return when (response) {
                is ResponseWrapper.Success -> {
                    // The body can be read only once, so it is parsed here and that single parsed
                    // element is both returned and handed to the background job.
                    val responseJSON = JsonParser.parseString(response.body.string())
                    // Further handling of the report runs in the background
                    CoroutineScope(Dispatchers.IO).launch {
                        // This job runs in its own scope, so cancelling the caller does not stop
                        // it, and the caller gets its result without waiting for it.
                        processFailureReport(responseJSON, moduleName)
                    }
                    ResponseWrapper.Success(responseJSON)
                }
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
            }
        } else return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
    }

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

    suspend fun deleteRecord(
        moduleName: String,
        id: Int,
        payload: JSONObject
    ): ResponseWrapper<ResponseBody, Error> {
        val url = UrlBuilder.getDeleteUrl(moduleName, id)
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // Every pair of consecutive single quotes is removed from the serialized payload,
        // including pairs inside string values. For example, {"note":"it''s"} is sent as
        // {"note":"its"}.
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
     * Unlike the other calls here, this sends the request without checking connectivity first.
     */
    suspend fun getConnectedAppWidgetData(widgetId: String): ResponseWrapper<ConnectedAppWidgetData, Error> {
        val url = UrlBuilder.getConnectedAppWidgetDataUrl(widgetId)
        val response = API.newApiSource().get(url)
        return when (response) {
            is ResponseWrapper.Success -> {
                val responseJSON = JsonParser.parseString(response.body.string())
                // Both names stay null unless both objects are present and both carry a non-empty
                // linkName, so a partly filled result gives Success with two nulls.
                var connectedAppLinkName: String? = null
                var widgetLinkName: String? = null
                if (responseJSON.isNotEmptyOrNull("result")) {
                    val result = responseJSON["result"]
                    if (result.contains("connectedApp") && result.contains("connectedAppWidget")) {
                        val connectedApp = result["connectedApp"]
                        val connectedAppWidget = result["connectedAppWidget"]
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

    suspend fun getSessionInActiveMsg(): ResponseWrapper<String, Error> {
        if (CyvalixUtil.instance.isOnline()) {
            val response = API.newApiSource().get(UrlBuilder.getSessionInActiveUrl())
            return when (response) {
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
                is ResponseWrapper.Success -> {
                    val json = JsonParser.parseString(response.body.string())
                    // Only a responseCode of 0 with a non-empty result and response yields a
                    // message. Any other shape still returns Success, with an empty string.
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
                    // An empty string means no message, not a failure.
                    ResponseWrapper.Success("")
                }
            }
        } else {
            // The offline message comes from a string resource here, while the other calls use a
            // literal.
            val error = Error(Type.DB_ERROR, CyvalixUtil.instance.appContext.getString(R.string.no_network))
            return ResponseWrapper.Error(error)
        }
    }

    suspend fun createQuoteDownload(jsonObject: JsonObject): ResponseWrapper<JsonElement, Error> {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // The body is sent as serialized, without the quote stripping that deleteRecord applies.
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

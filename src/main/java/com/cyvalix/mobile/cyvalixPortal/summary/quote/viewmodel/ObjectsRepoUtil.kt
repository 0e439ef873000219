/*
 * Sends a quote download request and turns the reply into parsed JSON. createDownloadQuote
 * serializes the given object, posts it to quoteDownloadCreate on the IO dispatcher, and rewraps
 * each ResponseWrapper case with a JsonElement body.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object ObjectsRepoUtil {

    /**
     * Asks the server to render the page at body.url as a PDF; the reply (with the file's
     * download details) comes back parsed.
     */
    suspend fun createDownloadQuote(body: JsonObject): ResponseWrapper<JsonElement, Error> =
        withContext(Dispatchers.IO) {
            val request = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            // The raw body is read as a string once; Gson's parseString throws on text that is not
            // valid JSON. Error and Loading are passed on without a body.
            when (val response = API.newApiSource().post(UrlBuilder.quoteDownloadCreate(), request)) {
                is ResponseWrapper.Success -> ResponseWrapper.Success(JsonParser.parseString(response.body.string()))
                is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> ResponseWrapper.Loading()
            }
        }
}

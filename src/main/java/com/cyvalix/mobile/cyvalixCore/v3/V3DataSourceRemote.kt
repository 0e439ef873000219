/*
 * Fetches a module record's summary and its summary form fields from the remote API, returning
 * each result inside a ResponseWrapper. Both methods first check CyvalixUtil.instance.isOnline
 * and, when offline, return a NO_NETWORK Error without making a request. When online, each builds
 * a URL, sends a GET through a fresh API source, and maps Success, Error and Loading one to one.
 * The summary call returns the raw JSON text found under data.<moduleName>, while the fields call
 * deserializes data.fields into a list of FormField with Gson.
 */
package com.cyvalix.mobile.cyvalixCore.v3

import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

class V3DataSourceRemote {

    suspend fun getSummary(
        moduleName: String,
        id: Long
    ): ResponseWrapper<String, Error> {
        // The summary URL includes the portal app type as well as the module name and id, and it
        // is built even when the device is offline.
        val url = UrlBuilder.getV3Summary(CyvalixUtil.instance.portalAppType, moduleName, id)

        if (CyvalixUtil.instance.isOnline) {
            val source = API.newApiSource()

            when (val response = source.get(url)) {
                is ResponseWrapper.Success -> {
                    // The body is read as a string once, and the whole response is parsed into a
                    // JSON tree.
                    val resultListJson = JsonParser.parseString(response.body.string())
                    // The nested lookup below runs only when both the data object and the entry
                    // named after the module pass isNotEmptyOrNull.
                    if (resultListJson.isNotEmptyOrNull("data") && resultListJson["data"].isNotEmptyOrNull(moduleName)) {
                        // Calling toString on the JsonElement gives back JSON text, so for
                        // {"data":{"leads":{"a":1}}} with moduleName "leads" the result is
                        // {"a":1}.
                        val summaryResponse = resultListJson["data"][moduleName].toString()
                        return ResponseWrapper.Success(summaryResponse)
                    }
                    // A missing summary is still reported as Success, with an empty string, so
                    // callers have to check for "" to tell it apart from a real summary.
                    return ResponseWrapper.Success("")
                }
                is ResponseWrapper.Error -> return ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> return ResponseWrapper.Loading()
            }
        } else {
            // The error message is the localized no_network string taken from the application's
            // resources.
            val error = Error(
                type = Type.NO_NETWORK,
                errorMessage = CyvalixUtil.instance.appContext.resources.getString(R.string.no_network)
            )
            return ResponseWrapper.Error(error)
        }
    }

    suspend fun getSummaryFields(
        moduleName: String,
        id: Long,
        formId: Long
    ): ResponseWrapper<List<FormField>, Error> {
        // Unlike the summary URL, this one takes formId and does not use the portal app type.
        val URL = UrlBuilder.summaryFieldsUrl(moduleName, id, formId)
        if (CyvalixUtil.instance.isOnline) {
            val source = API.newApiSource()

            when (val response = source.get(URL)) {
                is ResponseWrapper.Success -> {
                    val resultListJson = JsonParser.parseString(response.body.string())
                    // The anonymous TypeToken keeps the generic List<FormField> type available at
                    // runtime, which Gson needs to build FormField elements.
                    val listData = Gson()
                        .fromJson<List<FormField>>(
                            resultListJson["data"]["fields"],
                            object :
                                TypeToken<List<FormField>>() {}.type
                        )

                    return ResponseWrapper.Success(listData)
                }
                is ResponseWrapper.Error -> return ResponseWrapper.Error(response.error)
                is ResponseWrapper.Loading -> return ResponseWrapper.Loading()
            }
        } else {
            val error = Error(
                type = Type.NO_NETWORK,
                errorMessage = CyvalixUtil.instance.appContext.resources.getString(R.string.no_network)
            )
            return ResponseWrapper.Error(error)
        }
    }


}

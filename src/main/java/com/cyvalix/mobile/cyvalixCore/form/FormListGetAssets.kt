/*
 * Builds the asset-list request URL from a page number, optional site and name filters, and a
 * client criteria string, then fetches it. On success it stores the meta supplements as sub-module
 * rows tagged "asset" and emits the data.asset array. Every path emits exactly one JsonArray,
 * which is empty when the call fails, is still loading or has no assets, so collectors cannot tell
 * a failure from an empty page.
 */
package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.net.URLEncoder
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<JsonArray>.emitAssets(
    pageNo: Int,
    siteId: Long,
    search: String,
    params: String
) {

    var moduleURL = UrlBuilder.assetsList(pageNo)

    // A positive pageNo is taken to mean that assetsList already began a query string, so later
    // parameters join with "&" rather than "?".
    val page = pageNo > 0

    // Filters are added only for a positive siteId or a non-empty search; for example, siteId 0
    // and search "" add no filters parameter.
    val filters = siteId > 0 || search.isNotEmpty()

    var encodedFilters = ""

    // The search text is placed inside a JSON string literal
    val escapedSearch = search.replace("\\", "\\\\").replace("\"", "\\\"")

    if (filters) {

        if (search.isNotEmpty() && siteId > 0) {

            encodedFilters = URLEncoder.encode(
                "{\"siteId\":{\"operatorId\":36,\"value\":[\"$siteId\"]}, \"name\":{\"operatorId\":5,\"value\":[\"$escapedSearch\"]} }"
            )
        } else if (search.isNotEmpty()) {
            encodedFilters = URLEncoder.encode(
                "{\"name\":{\"operatorId\":5,\"value\":[\"$escapedSearch\"]} }"
            )
        } else {
            encodedFilters = URLEncoder.encode(
                "{\"siteId\":{\"operatorId\":36,\"value\":[\"$siteId\"]} }"
            )
        }

        moduleURL += if (page) ("&filters=$encodedFilters") else ("?filters=$encodedFilters")
    }

    if (params.isNotEmpty()) {
        // "?" is used only when neither filters nor paging has started the query string;
        // encodedFilters is reused here to hold the encoded params.
        if (encodedFilters.isEmpty() && !page) {
            encodedFilters = URLEncoder.encode(params)
            moduleURL += "?clientCriteria=$encodedFilters"
        } else {
            encodedFilters = URLEncoder.encode(params)
            moduleURL += "&clientCriteria=$encodedFilters"
        }
    }

    when (val output = API.newApiSource().get(moduleURL)) {

        is ResponseWrapper.Success -> {
            val payload = JsonParser.parseString(output.body.string())
            // Each supplement key is inserted as its own batch, and all of them are written before
            // the asset data is emitted.
            payload["meta"]["supplements"].asJsonObject.keySet().forEach {
                CyvalixUtil.instance.coreDb.subModuleDao()
                    .insert(SubModuleData.toSubModuleList(payload["meta"]["supplements"][it].toString(), "asset"))
            }
            // An empty object under data.asset means no assets, and this check keeps that object
            // from reaching the JsonArray cast.
            if (payload["data"]["asset"].toString() != "{}") {
                emit(payload["data"]["asset"] as JsonArray)
            } else {
                emit(JsonArray())
            }
        }

        is ResponseWrapper.Error -> {
            emit(JsonArray())
        }

        is ResponseWrapper.Loading -> {
            emit(JsonArray())
        }
    }
}

package com.cyvalix.mobile.cyvalixCore.v2ViewList

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Resources
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

// Suspend network calls for cost data, inventory add/update/remove, stores,
// resources and inventory lookups.
object DataSourceRemote : IDataSource {

    suspend fun updateCostData(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        // The JSON is sent as UTF-8 text with a JSON content type.
        val body: RequestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = API.newApiSource().post(UrlBuilder.addCostUrl(), body)
        // Each ResponseWrapper state is mapped to the same state for the caller. Loading is
        // rebuilt with no payload.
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

    suspend fun getResources(id: Long, resourceType: Int): ResponseWrapper<Resources, Error> {
        return when (val response = API.newApiSource().get(UrlBuilder.getResourcesUrl(id, resourceType))) {
            is ResponseWrapper.Success -> {
                // string() reads the whole OkHttp body, and it can only be read once, so parsing
                // happens here and the raw body is not passed on.
                val resJsonObject = JsonParser.parseString(response.body.string())
                val gson = Gson()
                // A resourceType of 1 reads result.basespace first. Any other type, or a null
                // basespace, falls back to result.asset.space.
                if (resourceType == 1 && resJsonObject["result"]["basespace"].isJsonNull.not()) {
                    ResponseWrapper.Success(gson.fromJson(resJsonObject["result"]["basespace"], Resources::class.java))
                } else if (resJsonObject["result"]["asset"]["space"].isJsonNull.not()) {
                    ResponseWrapper.Success(gson.fromJson(resJsonObject["result"]["asset"]["space"], Resources::class.java))
                } else {
                    // When neither path holds an object, an UNKNOWN error is returned instead of a
                    // Success with null, so callers never get a null Resources.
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
     * filterParams is passed straight to the URL builder; no encoding is applied here.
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
     * Fetches one page of inventory items. The defaults give the first page with no search text.
     */
    suspend fun getInventoryItem(
        filterFields: MutableList<MetaFields>,
        searchQuery: String = "",
        pageNo: Int = 1
    ): ResponseWrapper<ResponseBody, Error> {
        // This is a var because it may be extended with filter parameters below.
        var inventoryItemUrl = UrlBuilder.getInventoryItemUrl(searchQuery, pageNo)
        val filterParams = FilterFieldUtil.constructFilterParams(filterFields)
        if (filterFields.isNotEmpty()) {
            // Filters are added only when the list is non-empty. They are URL-encoded so the
            // serialized filter text stays a single query value. They are joined with '&', so the
            // base URL must already have a query part.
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

}

/*
 * Fetches work-order summary data over the network and turns the JSON replies into module records,
 * cost lists or raw response bodies for callers. Every function checks connectivity before calling
 * the API and returns a NO_NETWORK error without any request when offline. Each function then maps
 * the Success, Loading and Error states of the API call onto its own result of the same kind. Read
 * functions parse the body with Gson, while the two write functions send a JSONObject payload as a
 * JSON request body by PATCH or POST. The object keeps no state of its own, but getActualsCost
 * also writes the response supplements into the local sub-module table.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.data

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.util.Logger
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.model.WOCost
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

internal object DataSourceRemote {

    /**
     * Fetches the vendor summary for one record and converts the JSON node stored under moduleName
     * into a BaseModule of that module. A JSON null under that key is returned as an UNAUTHORIZED
     * error rather than a success.
     */
    suspend fun getWOVendorSummary(moduleName: String, recordId: Long): ResponseWrapper<BaseModule, Error> {

        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        when (val networkResponse = API.newApiSource().get(UrlBuilder.woVendorSummary(recordId))) {
            is ResponseWrapper.Success -> {
                // string() consumes the response body, so it is read only once here and every
                // later step works on the parsed tree.
                val jsonObject = JsonParser.parseString(networkResponse.body.string())
                Logger.Forest.d(jsonObject[moduleName].toString())
                // isJsonNull is true only for an explicit JSON null value under the key, which is
                // the case routed to the error branch.
                return if (jsonObject[moduleName].isJsonNull) {
                    ResponseWrapper.Error(Error(Type.UNAUTHORIZED, "Network Unavailable"))
                } else {
                    ResponseWrapper.Success(
                            BaseModuleUtil.getModuleData(
                                    jsonObject[moduleName].toString(),
                                    moduleName
                            )
                    )
                }
            }

            is ResponseWrapper.Loading -> {
                // A Loading state from the API is passed through as a new Loading with no data
                // attached.
                return ResponseWrapper.Loading()
            }

            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(networkResponse.error)
            }
        }
    }

    /**
     * Returns the task list response body unparsed. The caller must read it, and an OkHttp
     * ResponseBody can be consumed only once.
     */
    suspend fun getTaskList(
            module: String,
            recordId: Long
    ): ResponseWrapper<ResponseBody, Error> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        when (val networkResponse = API.newApiSource().get(UrlBuilder.woTaskListURL(module, recordId))) {
            is ResponseWrapper.Success -> {
                return ResponseWrapper.Success(networkResponse.body)
            }

            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(networkResponse.error)
            }

            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Like getTaskList, but subModule is also handed to the URL builder with module and recordId,
     * and the raw body is returned unparsed.
     */
    suspend fun getItemsLabourList(
            module: String,
            recordId: Long,
            subModule: String
    ): ResponseWrapper<ResponseBody, Error> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        when (val networkResponse = API.newApiSource().get(UrlBuilder.woItemsLabourURL(module, recordId, subModule))) {
            is ResponseWrapper.Success -> {
                return ResponseWrapper.Success(networkResponse.body)
            }

            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(networkResponse.error)
            }

            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }

        }
    }

    /**
     * Builds one WOCost per planned cost key present in data, always in the order Labour, Items,
     * Tools, Service. For example, data {"plannedLabourCost":120.5,"plannedToolsCost":30} gives
     * [Labour 120.5, Tools 30.0]. If data is missing, null or not an object, the result is still a
     * Success with an empty list.
     */
    suspend fun getPlannedCost(recordId: Long): ResponseWrapper<List<WOCost>, Error> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        when (val networkResponse = API.newApiSource().get(UrlBuilder.woCostList(recordId))) {
            is ResponseWrapper.Success -> {
                val response = networkResponse.body.string()
                val list = mutableListOf<WOCost>()

                response?.let {
                    val element = JsonParser.parseString(it)

                    // The three checks make sure data exists, is not null and is an object, so the
                    // key lookups below never run on an array or a primitive.
                    if (element.contains("data") && !element["data"].isJsonNull && element["data"].isJsonObject()) {
                        element["data"].let { data ->
                            if (data.contains("plannedLabourCost")) {
                                list.add(WOCost("Labour", data.getDouble("plannedLabourCost")))
                            }
                            if (data.contains("plannedItemsCost")) {
                                list.add(WOCost("Items", data.getDouble("plannedItemsCost")))
                            }
                            if (data.contains("plannedToolsCost")) {
                                list.add(WOCost("Tools", data.getDouble("plannedToolsCost")))
                            }
                            if (data.contains("plannedServicesCost")) {
                                list.add(WOCost("Service", data.getDouble("plannedServicesCost")))
                            }
                        }
                    }
                }

                return ResponseWrapper.Success(list)
            }

            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(networkResponse.error)
            }

            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }

    /**
     * Requests the summary for all ids in a single call. Each element of
     * data.workOrderPlannedItems becomes a BaseModule built under the "workOrderPlannedItems"
     * module name, keeping the element order of the reply.
     */
    suspend fun getReservationSummary(idList: List<Long>): ResponseWrapper<List<BaseModule>, Error> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        when (val response = API.newApiSource().get(UrlBuilder.getReservationSummary(idList))) {
            is ResponseWrapper.Success -> {
                val responseString = response.body.string()
                val list = mutableListOf<BaseModule>()

                responseString?.let {
                    val element = JsonParser.parseString(it)
                    if (element.contains("data") && !element["data"].isJsonNull && element["data"].isJsonObject()) {
                        val data = element["data"]
                        if (data.contains("workOrderPlannedItems")) {
                            val workOrderPlannedItemsArray = data["workOrderPlannedItems"]
                            // A workOrderPlannedItems value that is not an array is skipped, which
                            // leaves the list empty instead of raising an error.
                            if (workOrderPlannedItemsArray.isJsonArray) {
                                for (jsonElement in workOrderPlannedItemsArray.asJsonArray) {
                                    list.add(
                                        BaseModuleUtil.getModuleData(jsonElement.toString(), "workOrderPlannedItems")
                                    )
                                }
                            }
                        }
                    }
                }

                // Success is returned even when no items were found, so callers must treat an
                // empty list as "nothing reserved".
                return ResponseWrapper.Success(list)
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
     * Sends the payload as UTF-8 JSON in a PATCH to the bulk patch URL and returns the raw body.
     * The request body is built before the connectivity check, so when offline it is simply
     * discarded.
     */
    suspend fun postReservation(payload: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val requestBody = payload.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        return when (val networkResponse =
            API.newApiSource().patch(UrlBuilder.bulkPatchUrl(), requestBody)) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(networkResponse.body)
            }

            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }

            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(networkResponse.error)
            }
        }
    }

    /**
     * Same flow as postReservation, but the payload goes as a POST to the generic post request
     * URL.
     */
    suspend fun addCost(payload: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val requestBody = payload.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        return when (val networkResponse =
            API.newApiSource().post(UrlBuilder.postRequestUrl(),requestBody)) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(networkResponse.body)
            }

            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }

            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(networkResponse.error)
            }
        }
    }

    /**
     * Builds a v3 list URL for the workorderCost module filtered to records whose parentId equals
     * id. It stores the response supplements locally and returns one WOCost for each cost record
     * that passes validation.
     */
    suspend fun getActualsCost(id: Long): ResponseWrapper<List<WOCost>, Error> {
        val module = "workorderCost"
        var url: String = UrlBuilder.getV3TrailingUrl(CyvalixUtil.getInstance().preference.portalAppType, "", module)
        val meta: MutableList<MetaFields> = ArrayList()
        val criteriaList: MutableList<String> = ArrayList()
        criteriaList.add(id.toString())
        // One filter on parentId with operator "=" and the work-order id as its only criterion.
        // The same list is passed for both criteria arguments.
        meta.add(FilterFieldUtil.constructFilter("Work order", "parentId", 9, "=", criteriaList, criteriaList))
        val filterParams: String = FilterFieldUtil.constructFilterParams(meta)
        // meta always holds exactly one filter at this point, so the encoded filters and
        // includeParentFilter=true are always appended to the URL.
        if (meta.size > 0) {
            url = "$url&filters=${URLEncoder.encode(filterParams)}&includeParentFilter=true"
        }

        // The URL is assembled before this check, so the offline path still builds the URL but
        // never sends it.
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        when (val networkResponse = API.newApiSource().get(url)) {
            is ResponseWrapper.Success -> {
                val root = JsonParser.parseString(networkResponse.body.string())
                val list = mutableListOf<WOCost>()
                // store every supplement of the response as sub module data
                root["meta"]["supplements"].asJsonObject.keySet().forEach { key ->
                    val obj = root["meta"]["supplements"].asJsonObject[key]
                    // Each supplement entry is converted and inserted as sub-module data tagged
                    // with "workorderCost". This happens before the cost records are read, so it
                    // occurs even when the returned list ends up empty.
                    CyvalixUtil.getInstance().coreDb.subModuleDao()
                        .insert(SubModuleData.toSubModuleList(obj.toString(), module))
                }
                // Only an array under data.workorderCost is read. Any other shape yields a Success
                // with an empty list.
                if (root["data"][module] != null && root["data"][module].isJsonArray) {
                    root["data"][module].asJsonArray.forEach { rootArray ->
                        if (rootArray is JsonObject) {
                            val rootObj = rootArray.asJsonObject

                            if (rootObj.has("cost")) {
                                rootArray.getDouble("cost")
                            }
                            if (rootObj.has("costType")) {
                                rootArray.getInt("costType")
                            }
                            if (rootObj.has("id")) {
                                rootArray.getLong("id")
                            }

                            // The name defaults to an empty string when the key is absent or its
                            // value is null, and an empty name later excludes the record.
                            val name = if (rootObj.has("name") && rootArray.getString("name") != null) {
                                rootArray.getString("name")
                            } else {
                                ""
                            }.orEmpty()
                            // costType defaults to 0 and id defaults to -1L when absent. These
                            // sentinels are what the filter below tests for.
                            val costType = if (rootObj.has("costType")) {
                                rootArray.getInt("costType")
                            } else {
                                0
                            }
                            val id = if (rootObj.has("id")) {
                                rootArray.getLong("id")
                            } else {
                                -1L
                            }
                            // A missing cost becomes 0.0, which does not exclude the record.
                            val cost =  if (rootObj.has("cost")) {
                                rootArray.getDouble("cost")
                            } else {
                                0.0
                            }

                            // A record is kept only with a non-empty name, a non-zero costType and
                            // an id other than -1. For example,
                            // {"name":"Parts","costType":2,"id":55} with no cost gives
                            // WOCost("Parts", 0.0, 2, 55), while the same record with costType 0
                            // is dropped.
                            if (name.isNotEmpty() && costType != 0 && id != -1L) {
                                list.add(WOCost(name, cost, costType, id))
                            }
                        }
                    }
                }

                // Records are returned in reply order, and an empty list is still reported as a
                // Success.
                return ResponseWrapper.Success(list)
            }

            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(networkResponse.error)
            }

            is ResponseWrapper.Loading -> {
                return ResponseWrapper.Loading()
            }
        }
    }
}

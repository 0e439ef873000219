/*
 * Fetches list pages, record counts and QA execution results from the remote API for the v3 list
 * screens, and returns each result inside a ResponseWrapper. The three list and count calls build
 * a URL through UrlBuilder, add encoded filter parameters only when there is at least one filter,
 * and return a DB_ERROR "Network Unavailable" error without sending a request when the device is
 * offline. For list calls, each entry under meta.supplements is first stored in the sub-module
 * table, then each element of data.<moduleName> becomes a BaseModule. The two QA calls post a JSON
 * payload and hand back the response body unread.
 */
package com.cyvalix.mobile.cyvalixCore.v3List

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.util.Logger
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Holds no fields of its own; the state these calls share is the CyvalixUtil singleton
 * (preferences, online flag, core database), and each call gets its source from
 * API.newApiSource().
 */
object DataSourceRemote {

    /**
     * Returns one page of records as (id, module) pairs, with the page size fixed at 50. viewName
     * must be non-null, because the !! below throws NullPointerException otherwise.
     */
    suspend fun getData(
        viewName: String?,
        moduleName: String,
        page: Int,
        moduleMapper: ModuleMapper?,
        orderBy: String = "",
        orderType: String = "",
        filterFields: List<MetaFields> = ArrayList(),
        tabType: String = "",
        listFilters: List<MetaFields> = ArrayList(),
        parentModuleName: String = ""
    ): ResponseWrapper<List<Pair<Int, BaseModule>>, Error> {
        val portalType = CyvalixUtil.getInstance().preference.portalAppType
        // A parent module name goes along as a query parameter, for lists read within a parent.
        val queryParams = if (parentModuleName.isNotEmpty()) hashMapOf("parentModuleName" to parentModuleName) else HashMap()
        var url = UrlBuilder.getV3TrailingUrl(
            portalType, viewName!!, moduleName, page, 50, true, orderBy, orderType, tabType, queryParams
        )
        // The list's own filters are sent together with the caller's filter fields.
        val allFilters = filterFields + listFilters
        val filters = FilterFieldUtil.constructFilterParams(allFilters)
        Log.i("API", "getData: $filters")
        // The filter string is always built but only added when a filter exists, so an unfiltered
        // list carries no filters or includeParentFilter parameter.
        if (allFilters.isNotEmpty()) {
            // The filter string is URL-encoded so that its characters stay valid inside the query
            // string.
            url += "&filters=" + URLEncoder.encode(filters) + "&includeParentFilter=true"
        }
        // The URL is built before this check, but nothing is sent while offline.
        if (!CyvalixUtil.getInstance().isOnline) {
            return ResponseWrapper.Error(
                Error(
                    Type.DB_ERROR,
                    "Network Unavailable"
                )
            )
        }
        val apiSource = API.newApiSource()
        val responseWrapper = apiSource.get(url)
        return when (responseWrapper) {
            is ResponseWrapper.Success -> {
                val responseArray =
                    JsonParser.parseString(responseWrapper.body.string())

                val supplementFields = responseArray.get("meta").get("supplements").asJsonObject

                // Each supplement value is turned back into JSON text and stored against
                // moduleName. This happens before the records are read, so the rows are already
                // saved if parsing data fails later.
                for (supplement in supplementFields.keySet()) {
                    val jsonStr = supplementFields.get(supplement).toString()
                    CyvalixUtil.getInstance().coreDb.subModuleDao()
                        .insert(
                            SubModuleData.toSubModuleList(
                                jsonStr,
                                moduleName
                            )
                        )
                }

                val response = responseArray.get("data").get(moduleName)
                val modules = mutableListOf<Pair<Int, BaseModule>>()

                // If data.<moduleName> is not an array, the call still succeeds, with an empty
                // list.
                if (response.isJsonArray) {
                    response.asJsonArray.forEach { json ->
                        val id = json.get("id").asInt
                        val baseModule = BaseModuleUtil.getModuleData(
                            json.toString(),
                            moduleName,
                            "Module${moduleMapper?.id}"
                        )
                        modules.add(Pair(id, baseModule))
                    }
                }
                ResponseWrapper.Success(modules)
            }
            is ResponseWrapper.Error -> {
                // A new wrapper is built because the success type here differs from the one
                // apiSource.get returns. Only the error is carried over.
                ResponseWrapper.Error(responseWrapper.error)
            }
            else ->
                ResponseWrapper.Loading()
        }
    }

    /**
     * Posts the payload as UTF-8 JSON to the QA template URL for this module and record. Unlike
     * the list calls, it does not check the online flag before sending.
     */
    suspend fun executeQATemplate(
        moduleName: String,
        recordId: Long,
        requestPayload: JSONObject
    ): ResponseWrapper<ResponseBody, Error> {
        val requestBody =
            requestPayload.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        val apiSource = API.newApiSource()
        val responseWrapper =
            apiSource.post(UrlBuilder.executeQaTemplateUrl(moduleName, recordId), requestBody)
        return when (responseWrapper) {
            is ResponseWrapper.Success -> {
                // The body is passed through unread, so the caller gets the one read of the
                // stream.
                ResponseWrapper.Success(responseWrapper.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(responseWrapper.error)
            }
            else ->
                ResponseWrapper.Loading()
        }
    }

    /**
     * Works the same way as executeQATemplate, but the URL depends on neither a module nor a
     * record.
     */
    suspend fun executeQAMultiResource(
        requestPayload: JSONObject
    ): ResponseWrapper<ResponseBody, Error> {
        val requestBody =
            requestPayload.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        val apiSource = API.newApiSource()
        val responseWrapper =
            apiSource.post(UrlBuilder.executeQaMultiResourseUrl(), requestBody)
        return when (responseWrapper) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(responseWrapper.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(responseWrapper.error)
            }
            else ->
                ResponseWrapper.Loading()
        }
    }

    suspend fun getRecordsCount(
        viewName: String,
        moduleName: String,
        orderBy: String,
        orderType: String,
        filterFields: List<MetaFields>,
        tabType: String
    ): ResponseWrapper<Int, Error> {
        // for approval
        var url =
            if (tabType == "APPROVAL") {
                // tabType must equal "APPROVAL" exactly to use the approval count URL. Any other
                // value, including an empty one, uses the normal count URL.
                UrlBuilder.getApprovalRecordsCount(viewName, moduleName,
                    orderBy, orderType)
            } else {
                UrlBuilder.getRecordsCount(viewName, moduleName,
                    orderBy, orderType)
            }
        // Only filterFields are applied here. There are no list filters or parent module parameter
        // as in getData.
        val filters = FilterFieldUtil.constructFilterParams(filterFields)
        Log.i("API", "getData: $filters")
        if (filterFields.isNotEmpty()) {
            url += "&filters=" + URLEncoder.encode(filters) + "&includeParentFilter=true"
        }
        if (!CyvalixUtil.getInstance().isOnline) {
            return ResponseWrapper.Error(
                Error(
                    Type.DB_ERROR,
                    "Network Unavailable"
                )
            )
        }
        val apiSource = API.newApiSource()
        val responseWrapper = apiSource.get(url)
        return when (responseWrapper) {
            is ResponseWrapper.Success -> {
                val responseArray =
                    JsonParser.parseString(responseWrapper.body.string())

                Log.i("TAG", "getRecordsCount: $responseArray")

                Logger.d(responseArray.get("meta").get("pagination").toString())

                // The count is taken from meta.pagination.totalCount in the response metadata.
                val response =
                    responseArray.get("meta").get("pagination").get("totalCount")

                val gson = Gson()
                // Gson converts the JSON element to an Int.
                val data = gson.fromJson(response
                    , Int::class.java)
                ResponseWrapper.Success(data)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(responseWrapper.error)
            }
            else ->
                ResponseWrapper.Loading()
        }
    }

    /**
     * Like getData, but it returns the total record count with the page. It keeps only the modules
     * and drops their ids. queryParams go to the URL builder unchanged.
     */
    suspend fun getDataWithCount(
        viewName: String?,
        moduleName: String,
        page: Int,
        moduleMapper: ModuleMapper?,
        orderBy: String = "",
        orderType: String = "",
        query: String,
        filterFields: List<MetaFields> = listOf(),
        tabType: String,
        queryParams: HashMap<String, String> = HashMap()
    ): ResponseWrapper<Pair<Int, List<BaseModule>>, Error> {
        val portalType = CyvalixUtil.getInstance().preference.portalAppType
        var url = UrlBuilder.getV3TrailingUrl(
            portalType, viewName!!, moduleName, page, 50, true, orderBy, orderType, tabType, queryParams
        )
        val filter = arrayListOf<MetaFields>()
        // A copy is made so that the search filter can be added without changing the caller's
        // list.
        filter.addAll(filterFields)
        if (query.isNotEmpty()) {
            // search the query against the module's primary field
            val values = arrayListOf<String>()
            var meta: MetaModel? = null
            // collect suspends until the flow completes, so meta ends up holding the last emitted
            // model, or null if nothing was emitted.
            MetaUseCase.getPrimaryMetaModel(moduleName).collect {
                meta = it
            }
            values.add(query)
            // The search text goes in as both value arguments. For example, query "abc" adds one
            // "contains" filter with values ["abc"], so the URL gets a filters parameter even when
            // filterFields is empty.
            filter.add(
                FilterFieldUtil.constructFilter(
                    if (meta != null) meta?.displayName!! else "",
                    if (meta != null) meta?.name!! else "",
                    5, "contains", values, values)
            )
        }
        val filters = FilterFieldUtil.constructFilterParams(filter)

        if (filter.isNotEmpty()) {
            url += "&filters=" + URLEncoder.encode(filters) + "&includeParentFilter=true"
        }
        if (!CyvalixUtil.getInstance().isOnline) {
            return ResponseWrapper.Error(
                Error(
                    Type.DB_ERROR,
                    "Network Unavailable"
                )
            )
        }
        val apiSource = API.newApiSource()
        val responseWrapper = apiSource.get(url)
        return when (responseWrapper) {
            is ResponseWrapper.Success -> {
                val responseArray =
                    JsonParser.parseString(responseWrapper.body.string())

                val supplementFields = responseArray.get("meta").get("supplements").asJsonObject

                for (supplement in supplementFields.keySet()) {
                    val jsonStr = supplementFields.get(supplement).toString()
                    CyvalixUtil.getInstance().coreDb.subModuleDao()
                        .insert(
                            SubModuleData.toSubModuleList(
                                jsonStr,
                                moduleName
                            )
                        )
                }

                val response = responseArray.get("data").get(moduleName)
                val modules = mutableListOf<BaseModule>()

                // The total comes from meta.pagination.totalCount and is read as an int, apart
                // from the length of the returned page.
                val totalCount =
                        responseArray.get("meta").get("pagination").get("totalCount").asInt

                if (response.isJsonArray) {
                    response.asJsonArray.forEach { json ->
                        val id = json.get("id").asInt
                        val baseModule = BaseModuleUtil.getModuleData(
                            json.toString(),
                            moduleName,
                            "Module${moduleMapper?.id}"
                        )
                        modules.add(baseModule)
                    }
                }

                // The first part of the pair is the total across all pages; the second part holds
                // only this page's modules.
                ResponseWrapper.Success(Pair(totalCount, modules))
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(responseWrapper.error)
            }
            else ->
                ResponseWrapper.Loading()
        }
    }
}

package com.cyvalix.mobile.cyvalixCore.v2ViewList

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ApiSource
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.ApprovalWOStates
import com.cyvalix.mobile.cyvalixCore.model.CatalogView
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.ServiceCatalog
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

object DataSourceRemote : IDataSource {

    // For Service catalog

    suspend fun getServicecatalogSummary(id: Long):
            ResponseWrapper<ResponseBody, Error> {
        // Offline short-circuits before any request and reports it as a DB_ERROR with "Network
        // Unavailable".
        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        // Each call creates its own ApiSource; this object keeps no request state between calls.
        val mApi: ApiSource = API.newApiSource()
        // The body is returned unread, so the caller must read or close it.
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
     * Returns an empty list when offline, on error, while loading, or on a non-zero responseCode.
     */
    suspend fun getServicecatalogList(page: Int, groupId: Long): List<ServiceCatalog> {
        if (!CyvalixUtil.getInstance().isOnline()) {
            return emptyList()
        }
        var list = arrayListOf<ServiceCatalog>()

        val mApi: ApiSource = API.newApiSource()
        return when(val response = mApi.get(UrlBuilder.serviceCataloglistsUrl(page, groupId))){
            is ResponseWrapper.Success -> {
                // string() reads the whole body once; it cannot be read a second time.
                val jsonObject = JSONObject(response.body.string())
                // optInt returns 0 when "responseCode" is absent, so a body without that key is
                // treated as success; any other code yields an empty list.
                if (jsonObject.optInt("responseCode") == 0) {
                    val resultObj = jsonObject.optJSONObject("result")
                    Log.i("ServiceView", "getServicecatalogList: $resultObj")
                    val array = resultObj.optJSONArray("serviceCatalogs")
                    Log.i("ServiceView", "getServicecatalogList: $groupId ${array?.length()} $array")

                    // A missing "serviceCatalogs" array makes the range 0 until 0, so the loop is
                    // skipped and the list stays empty.
                    for (i in 0 until (array?.length() ?: 0)) {

                        val obj = (array?.get(i))
                        val serviceview =
                            Gson().fromJson(
                                obj.toString(),
                                ServiceCatalog::class.java
                            )

                        Log.i("ServiceView", "getServicecatalogList: $serviceview}")
                        // Gson returns null for a JSON null element, and the !! then throws.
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

                    // A missing "serviceCatalogGroups" array leaves the list empty, with no "All"
                    // entry added.
                    if (array != null) {
                        for (i in 0 until array.length()) {

                            val view = CatalogView()
                            val serviceview = view.fromJSON(array.optJSONObject(i))
                            list.add(serviceview)
                        }
                    }

                }
                (list)
            }
            is ResponseWrapper.Error -> {
                // On an error the caller still gets one "All" group with id 0 rather than an empty
                // list.
                list.add(CatalogView(0,"All"))
                (list)
            }
            is ResponseWrapper.Loading -> {
                // Loading gets the same single "All" fallback as an error.
                list.add(CatalogView(0,"All"))
                (list)
            }
        }

    }

    suspend fun getAvailableTransitions(jsonObject: JSONObject):
            ResponseWrapper<ApprovalWOStates, Error> {
        // The body is built before the online check, so it is created even when no request is
        // sent.
        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(JSON)

        if (!CyvalixUtil.getInstance().isOnline()) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val mApi: ApiSource = API.newApiSource()
        return when(val response = mApi.post( UrlBuilder.getApprovalTransitionsUrl(), body)){
            is ResponseWrapper.Success -> {
                val json = JsonParser.parseString(response.body.string())
                // Only the "result" member is mapped to ApprovalWOStates; the rest of the response
                // is dropped.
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

    suspend fun updateApprovalTransition(jsonObject: JSONObject):
            ResponseWrapper<ResponseBody, Error> {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = jsonObject.toString().toRequestBody(JSON)

        val mApi: ApiSource = API.newApiSource()
        // jsonObject must carry "moduleName" and "id"; getString and getLong throw a JSONException
        // if either is missing.
        val uri = UrlBuilder.patchUrl(jsonObject.getString("moduleName"),jsonObject.getLong("id").toInt(),"approval")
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
}

package com.cyvalix.mobile.cyvalixCore.v2ViewList

import android.content.Context
import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.auth.util.Logger
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Operators
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.ResponseBody

object DataSourceRemote : IDataSource {

    suspend fun getAdvancedOperators(): ResponseWrapper<Operators, Error> {
        val operatorsUrl = UrlBuilder.getOperatorsUrl()
        // No request is made when offline. The failure is reported with Type.DB_ERROR even though
        // the cause is the network.
        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val apiSource = API.newApiSource()
        return when (val responseWrapper = apiSource.get(operatorsUrl)) {
            is ResponseWrapper.Success -> {
                // OkHttp's ResponseBody.string() reads the body once and closes it, so the body
                // cannot be read again after this.
                val jsonObject = JsonParser.parseString((responseWrapper.body as ResponseBody).string())
                val result = jsonObject["result"]
                Logger.Forest.d(result.toString())
                ResponseWrapper.Success(Gson().fromJson(result.toString(), Operators::class.java))
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }


    suspend fun getSortFields(moduleName: String): ResponseWrapper<List<MetaFields>, Error> {
        val sortFieldDetails = UrlBuilder.getSortFieldsUrl(moduleName)
        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val apiSource = API.newApiSource()
        return when (val responseWrapper = apiSource.get(sortFieldDetails)) {
            is ResponseWrapper.Success -> {
                val jsonObj = JsonParser.parseString((responseWrapper.body as ResponseBody).string())
                val fields = arrayListOf<MetaFields>()
                Logger.Forest.d(jsonObj["data"]["fields"].toString())
                jsonObj["data"]["fields"].let {
                    // A "fields" value that is not an array throws ClassCastException here instead
                    // of returning an Error.
                    val arr = it as JsonArray
                    Log.i("API", "getMetaFields: $arr")
                    for (i in 0 until arr.size()) {
                        fields.add(Gson().fromJson(arr[i], MetaFields::class.java))
                    }
                }
                ResponseWrapper.Success(fields)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun getFilterFields(moduleName: String): ResponseWrapper<List<MetaFields>, Error> {
        val filterFieldDetails = UrlBuilder.getFilterFieldsUrl(moduleName)
        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
        }
        val apiSource = API.newApiSource()
        return when (val responseWrapper = apiSource.get(filterFieldDetails)) {
            is ResponseWrapper.Success -> {
                val jsonObj = JsonParser.parseString((responseWrapper.body as ResponseBody).string())
                val fields = arrayListOf<MetaFields>()
                Log.i("TAG", "getFilterFields: $jsonObj")
                Logger.Forest.d(jsonObj["meta"]["fields"].toString())
                // The list is read from "result.fields". The log line above reads "meta.fields".
                jsonObj["result"]["fields"].let {
                    val arr = it as JsonArray
                    for (i in 0 until arr.size()) {
                        fields.add(Gson().fromJson(arr[i], MetaFields::class.java))
                    }
                }
                ResponseWrapper.Success(fields)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }


    suspend fun getResourceScanResults(qrValue: String, moduleName: String, filters: List<MetaFields>): ResponseWrapper<ResponseBody, Error> {
        val resourceQRScanUrl = UrlBuilder.getResourceQRScanUrl(qrValue, moduleName, filters)
        val apiSource = API.newApiSource()
        // There is no online check here, and the raw body is returned unparsed, so the caller must
        // read and close it.
        return when (val responseWrapper = apiSource.post(resourceQRScanUrl)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(responseWrapper.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun getSites(context: Context, selectedSiteId: Long? = -1): ResponseWrapper<List<Site>, Error>{
        // Gzip is turned off only for this request. The other calls use the default headers.
        val apiSource = API.newApiSource(headers = HeaderDetails(addGZip = false))
        return when (val responseWrapper = apiSource.get(UrlBuilder.getSiteUrl())) {
            is ResponseWrapper.Success -> {
                val siteList = mutableListOf<Site>()
                val jsonElement = JsonParser.parseString((responseWrapper.body as ResponseBody).string())["result"]["site"]

                // If "site" is not an array, siteList stays empty and the empty list is still
                // inserted.
                if (jsonElement.isJsonArray) {
                    val jsonArray = jsonElement.asJsonArray
                    jsonArray.forEach {
                       val id  = it["id"].asLong
                       val name  = it["name"].asString
                       // A missing or JSON-null avatarUrl becomes an empty string, so Site never
                       // gets a null here.
                       val avatarUrl  = if(it.contains("avatarUrl") && !it["avatarUrl"].isJsonNull) it["avatarUrl"].asString else ""
                       val site = Site(id = id, name = name, avatarUrl = avatarUrl)
                       siteList.add(site)
                    }
                }

                // This blocks until getSitesRes finishes, so that work always completes before the
                // fetched sites are inserted below.
                CoroutineScope(Dispatchers.IO).async {
                    getSitesRes(context)
                }.await()

                // The returned list is read back from the database after this insert, not taken
                // from siteList, so earlier stored rows can affect the result.
                DBInteraction(context).insertSiteData(siteList)
                // An explicit null is treated the same as the default and is passed on as -1.
                if (selectedSiteId != null) {
                    ResponseWrapper.Success(DBInteraction(context).getUnselectedSites(selectedSiteId))
                }
                else{
                    ResponseWrapper.Success(DBInteraction(context).getUnselectedSites(-1L))
                }

            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(responseWrapper.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

}

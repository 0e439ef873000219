package com.cyvalix.mobile.cyvalixCore.v2ViewList

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.model.VisitorType
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.google.gson.Gson
import com.cyvalix.mobile.cyvalixCore.model.Error
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.URLEncoder

/**
 * This is a stateless singleton that only wraps remote calls.
 */
object DataSourceRemote :
    IDataSource{

    suspend fun getInventoryTool(
        filterFields: MutableList<MetaFields>,
        searchQuery: String?,
        pageNo: Int
    ): ResponseWrapper<ResponseBody, Error> {
        var endPoint = UrlBuilder.getInventoryToolsUrl(searchQuery,pageNo)
        val json = FilterFieldUtil.constructFilterParams(filterFields)
        if(filterFields.size >0){
            // The filters are added only when the list is non-empty, even though the JSON is
            // always built. The leading "&" relies on the tools URL already having a query string.
            endPoint+="&filters="+URLEncoder.encode(json)+"&includeParentFilter=true"
        }

        // A new API source is created for each call, so this object keeps no connection state
        // between requests.
        val apiSource = API.newApiSource()
        // Every status is copied into a new wrapper, and Loading is passed through as a fresh
        // Loading.
        return when(val response = apiSource.get(endPoint)){
            is ResponseWrapper.Success -> ResponseWrapper.Success(body = response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun getInventoryLabor(): ResponseWrapper<ResponseBody, Error> {
        val apiSource = API.newApiSource()
        val endPoint = UrlBuilder.getInventoryLaborUrl()
        return when (val response = apiSource.get(endPoint)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun getInventoryService(): ResponseWrapper<ResponseBody, Error> {
        val apiSource = API.newApiSource()
        val endPoint = UrlBuilder.getInventoryServiceUrl()
        return when (val response = apiSource.get(endPoint)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun getFile(url: String): ResponseWrapper<ResponseBody, Error> {

        // The offline check returns without making any request, and it reports the failure with
        // Type.DB_ERROR.
        if (!CyvalixUtil.instance.isOnline) {
            return ResponseWrapper.Error(
                Error(
                    Type.DB_ERROR,
                    "Network Unavailable"
                )
            )
        }

        return when (val response = API.newApiSource().get(url)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun getFormTypes(parentModuleName: String, moduleName: String): List<VisitorType> {
        // Offline, a failed call and a reply with no types all return an empty list, so callers
        // cannot tell them apart.
        if (!CyvalixUtil.instance.isOnline) {
            return emptyList()
        }

        val response = API.newApiSource().get(UrlBuilder.getFormTypesUrl(moduleName, parentModuleName))

        if(response is ResponseWrapper.Success){
            val visitorTypeList = mutableListOf<VisitorType>()
            // string() reads the body through and closes it, so the response can be read only
            // once.
            val jsonObject = JSONObject(response.body.string())
            Log.i("TAG", "getFormTypes: $jsonObject")
            // getJSONObject and getJSONArray throw JSONException when "data" or "visitorType" is
            // missing, and that exception is not caught here.
            val jsonArray = jsonObject.getJSONObject("data").getJSONArray("visitorType")

            for (index in 0 until jsonArray.length()){
                val type: VisitorType = Gson().fromJson(
                    jsonArray.optJSONObject(index).toString(),
                    VisitorType::class.java
                )
                visitorTypeList.add(type)
            }

            return visitorTypeList
        }else{
            return mutableListOf()
        }
    }

    suspend fun getVisitorTypeForm(requestPayload: JSONObject): ResponseWrapper<ResponseBody, Error> {

        // toRequestBody encodes the JSON string as UTF-8, which matches the charset in this media
        // type.
        val MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = requestPayload.toString().toRequestBody(MEDIA_TYPE)

        return when (val response = API.newApiSource().post(UrlBuilder.getVisitorTypeFormUrl(), requestBody)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    suspend fun updateWOTransition(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = jsonObject.toString().toRequestBody(MEDIA_TYPE)

        return when (val response = API.newApiSource().patch(UrlBuilder.updateWOTranstionUrl(), requestBody)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    /**
     * This sends the same PATCH to the same URL as updateWOTransition, so only the payload the
     * caller builds differs.
     */
    suspend fun closeWOTransition(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> {
        val MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody: RequestBody = jsonObject.toString().toRequestBody(MEDIA_TYPE)

        return when (val response = API.newApiSource().patch(UrlBuilder.updateWOTranstionUrl(), requestBody)) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(response.body)
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }
}

/*
 * Fetches work orders for a named view from the remote API, either as a parsed list or as a count.
 * Both suspend functions stop early with a NO_NETWORK error when offline, then build the same GET
 * URL: the view URL, optional extra parameters, and an optional filter followed by
 * includeParentFilter. The JSON reply is parsed into a JsonElement. A non-zero responseCode is
 * mapped to an empty list or zero rather than an error. Transport errors and Loading states from
 * the API source are passed on unchanged.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.data

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.summary.asset.model.Workorder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.net.URLEncoder

object DataSourceRemote {

    /**
     * The filter is taken as already URL-encoded unless isEncodedFilter is false.
     */
    suspend fun getWOList(viewName: String,
                          filter: String = "",
                          appendParams: String = "",
                          isEncodedFilter: Boolean = true,
                          includeParentFilter: Boolean = true
    ): ResponseWrapper<out List<Workorder>, Error> {

        if (!CyvalixUtil.getInstance().isOnline) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        val getUrl = UrlBuilder.getWOListUrl(viewName)

        Log.d("DSR", "**** Get  list url before encoding = $getUrl&filters=$filter")

        // With isEncodedFilter false, the single-argument URLEncoder.encode uses the platform
        // default charset, so "a b" becomes "a+b".
        val filterEnc = if (isEncodedFilter) filter else URLEncoder.encode(filter)
        val encodedX = filterEnc

        // With appendParams "p=1" and filter "x", the URL becomes
        // "U?p=1&filters=x&includeParentFilter=true"; with no appendParams, filters opens the
        // query with "?". includeParentFilter is added only when the filter is non-empty.
        var strPlusQuery: String = if (appendParams.isNotEmpty()) "$getUrl?$appendParams" else getUrl;

        if (filterEnc.isNotEmpty()) {
            strPlusQuery = if (appendParams.isNotEmpty()) "$strPlusQuery&filters=${encodedX}" else "$strPlusQuery?filters=${encodedX}"
            strPlusQuery = "$strPlusQuery&includeParentFilter=${includeParentFilter}"
        }

        Log.d("DSR", "Get WO list url ${strPlusQuery}")

        val dataSource = API.newApiSource()
        when (val wrapper = dataSource.get(strPlusQuery)) {
            is ResponseWrapper.Success -> {
                // The body is read once as a string; malformed JSON makes parseString throw
                // JsonSyntaxException.
                val jobject = JsonParser.parseString(wrapper.body.string())
                val responseCode = jobject["responseCode"].asInt
                // A non-zero responseCode is reported as success with an empty list, so callers
                // cannot tell it apart from a view that has no work orders.
                if(responseCode != 0){
                    return ResponseWrapper.Success(arrayListOf<Workorder>())
                }
                // Expects result.workorders to be a JSON array; the cast throws ClassCastException
                // if it is any other JSON type.
                val jArray = (jobject["result"] ["workorders"]) as JsonArray

                if (jArray.size() > 0) {
                    // Gson maps each array element onto Workorder, and the array is then copied
                    // into a mutable list.
                    val data = Gson().fromJson(jArray, Array<Workorder>::class.java)
                    val list = data.toMutableList()
                    return ResponseWrapper.Success(list)
                } else {
                    return ResponseWrapper.Success(arrayListOf())
                }
            }
            is ResponseWrapper.Error -> {
                return ResponseWrapper.Error(wrapper.error)
            }
            is ResponseWrapper.Loading -> return ResponseWrapper.Loading()
        }
    }

    /**
     * Builds the same URL as getWOList, but includeParentFilter has no default here, so every
     * caller must supply it.
     */
    suspend fun getWOListCount(viewName: String,
                          filter: String = "",
                          appendParams: String = "",
                          isEncodedFilter: Boolean = true,
                          includeParentFilter: Boolean
    ): ResponseWrapper<Int, Error> {

        if (!CyvalixUtil.getInstance().isOnline) {
            return ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }

        val getUrl = UrlBuilder.getWOListUrl(viewName)

        Log.d("DSR", "**** Get  list url before encoding = $getUrl&filters=$filter")

        Log.i("DSR", "getWOListCount: $filter")
        val filterEnc = if (isEncodedFilter) filter else URLEncoder.encode(filter)
        val encodedX = filterEnc

        var strPlusQuery: String = if (appendParams.isNotEmpty()) "$getUrl?$appendParams" else getUrl;

        if (filterEnc.isNotEmpty()) {
            strPlusQuery = if (appendParams.isNotEmpty()) "$strPlusQuery&filters=${encodedX}" else "$strPlusQuery?filters=${encodedX}"
            strPlusQuery = "$strPlusQuery&includeParentFilter=${includeParentFilter}"
        }

        Log.i("DSR", "getWOListCount: encoded $filterEnc")
        Log.d("DSR", "Get WO list url ${strPlusQuery}")

        val dataSource = API.newApiSource()
        when (val wrapper = dataSource.get(strPlusQuery)) {
            is ResponseWrapper.Success -> {
                val jobject = JsonParser.parseString(wrapper.body.string())
                val responseCode = jobject["responseCode"].asInt
                // A failing responseCode yields a count of 0 instead of an Error.
                if(responseCode != 0){
                    return ResponseWrapper.Success(0)
                }
                // The count is read only when result has a workorderscount key; a missing key also
                // gives 0, so 0 can mean an empty view, a missing field or a non-zero
                // responseCode.
                if(jobject["result"].contains("workorderscount")) {
                    val jArray = (jobject["result"]["workorderscount"]).asInt
                    return ResponseWrapper.Success(jArray)
                }
                else {
                    return ResponseWrapper.Success(0)
                }

            }
            is ResponseWrapper.Error -> {
                // Transport errors are re-wrapped so they match this function's Int success type.
                return ResponseWrapper.Error(wrapper.error)
            }
            is ResponseWrapper.Loading -> return ResponseWrapper.Loading()
        }
    }
}

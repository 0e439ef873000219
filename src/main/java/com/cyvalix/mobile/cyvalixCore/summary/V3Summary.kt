/*
 * Loads one module record's summary and related data from the server and wraps every result in
 * ResponseWrapper. Each method first checks CyvalixUtil's online flag; when offline it returns or
 * emits a DB_ERROR "Network Unavailable" error and makes no request. getSummary is the only method
 * that touches the local store: it may emit a cached row, then fetches remotely, flattens the
 * reply, saves it and emits it. The other methods make a single API call and copy Success, Error
 * or Loading into a new wrapper. getQuoteList also saves each meta.supplements entry as sub-module
 * rows before returning the parsed JSON.
 */
package com.cyvalix.mobile.cyvalixCore.summary

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class V3Summary {
        /**
         * Runs on Dispatchers.IO through flowOn, and a collector gets zero, one or two emissions.
         * When online it may emit a cached local module and then a remote success or error. When
         * offline it emits only the error and does not read the local store.
         */
        fun getSummary(moduleName: String? = "", id: Long?): Flow<ResponseWrapper<out BaseModule, Error>> = flow<ResponseWrapper<out BaseModule, Error>> {


                //Fetch from DB based on ID
                if (CyvalixUtil.getInstance().isOnline) {
                        // moduleName!! throws only when null is passed explicitly, since the
                        // default is an empty string. The same mapper is used for the local read
                        // and for the later upsert.
                        val moduleMapper = DataSourceLocal.getTable(moduleName!!)
                        // A null id becomes -1 here and in the remote call below.
                        var localData = DataSourceLocal.getSummaryById(moduleMapper, id ?: -1)
                        var localModule: BaseModule? = null
                        // The cached row is emitted before the network call so a collector can
                        // show it right away.
                        if (localData.body != "null") {
                                localModule = localData.body as BaseModule
                                emit(ResponseWrapper.Success(localModule))
                        }


                        // The remote fetch runs whether or not a cached row was emitted.
                        val responseRemote = SummarySourceRemote.getData(moduleName, id ?: -1)
                        if (responseRemote is ResponseWrapper.Success) {

                                val jsonObject = responseRemote.body
                                val response = JSONObject(jsonObject.response)

                                // Access the "data" key
                                if (response.has("data")) {
                                        // Every key inside "data" is copied to the top level,
                                        // overwriting any top-level key with the same name, and
                                        // "data" itself is kept. For example, {"data":{"id":5}}
                                        // becomes {"data":{"id":5},"id":5}.
                                        val data = response.getJSONObject("data")

                                        //TOdo check if this can be further optimised without the loop
                                        data.keys().forEach { key ->
                                                response.put(key, data.get(key))
                                        }

                                        // This mutates the body object held by responseRemote, so
                                        // both the upsert and the later emission carry the
                                        // flattened JSON.
                                        jsonObject.response = response.toString()
                                }

                                // The row is saved before anything is emitted, so the store is
                                // updated even if the collector cancels after the emission.
                                DataSourceLocal.upsertSummary(moduleMapper, jsonObject)


                                // The remote result is skipped only when a cached module was
                                // emitted and its equals reports it equal to the remote body.
                                if (localModule == null || localModule != jsonObject) {
                                        emit(responseRemote)
                                }

                        } else if (responseRemote is ResponseWrapper.Error) {
                                // A remote error follows any cached emission. Any other result
                                // type emits nothing more.
                                emit(responseRemote)
                        }


                }

                else
                {
                        emit(ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable")))
                }

        }.flowOn(Dispatchers.IO)


        /**
         * Unlike getSummary, this method reads and writes no local data and returns a single
         * result. When parentId is not given, -1 is sent.
         */
        suspend fun getChildSummary(moduleName: String? = "", id: Long?, parentId: Long = -1): ResponseWrapper<out BaseModule, Error> {

                return if (CyvalixUtil.getInstance().isOnline) {


                        // A null id is sent as -1, as in getSummary.
                        val responseRemote = SummarySourceRemote.getChildData(moduleName ?: "", id ?: -1, parentId).let {
                                when (it) {
                                        is ResponseWrapper.Success -> {
                                                it
                                        }
                                        is ResponseWrapper.Error -> {
                                                // The error is rewrapped with the same Error object.
                                                ResponseWrapper.Error(it.error)
                                        }
                                        else -> {
                                                // Any other non-success result is replaced by a
                                                // generic API error.
                                                ResponseWrapper.Error(Error(Type.API, "API Error"))
                                        }
                                }
                        }


                        responseRemote
                } else {

                        ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))

                }
        }


        // Fetches the SR summary email list
        suspend fun getDataSrEmail(filterParams: String): ResponseWrapper<out ResponseBody, Error> {
                // The URL is built before the online check, so it is built even when offline.
                val url = UrlBuilder.getSRSummaryEmailListURL(filterParams)
                if (CyvalixUtil.getInstance().isOnline) {

                        val apiSource = API.newApiSource()

                        val response = apiSource.get(url)
                        // The when has no else branch, so it must cover every ResponseWrapper
                        // subtype. Loading is replaced by an empty Loading.
                        val apiResponse = when (response) {
                                is ResponseWrapper.Success -> {
                                        // The body is not read here, so the caller must consume
                                        // the ResponseBody.
                                        ResponseWrapper.Success(response.body)

                                }
                                is ResponseWrapper.Error -> {
                                        ResponseWrapper.Error(response.error)
                                }
                                is ResponseWrapper.Loading -> ResponseWrapper.Loading()

                        }

                        return apiResponse


                } else {


                        return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))

                }

        }



        //Notes
        suspend fun postNoteReply(jsonObject: JSONObject): ResponseWrapper<out ResponseBody, Error> {
                // The request body is encoded as UTF-8 JSON before the online check.
                val JSON = "application/json; charset=utf-8".toMediaType()
                val requestBody = jsonObject.toString().toRequestBody(JSON)

                if (CyvalixUtil.getInstance().isOnline) {

                        val apiSource = API.newApiSource()


                        // The endpoint depends on the "moduleName" string in the payload. If that
                        // key is missing, getString throws a JSONException.
                        val response = apiSource.postJsonObject(UrlBuilder.postRequestUrl(jsonObject.getString("moduleName")), requestBody)
                        val apiResponse = when (response) {
                                is ResponseWrapper.Success -> {

                                        ResponseWrapper.Success(response.body)
                                }
                                is ResponseWrapper.Error -> {
                                        ResponseWrapper.Error(response.error)
                                }

                                is ResponseWrapper.Loading -> ResponseWrapper.Loading()

                        }

                        return apiResponse


                } else {


                        return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))

                }
        }

        suspend fun postFile(requestBody: RequestBody): ResponseWrapper<out ResponseBody, Error> {

                if (CyvalixUtil.getInstance().isOnline) {

                        val apiSource = API.newApiSource()

                        // The caller's RequestBody is sent unchanged to the single file endpoint.
                        val response = apiSource.postFile(UrlBuilder.postFileUrl(), requestBody)
                        val apiResponse = when (response) {
                                is ResponseWrapper.Success -> {
                                        ResponseWrapper.Success(response.body)
                                }
                                is ResponseWrapper.Error -> {
                                        ResponseWrapper.Error(response.error)
                                }

                                is ResponseWrapper.Loading -> ResponseWrapper.Loading()

                        }

                        return apiResponse


                } else {


                        return ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))
                }
        }
        //end notes

        @Throws(IOException::class)
        suspend fun getQuoteList(filterParams: String): ResponseWrapper<out JsonElement, Error> {

                // filterParams is appended after "&", so it should be query pairs with no leading
                // separator. For example, "page=2" gives "…&page=2".
                val url = UrlBuilder.getV3TrailingUrl( CyvalixUtil.getInstance().portalAppType,"all","quote") + "&" + filterParams

                return if (CyvalixUtil.getInstance().isOnline) {

                        val apiSource = API.newApiSource()

                        val response = apiSource.get(url)

                        when (response) {
                                is ResponseWrapper.Success -> {
                                        // string() reads the whole response body, which can only
                                        // be read once, so nothing else may read it afterwards.
                                        val jsonResponse = JsonParser.parseString(response.body.string())
                                        val meta = jsonResponse.get("meta")
                                        // asJsonObject throws if "supplements" is not a JSON
                                        // object.
                                        val supplements = meta.get("supplements").asJsonObject
                                        val  moduleList = supplements.keySet()
                                        for (key in moduleList) {
                                                val moduleData = supplements.get(key)

                                      // Every supplement entry is inserted with the type "quote"
                                      // on the caller's coroutine, with no dispatcher switch. This
                                      // happens before Success is returned, so an insert failure
                                      // throws instead of producing a result.
                                      CyvalixUtil.getInstance().getCoreDb().subModuleDao().insert(SubModuleData.toSubModuleList(moduleData.toString(),"quote"))
                                }
                                        ResponseWrapper.Success(jsonResponse)
                                }

                                is ResponseWrapper.Error -> {
                                        ResponseWrapper.Error(response.error)
                                }

                                is ResponseWrapper.Loading -> ResponseWrapper.Loading()

                        }
                } else {


                        // When offline, no URL is requested and nothing is written to the store.
                        ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable"))

                }


}
}

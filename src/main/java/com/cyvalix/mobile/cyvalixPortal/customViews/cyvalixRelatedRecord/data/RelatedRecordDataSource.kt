/*
 * Fetches related-record data from the server for a module and turns the JSON replies into app
 * models. getRelatedModules lists the modules linked to a module, getRelatedTabDetails loads tab
 * details for one record through Gson, getRelatedModuleData fetches records of a related module
 * filtered by a lookup field, and associateOrDissociateRecord posts a JSON body to a link URL.
 * Each call goes through API.newApiSource() and maps that call's ResponseWrapper Success, Error
 * and Loading cases onto its own result. The two Flow-returning calls check connectivity first and
 * run their work on Dispatchers.IO.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.data

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.DaoUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedRecordModule
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedTabDetails
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no fields, so each call depends only on its arguments and the server reply.
 */
object RelatedRecordDataSource {

    /**
     * count is the server's pagination totalCount, not the length of list, so it can be larger
     * than list.size; it stays 0 when the reply has no meta.
     */
    data class RelatedList(val list: List<BaseModule>, val count: Int = 0)

    /**
     * Returns a single result rather than a Flow and does no connectivity check. The filter is
     * built from the arguments: lookup "owner", id 42 and operatorId 36 give
     * {"owner":{"operatorId":36,"value":["42"]}}, so the id is sent as a string inside an array.
     */
    suspend fun getRelatedModuleData(
        lookup: String,
        id: Long,
        moduleName: String,
        operatorId: Int
    ): ResponseWrapper<RelatedList, Error> {
        // Filter: records of moduleName whose lookup field matches the given record id
        val urlBuilder = UrlBuilder.getModuleListDetailUrl(
            moduleName,
            1,
            3,
            "hidden-all",
            "{\"$lookup\":{\"operatorId\":${operatorId},\"value\":[\"$id\"]}}"
        )
        Log.e(RelatedRecordFragment.TAG, "getRelatedModuleData: $urlBuilder")
        /**
         * Only Success is parsed; Error and Loading are passed through as new wrappers of the same
         * kind.
         */
        return when (val result = API.newApiSource().get(urlBuilder)) {
            is ResponseWrapper.Success -> {
                // OkHttp's ResponseBody.string() consumes the body, so the parsed tree is the only
                // copy used afterwards.
                val jsonParser = JsonParser.parseString(result.body.string())
                Log.i("RelatedRecord", jsonParser.toString())
                // The local table's id names the model passed to BaseModuleUtil.getModuleData; for
                // example, id 12 gives "Module12".
                val module = DataSourceLocal.getTable(moduleName)
                val listOfData = mutableListOf<BaseModule>()
                if (jsonParser.contains("data")) {
                    // Comparing the string to "[]" treats an empty array like a missing key: it
                    // goes to the log branch and the list stays empty.
                    if (jsonParser["data"].contains(moduleName) && jsonParser["data"][moduleName].toString() != "[]") {
                        jsonParser["data"][moduleName].let {
                            // A value under the module key that is not an array is skipped,
                            // leaving the list empty while the count is still read below.
                            if (it.isJsonArray) {
                                it.asJsonArray.forEach { response ->
                                    listOfData.add(
                                        BaseModuleUtil.getModuleData(
                                            response.toString(),
                                            moduleName,
                                            "Module${module?.id}"
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        Log.e(RelatedRecordFragment.TAG, jsonParser.toString())
                    }
                } else {
                    Log.e(RelatedRecordFragment.TAG, jsonParser.toString())
                }
                // The fallback to 0 applies only when meta is missing; when meta exists,
                // pagination.totalCount is read directly.
                val totalCount: Int = if (jsonParser.contains("meta")) {
                    if (jsonParser["meta"].contains("supplements")) {
                        // Stores the supplement metadata for moduleName before the count is read.
                        // This is a side effect of every successful fetch that carries it.
                        DaoUtil.setSubModuleDao(jsonParser["meta"]["supplements"], moduleName)
                    }
                    jsonParser["meta"]["pagination"].getInt("totalCount")
                } else 0

                ResponseWrapper.Success(
                    RelatedList(listOfData, totalCount)
                )
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(result.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

    /**
     * A cold flow: nothing runs until it is collected, and each collection repeats the
     * connectivity check and the request.
     */
    suspend fun getRelatedModules(moduleName: String): Flow<ResponseWrapper<List<RelatedRecordModule>, Error>> = flow {
        if (!CyvalixUtil.getInstance().isOnline()) {
            emit(ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable")))
            // Ends the flow right after the offline error, so no request is sent.
            return@flow
        }
        val urlBuilder = UrlBuilder.getLookupRelatedList(moduleName)
        when (val result = API.newApiSource().get(urlBuilder)) {
            is ResponseWrapper.Success -> {
                val response = result.body.string()
                val jsonObject = JSONObject(response)
                val list = JSONArray()
                // Only responseCode 0 and 1 lead to an emit; a missing code or any other value
                // completes the flow without emitting anything.
                if (jsonObject.has("responseCode")) {
                    when (jsonObject.getInt("responseCode")) {
                        //Success
                        0 -> {
                            if (jsonObject.has("result")) {
                                val resObj = jsonObject.getJSONObject("result")
                                // An explicit JSON null here is read as JSONObject.NULL, whose
                                // toString is "null", so it ends in the "No Related Module Found"
                                // error like a missing key.
                                if (resObj.has("relatedListMeta") && resObj.get("relatedListMeta").toString() != "null") {
                                    val relatedListMeta = resObj.getJSONArray("relatedListMeta")
                                    if (relatedListMeta.length() != 0 && relatedListMeta.toString() != "[]") {
                                        val count = relatedListMeta.length()
                                        val listOfModule = mutableListOf<RelatedRecordModule>()

                                        for (i in 0 until count) {
                                            // Each entry needs field {id, name, displayName} and
                                            // module {name, displayName}; org.json's get* calls
                                            // throw JSONException if a key is missing.
                                            val objData = relatedListMeta.get(i) as JSONObject
                                            val fieldDetails = objData.getJSONObject("field")
                                            val moduleDetails = objData.getJSONObject("module")
                                            val fieldId = fieldDetails.getLong("id")
                                            val fieldName = fieldDetails.getString("name")
                                            val fieldDisplayName =
                                                fieldDetails.getString("displayName")
                                            // This local shadows the moduleName parameter, so
                                            // inside the loop it names the related module, not the
                                            // one that was queried.
                                            val moduleName = moduleDetails.getString("name")
                                            val moduleDisplayName =
                                                moduleDetails.getString("displayName")

                                            listOfModule.add(
                                                RelatedRecordModule(
                                                    fieldId,
                                                    fieldName,
                                                    fieldDisplayName,
                                                    moduleName,
                                                    moduleDisplayName,
                                                    null
                                                )
                                            )
                                        }
                                        // All entries are emitted together as one Success after
                                        // the loop, in the order the server sent them.
                                        emit(ResponseWrapper.Success(listOfModule))
                                    } else {
                                        emit(ResponseWrapper.Error(Error(Type.UNKNOWN, "empty array...")))
                                    }
                                } else {
                                    emit(ResponseWrapper.Error(Error(Type.UNKNOWN, "No Related Module Found")))
                                }
                            }
                        }
                        //Failure
                        1 -> {
                            // A failure reply with no message emits nothing.
                            if (jsonObject.has("message")) {
                                emit(ResponseWrapper.Error(Error(Type.API, jsonObject.getString("message"))))
                            }
                        }
                    }
                }
            }
            is ResponseWrapper.Loading -> {
                emit(ResponseWrapper.Loading())
            }
            is ResponseWrapper.Error -> {
                emit(ResponseWrapper.Error(result.error))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Uses the same connectivity check, response-code branching and IO dispatch as
     * getRelatedModules, but binds the whole result object to RelatedTabDetails.
     */
    suspend fun getRelatedTabDetails(moduleName: String, id: Long):Flow<ResponseWrapper<RelatedTabDetails, Error>> = flow {
        if (!CyvalixUtil().isOnline()) {
            emit(ResponseWrapper.Error(Error(Type.DB_ERROR, "Network Unavailable")))
            return@flow
        }
        val urlBuilder = UrlBuilder.getRelatedTabDetails(moduleName, id)
        when (val result = API.newApiSource().get(urlBuilder)) {
            is ResponseWrapper.Success -> {
                val response = result.body.string()
                val jsonObject = JSONObject(response)
                if (jsonObject.has("responseCode")) {
                    when (jsonObject.getInt("responseCode")) {
                        //Success
                        0 -> {
                            if (jsonObject.has("result")) {
                                val resObj = jsonObject.getJSONObject("result")
                                val gson = Gson()
                                // The org.json object is serialized and parsed again so Gson can
                                // bind it to the TypeToken type. Keys missing from the JSON leave
                                // Gson's default values in those fields.
                                val relatedTabDetails = gson.fromJson(JsonParser.parseString(resObj.toString()), object : TypeToken<RelatedTabDetails>() {}.type) as RelatedTabDetails
                                emit(ResponseWrapper.Success(relatedTabDetails))
                            }
                        }
                        //Failure
                        1 -> {
                            if (jsonObject.has("message")) {
                                emit(ResponseWrapper.Error(Error(Type.API, jsonObject.getString("message"))))
                            }
                        }
                    }
                }
            }
            is ResponseWrapper.Loading -> {
                emit(ResponseWrapper.Loading())
            }
            is ResponseWrapper.Error -> {
                emit(ResponseWrapper.Error(result.error))
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Posts jsonObject as a UTF-8 JSON body to the URL built from the summary record, relation
     * name and link name. This method treats association and dissociation the same way and only
     * forwards the body.
     */
    suspend fun associateOrDissociateRecord(
        summaryModuleName: String,
        summaryId: Long,
        forwardRelationName: String,
        linkName: String,
        jsonObject: JSONObject
    ): ResponseWrapper<ResponseBody, Error> {
        val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return when (val result = API.newApiSource()
            .post(UrlBuilder.getLinkUrl(summaryModuleName, summaryId, forwardRelationName, linkName), body)) {
            is ResponseWrapper.Success -> {
                // The ResponseBody is returned unread, so the caller owns it and must read or
                // close it.
                ResponseWrapper.Success(result.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(result.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }

}

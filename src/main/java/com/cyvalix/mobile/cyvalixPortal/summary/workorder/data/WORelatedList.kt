/*
 * Gives work order screens their data as flows or direct suspend calls. Related lists and
 * inventory lists are single remote fetches, emitted once on the IO dispatcher. The vendor summary
 * mixes the local table with a remote fetch: it emits a cached copy first, then refreshes the
 * cache and emits the remote copy only when its text differs. The remaining functions hand
 * straight off to V2ViewList, converting string record ids to Long where needed.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.data

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

object WORelatedList {

    /**
     * Fetch RelatedList of WorkOrder
     * @param id
     */
    suspend fun getWORelatedData(moduleName: String, id: Long) =
        flow<ResponseWrapper<ResponseBody, Error>> {
            // Emits exactly one value, either a success or an error wrapper; the remote call runs
            // only when the flow is collected, on Dispatchers.IO.
            emit(DataSourceRemote.getTaskList(moduleName, id))
        }.flowOn(Dispatchers.IO)


    /**
     * Fetch vendor summary of WorkOrder, emitting the cached summary first when present
     * @param id
     */
    suspend fun getWOVendorSummaryData(
        moduleName: String,
        id: Long
    ) = flow {
        // The online check comes first, so when offline neither the cache nor the remote is read,
        // and a cached summary is not shown.
        if (CyvalixUtil.getInstance().isOnline) {
            val workorderTable = DataSourceLocal.getTable(moduleName)
            val localResponse = DataSourceLocal.getSummaryById(workorderTable, id)
            // A body equal to the string "null" means no cached row, which sends control to the
            // remote-only branch.
            if (localResponse.body != "null") {
                val wrappedModel =
                    ResponseWrapper.Success(localResponse.body as BaseModule)
                emit(wrappedModel)
                // The cached copy has already been emitted, so collectors see stale data at once
                // and the refresh follows.
                val tempResponse = DataSourceRemote.getWOVendorSummary(moduleName, id)
                if (tempResponse is ResponseWrapper.Success) {
                    val jsonObjectModule =
                        JSONObject(tempResponse.body.response)
                    val jsonDataArray: JSONObject
                    // Each key inside "data" is copied to the top level, replacing any same-named
                    // key there, and "data" itself stays; for example {"data":{"status":"open"}}
                    // becomes {"data":{"status":"open"},"status":"open"}.
                    if (jsonObjectModule.has("data")) {
                        jsonDataArray = jsonObjectModule.getJSONObject("data")
                        val iterator: Iterator<String> = jsonDataArray.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next() // loop to get the dynamic key
                            val value: Any = jsonDataArray.get(key)
                            jsonObjectModule.put(key, value)
                        }
                        // The rewritten text replaces the response, so the cache and the
                        // comparison below both see the flattened form.
                        tempResponse.body.response = jsonObjectModule.toString()
                    }
                    DataSourceLocal.upsertSummary(workorderTable, tempResponse.body)
                    // Equal text skips a second emission, so collectors get one value when nothing
                    // changed; any textual difference, even key order, re-emits.
                    if (wrappedModel.body.response != tempResponse.body.response) {
                        emit(tempResponse)
                    }
                } else if (tempResponse is ResponseWrapper.Error<Error>) {
                    // After a cached success, collectors receive this error as a second value.
                    emit(tempResponse)
                }
            } else {
                // With no cached row there is at most one emission, and a success is written to
                // the cache before it is emitted.
                val tempResponse = DataSourceRemote.getWOVendorSummary(moduleName, id)
                if (tempResponse is ResponseWrapper.Success) {
                    val jsonObjectModule =
                        JSONObject(tempResponse.body.response)
                    val jsonDataArray: JSONObject
                    // Same flattening as the cached branch, so rows stored from either path share
                    // one shape.
                    if (jsonObjectModule.has("data")) {
                        jsonDataArray = jsonObjectModule.getJSONObject("data")
                        val iterator: Iterator<String> = jsonDataArray.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next() // loop to get the dynamic key
                            val value: Any = jsonDataArray.get(key)
                            jsonObjectModule.put(key, value)
                        }
                        tempResponse.body.response = jsonObjectModule.toString()
                    }
                    DataSourceLocal.upsertSummary(workorderTable, tempResponse.body)
                    emit(tempResponse)
                } else if (tempResponse is ResponseWrapper.Error<Error>) {
                    emit(tempResponse)
                }
            }
        } else {
            // Offline callers get this single error, typed DB_ERROR with the message below, as the
            // flow's only value.
            val jsonError = ResponseWrapper.Error(
                Error(
                    type = Type.DB_ERROR,
                    message = "Network Unavailable"
                )
            )
            emit(jsonError)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Fetch inventory data of WorkOrder
     * @param id
     * @param subModule
     */
    suspend fun getWOInventoryData(moduleName: String, id: Long, subModule: String) =
        flow<ResponseWrapper<ResponseBody, Error>> {
            // Emits one value, the remote list for the given subModule, success or error alike.
            emit(DataSourceRemote.getItemsLabourList(moduleName, id, subModule))
        }.flowOn(Dispatchers.IO)


    /**
     * These functions are plain pass-throughs; results and errors come unchanged from V2ViewList.
     */
    suspend fun getAvailableStates(jsonObject: JSONObject) =
        V2ViewList.getAvailableStates(jsonObject)

    suspend fun getConfirmationDialog(jsonObject: JSONObject) =
        V2ViewList.getConfirmationDialog(jsonObject)

    suspend fun getAvailableTransitions(jsonObject: JSONObject) =
        V2ViewList.getAvailableTransitions(jsonObject)

    /**
     * toLong throws NumberFormatException for a non-numeric recordId before V2ViewList is called;
     * getActivities below behaves the same.
     */
    suspend fun getAttachments(module: String, recordId: String, parentModuleName: String) =
        V2ViewList.getAttachment(module, recordId.toLong(), parentModuleName)

    suspend fun postAttachments(requestBody: RequestBody) =
        V2ViewList.postAttachments(requestBody)

    suspend fun getPortalUsers() = V2ViewList.getPortalUsers()

    suspend fun getActivities(module: String, recordId: String) =
        V2ViewList.getActivities(module, recordId.toLong())
}

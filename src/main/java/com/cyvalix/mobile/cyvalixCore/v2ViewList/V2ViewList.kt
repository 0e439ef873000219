/*
 * Gives callers two ways to reach DataSourceRemote. The Flow members build cold flows: nothing is
 * requested until a collector starts, and each new collection sends the request again. The suspend
 * members switch to Dispatchers.IO with withContext and return the result directly. Nothing is
 * kept between calls. Results pass through unchanged, except that replacePlaceHolders unwraps a
 * Success and emits nothing otherwise.
 */
package com.cyvalix.mobile.cyvalixCore.v2ViewList

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.ApprovalWOStates
import com.cyvalix.mobile.cyvalixCore.model.Config
import com.cyvalix.mobile.cyvalixCore.model.DashboardFolder
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Operators
import com.cyvalix.mobile.cyvalixCore.model.Resources
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixCore.model.VisitorType
import com.google.gson.JsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Use cases over the remote view list data source. Every call runs the request on
 * Dispatchers.IO, so it can be called from the main thread; the flows emit the one result of their
 * request.
 */
object V2ViewList {

    /**
     * A getter, so each read builds a new flow, and each collection of it makes a new request.
     */
    val operators: Flow<ResponseWrapper<Operators, Error>>
        get() = flow { emit(DataSourceRemote.getAdvancedOperators()) }.flowOn(Dispatchers.IO)

    /**
     * Collect once per fetch; the flow emits whatever ResponseWrapper the remote call returns,
     * Success or not.
     */
    fun getComments(notesName: String, id: String, parentModuleName: String): Flow<ResponseWrapper<ResponseBody, Error>> =
        flow { emit(DataSourceRemote.getNotes(notesName, id, parentModuleName)) }.flowOn(Dispatchers.IO)

    fun postComments(body: JSONObject): Flow<ResponseWrapper<ResponseBody, Error>> =
        flow { emit(DataSourceRemote.postCommentData(body)) }.flowOn(Dispatchers.IO)

    fun updateSharing(body: JSONObject): Flow<ResponseWrapper<ResponseBody, Error>> =
        flow { emit(DataSourceRemote.updateCommentSharing(body)) }.flowOn(Dispatchers.IO)

    // Emits the config only when the placeholders were replaced.
    fun replacePlaceHolders(jsonObject: JSONObject): Flow<Config> = flow {
        // The request runs on the IO dispatcher because flowOn applies to this upstream block.
        val result = DataSourceRemote.replacePlaceHolders(jsonObject)
        // On any other outcome the flow completes without emitting, so a collector's block never
        // runs and the Error is not passed on.
        if (result is ResponseWrapper.Success) emit(result.body)
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the Flow members, this returns the ResponseWrapper itself, so the caller checks for
     * Success.
     */
    suspend fun getAttachment(moduleName: String, parentId: Long, parentModule: String): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getAttachmentData(moduleName, parentId, parentModule) }

    suspend fun getTaskAttachment(moduleName: String, taskId: Long): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getTaskAttachmentData(moduleName, taskId) }

    suspend fun addAttachment(requestBody: RequestBody): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.postAttachmentData(requestBody) }

    /**
     * Only delegates to addAttachment, so both names post the same body through the same IO
     * switch.
     */
    suspend fun postAttachments(requestBody: RequestBody): ResponseWrapper<ResponseBody, Error> =
        addAttachment(requestBody)

    suspend fun getPortalUsers(): ResponseWrapper<JsonArray, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getUsersData() }

    /**
     * Returns the bare JsonArray from getActivityData, with no ResponseWrapper around it.
     */
    suspend fun getActivities(moduleName: String, recordId: Long): JsonArray =
        withContext(Dispatchers.IO) { DataSourceRemote.getActivityData(moduleName, recordId) }

    suspend fun getAvailableStates(jsonObject: JSONObject): ResponseWrapper<MutableList<States>, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getAvailableStates(jsonObject) }

    suspend fun getConfirmationDialog(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getConfirmationDialog(jsonObject) }

    suspend fun getAvailableTransitions(jsonObject: JSONObject): ResponseWrapper<ApprovalWOStates, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getAvailableTransitions(jsonObject) }

    suspend fun updateApprovalTransition(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.updateApprovalTransition(jsonObject) }

    // isClose sends the payload to the close transition instead of the update one.
    suspend fun updateWOTransition(jsonObject: JSONObject, isClose: Boolean = false): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) {
            // Both branches run inside the same withContext, so the choice costs nothing extra.
            if (isClose) DataSourceRemote.closeWOTransition(jsonObject) else DataSourceRemote.updateWOTransition(jsonObject)
        }

    /**
     * skipValidation defaults to true, so a caller must pass false for the server-side validation
     * path.
     */
    suspend fun updateTaskData(jsonObject: JSONObject, skipValidation: Boolean = true): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.updateTaskData(jsonObject, skipValidation) }

    suspend fun updateTaskStatus(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.updateTaskStatus(jsonObject) }

    suspend fun closeAllTask(jsonObject: JSONObject): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.closeAllTask(jsonObject) }

    suspend fun addUpdateInventory(jsonObject: JSONObject, key: String): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.addUpdateInventory(jsonObject, key) }

    suspend fun removeInventory(jsonObject: JSONObject, key: String): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.removeInventory(jsonObject, key) }

    suspend fun getStores(siteId: Long): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getStores(siteId) }

    suspend fun getResources(id: Long, resourceType: Int): ResponseWrapper<Resources, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getResources(id, resourceType) }

    /**
     * toMutableList builds a new list, so the remote call gets its own mutable copy and the
     * caller's list is not changed through it. Defaults ask for the first page with no search
     * text.
     */
    suspend fun getInventoryItem(filterFields: List<MetaFields>, searchQuery: String = "", pageNo: Int = 1): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getInventoryItem(filterFields.toMutableList(), searchQuery, pageNo) }

    /**
     * Unlike getInventoryItem, the caller's own MutableList is passed on as is, and a null
     * searchQuery reaches the remote call.
     */
    suspend fun getInventoryTool(filterFields: MutableList<MetaFields>, searchQuery: String?, pageNo: Int): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getInventoryTool(filterFields, searchQuery, pageNo) }

    suspend fun getFile(url: String): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getFile(url) }

    suspend fun getFormTypes(parentModuleName: String, moduleName: String): List<VisitorType> =
        withContext(Dispatchers.IO) { DataSourceRemote.getFormTypes(parentModuleName, moduleName) }

    suspend fun getDashboardFolders(): List<DashboardFolder> =
        withContext(Dispatchers.IO) { DataSourceRemote.getDashboardFolders() }

    // Without a module name or filters the server resolves the scanned value across all resources.
    suspend fun getResourceScanResults(qrValue: String, moduleName: String = "", filters: List<MetaFields> = emptyList()): ResponseWrapper<ResponseBody, Error> =
        withContext(Dispatchers.IO) { DataSourceRemote.getResourceScanResults(qrValue, moduleName, filters) }
}

/*
 * Loads record lists for a module from the remote source and, when a request has no sort or
 * filter, also caches the page locally. getList and getSearchList first resolve the module's local
 * table, then call getListRemote inside a Flow that runs on IO. getListRemote maps the remote
 * result and, for plain requests, writes position cross-references and then the records
 * themselves. getDbData reads the cached records back as a flow, and the remaining methods forward
 * straight to DataSourceRemote.
 */
package com.cyvalix.mobile.cyvalixCore.v3List

import com.cyvalix.mobile.cyvalixCore.R
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import org.json.JSONObject

object V3ModuleList {

    suspend fun getList(
        viewName: String = "",
        moduleName: String = "",
        page: Int = 1,
        fetchFromAPI :Boolean,
        orderBy: String = "",
        orderType: String = "",
        filterFields: List<MetaFields> = arrayListOf(),
        tabType: String = ""
        ): Flow<ResponseWrapper<List<BaseModule>, Error>> =
        flow {
            // The table is looked up even when fetchFromAPI is false.
            val moduleMapper = DataSourceLocal.getTable(moduleName)
            // When fetchFromAPI is false the flow completes without emitting, so a collector
            // receives nothing.
            if (fetchFromAPI) {
                emit(getListRemote(viewName, moduleName, page, moduleMapper, orderBy, orderType, filterFields, tabType))
            }
        }.flowOn(Dispatchers.IO)



    /**
     * The returned wrapper holds a live Flow of cached rows rather than a one-off snapshot.
     */
    suspend fun getDbData(
        viewName: String,
        moduleName: String
    ): ResponseWrapper<Flow<List<BaseModule>>, Error>  {
        val tableName = DataSourceLocal.getTable(moduleName)
        return DataSourceLocal.getDataFlow(tableName, viewName)
    }


    private suspend fun getListRemote(viewName: String, moduleName: String, page: Int, moduleMapper: ModuleMapper?, orderBy: String = "", orderType: String = "",
                                   filterFields: List<MetaFields> = arrayListOf(), tabType : String): ResponseWrapper<List<BaseModule>, Error> {

        val result = DataSourceRemote.getData(viewName, moduleName, page, moduleMapper, orderBy, orderType, filterFields, tabType)


        // Each remote entry is a pair: its first component goes into the cross-reference and its
        // second is the record returned to the caller.
        return when (result) {
            is ResponseWrapper.Success -> {
                val responseList = result.body
                // Only the plain, unsorted and unfiltered list is cached locally
                if(orderBy.isEmpty() && orderType.isEmpty() && filterFields.isEmpty()) {
                    // Positions continue from the stored index using pre-increment. If getIndex
                    // returns 10, three entries get 11, 12 and 13, so a new page is numbered after
                    // the rows already saved.
                    var index = DataSourceLocal.getIndex(moduleMapper, viewName)
                    val responseIndexList = responseList.map { Pair(it.first, ++index) }
                    // Cross-references are saved before the records they point to.
                    DataSourceLocal.saveCrossRefData(moduleMapper, viewName, responseIndexList)
                    DataSourceLocal.saveModuleData(moduleMapper, responseList.map { it.second})
                }

                // The caller gets only the records, in remote order, whether or not they were
                // cached.
                val result = responseList.map { it.second }
                ResponseWrapper.Success(result)
            }

            is ResponseWrapper.Error -> {
                // A remote error is passed through unchanged.
                result
            }

            else -> ResponseWrapper.Error(
                Error(
                    type = Type.UNKNOWN,
                    errorMessage = CyvalixUtil.instance.appContext.getString(R.string.internal_server_error))
            )
        }

    }



    suspend fun getSearchList(
        viewName: String = "",
        moduleName: String = "",
        page: Int = 1,
        orderBy: String = "",
        orderType: String = "",
        filterFields: List<MetaFields> = arrayListOf(),
        tabType: String = "") : Flow<ResponseWrapper<List<BaseModule>, Error>> =
        flow {
            // Unlike getList, this always fetches remotely. It still caches when no order or
            // filter is given, because it goes through getListRemote.
            val moduleMapper = DataSourceLocal.getTable(moduleName)
            emit(getListRemote(viewName, moduleName, page, moduleMapper, orderBy, orderType, filterFields, tabType))
        }.flowOn(Dispatchers.IO)

    suspend fun executeQaTemplate(moduleName: String, recordId: Long, requestPayload: JSONObject) : ResponseWrapper<ResponseBody, Error> = DataSourceRemote.executeQATemplate(moduleName, recordId, requestPayload)


    suspend fun executeQaMultiResouce(requestPayload: JSONObject) : ResponseWrapper<ResponseBody, Error> = DataSourceRemote.executeQAMultiResource(requestPayload)


    /**
     * The total is fetched remotely each time, with the same view, order, filter and tab inputs as
     * the list.
     */
    suspend fun getTotalCount(viewName: String, moduleName: String, orderBy: String, orderType: String, filterFields: List<MetaFields>, tabType: String = ""): ResponseWrapper<Int, Error> {
        return DataSourceRemote.getRecordsCount(viewName, moduleName, orderBy, orderType, filterFields, tabType = tabType)
    }


}

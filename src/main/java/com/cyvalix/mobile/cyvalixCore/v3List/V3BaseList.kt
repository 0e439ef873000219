/*
 * Fetches one page of records together with a count from DataSourceRemote.getDataWithCount, inside
 * a cold Flow that runs on the IO dispatcher. The flow emits at most one value. That value is
 * either the Success or the Error result, passed on unchanged.
 */
package com.cyvalix.mobile.cyvalixCore.v3List

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object V3BaseList {

    fun getList(
        moduleName: String = "",
        page: Int = 1,
        filterFields: List<MetaFields> = emptyList(),
        query: String,
        queryParams: HashMap<String, String> = hashMapOf()
    ):  Flow<ResponseWrapper<Pair<Int, List<BaseModule>>, Error>> =
        flow {
            // The view name comes from the "viewName" key of queryParams and is an empty string
            // when that key is missing. The whole map, including that key, is still forwarded.
            val viewName: String = queryParams["viewName"] ?:""
            val result = DataSourceRemote.getDataWithCount(
                viewName,
                moduleName,
                page,
                moduleMapper = null,
                orderBy = "",
                orderType = "",
                query = query,
                filterFields = filterFields.toMutableList(),
                tabType = "",
                queryParams
            )

            // A result that is neither Success nor Error ends the flow without emitting anything.
            if(result is ResponseWrapper.Success) {
                emit(result)
            }  else if (result is ResponseWrapper.Error) {
                emit(result)
            }
        }.flowOn(Dispatchers.IO)


}

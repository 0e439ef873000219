/*
 * Loads the quote records tied to one id for a module as a cold flow: it reads the module's local
 * table, builds list filters from the id, and asks the remote source for the first page of "quote"
 * data. All of this work runs on Dispatchers.IO because of flowOn.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceLocal
import com.cyvalix.mobile.cyvalixCore.v3List.DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.summary.quote.QuoteUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class QuoteListDataSource {
    suspend fun getQuoteList(moduleName: String, id: String): Flow<ResponseWrapper.Success<List<BaseModule>>> {
        return flow {
            val getTable = DataSourceLocal.getTable(moduleName)
            val listFilters = QuoteUtil.getListFilters(id)
            val response = DataSourceRemote.getData(
                "",
                "quote",
                1,
                getTable,
                listFilters = listFilters,
                parentModuleName = "quote"
            )
            // A response that is not a Success emits nothing, so the flow completes empty.
            if (response is ResponseWrapper.Success) {
                // Only the second component of each body element is kept, so a body of three
                // elements yields a list of three records.
                val list = response.body.map { it.second }
                emit(ResponseWrapper.Success(list))
            }

        }.flowOn(Dispatchers.IO)
    }
}

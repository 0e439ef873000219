package com.cyvalix.mobile.cyvalixPortal.bottomList

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import org.json.JSONObject
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote as ViewListDataSource

/** The record actions of the bottom sheets, as flows of the core data source's calls. */
object DataSourceRemote {

    fun deleteRecord(moduleName: String, id: Int, payload: JSONObject): Flow<ResponseWrapper<ResponseBody, Error>> =
        flow { emit(ViewListDataSource.deleteRecord(moduleName, id, payload)) }.flowOn(Dispatchers.IO)
}

/*
 * Wraps V2ViewList attachment calls in cold flows that each emit a single ResponseWrapper. Because
 * of flowOn, the call runs on Dispatchers.IO, and nothing happens until the flow is collected.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.online

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody
import okhttp3.ResponseBody

class OnlineAttachmentRepository {

    /**
     * The parent record is identified by parentModuleName together with parentRecordId.
     */
    suspend fun getAttachments(moduleName : String, parentModuleName : String, parentRecordId : Long): Flow<ResponseWrapper<ResponseBody, Error>> = flow {
        val response = V2ViewList.getAttachment(
            moduleName = moduleName,
            parentId = parentRecordId,
            parentModule = parentModuleName
        )

        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * The request body is passed to addAttachment as it is.
     */
    suspend fun addAttachments(requestBody: RequestBody): Flow<ResponseWrapper<ResponseBody, Error>> = flow {
        val response = V2ViewList.addAttachment(requestBody)

        emit(response)
    }.flowOn(Dispatchers.IO)
}

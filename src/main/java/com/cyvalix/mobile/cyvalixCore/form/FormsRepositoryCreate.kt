/*
 * Sends the create payload through FormList's postWorkOrder and emits its single ResponseWrapper
 * result, so collecting the flow performs the request.
 */
package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

internal suspend fun FlowCollector<ResponseWrapper<out ResponseBody, Error>>.emitCreate(
    requestPayload: JsonObject
) {
    emit(FormList().postWorkOrder(requestPayload))
}
